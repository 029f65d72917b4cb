/*
 * Drives the home screen and the screens its tiles open under Robolectric against a TestBackend
 * that each setUp starts, with the app logged in, and each tearDown stops. Most tests open
 * MainActivity through home(), which waits for the news list to fill. They then click tiles and
 * follow each started intent through the local open(), which checks the intent's target class
 * first. Web screens are checked through the top title and the last url loaded into the webv_eb
 * WebView, and dialogs through ShadowAlertDialog, with press() idling the main looper after each
 * click. One test holds the monitor of MainService's static task queue, and drag() feeds raw touch
 * events to the pull-to-refresh view.
 */
package com.meltania.shimao.jobs;

import static com.meltania.shimao.Screens.awaitStart;
import static com.meltania.shimao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.meltania.shimao.R;
import com.meltania.shimao.Screens;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.CenterActivity;
import com.meltania.shimao.activity.EdSkipActivity;
import com.meltania.shimao.activity.EdWebActivity;
import com.meltania.shimao.activity.FinanceActivity;
import com.meltania.shimao.activity.HaiErWaitActivity;
import com.meltania.shimao.activity.LoginActivity;
import com.meltania.shimao.activity.MainActivity;
import com.meltania.shimao.custom.scrollView.PullToRefreshScrollView;
import com.meltania.shimao.service.MainService;
import com.meltania.shimao.util.AppPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Jobs 12-17, 70-72: the home screen, its partner and finance web pages, the request queue and the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The application context, used to send broadcasts, reach the notification service and read
     * the recorded service starts.
     */
    private Application app;
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TestBackend.start();
        TestBackend.login(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Job 12: ads in the list and the banner; pull up appends the next page, pull down reloads the first. */
    @Test
    public void homeListsAdsWithBannerAndPullsForMore() throws Exception {
        MainActivity main = home();
        ListView news = main.findViewById(R.id.listv_main_news);
        // The first page holds 10 ads. The banner has 3 pages and one dot per page, and assertDot
        // checks that only the current page's dot is drawn green.
        assertEquals(10, news.getCount());
        assertEquals("端午节社区活动报名", row(news, 0));
        ViewPager banner = main.findViewById(R.id.pager_main);
        LinearLayout dots = main.findViewById(R.id.ll_main_points);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertDot(dots, 0);
        banner.setCurrentItem(2);
        assertDot(dots, 2);

        PullToRefreshScrollView pull = main.findViewById(R.id.main_scrollview);
        ScrollView scroll = pull.getRefreshableView();
        // Scrolling to the bottom of the content makes an upward drag from y 400 to 0 a pull-up,
        // and the next page adds one ad, for 11.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(pull, 400, 0);
        TestBackend.idleUntil(() -> news.getCount() == 11);
        assertEquals("业主羽毛球赛", row(news, 10));
        // Back at the top, a downward drag from 100 to 500 reloads the first page. That leaves 10
        // ads, and the banner still has 3 dots rather than a second set.
        scroll.scrollTo(0, 0);
        drag(pull, 100, 500);
        TestBackend.idleUntil(() -> news.getCount() == 10);
        assertEquals(3, dots.getChildCount());
    }

    /** Job 13: tapping an ad shows its detail. */
    @Test
    public void adOpensItsDetail() {
        MainActivity main = home();
        ListView news = main.findViewById(R.id.listv_main_news);
        // The click uses a null view and position 1, the second ad. The dialog is waited for
        // because it does not appear at once.
        news.performItemClick(null, 1, 1);
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("鲜果坊夏季水果八折", shadowOf(detail).getTitle().toString());
        assertTrue(shadowOf(detail).getMessage().toString().startsWith("6月内鲜果坊全场水果八折"));
        // The dialog's custom view is an ImageView, and it must already hold a drawable.
        assertNotNull(((ImageView) shadowOf(detail).getView()).getDrawable());
    }

    /** Job 14: the unread badge shows the server's count and counts a pushed message, also after 个人中心 › back. */
    @Test
    public void unreadBadgeCountsPushedMessages() {
        // Built through controllers so the home screen and the centre screen can be paused,
        // stopped and destroyed by hand, in the order of a trip to the centre and back.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.get().findViewById(R.id.txtv_main_center).performClick();
        ActivityController<CenterActivity> centre = Robolectric.buildActivity(CenterActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup();
        first.pause().stop();
        centre.get().findViewById(R.id.imgv_top_back).performClick();
        MainActivity main = open(MainActivity.class, shadowOf(centre.get()).getNextStartedActivity());
        centre.pause().stop().destroy();
        first.destroy();
        TextView badge = main.findViewById(R.id.txtv_main_count);
        // The server's unread count is 3. The pushed message has readed "0" and must raise the
        // count to 4.
        TestBackend.idleUntil(() -> "3".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // setPackage limits the broadcast to this app. Idling the main looper delivers it before
        // the badge and the posted notification are read.
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("message", "{\"propertyMessageId\":\"9\",\"title\":\"停电通知\",\"adminName\":\"物业服务中心\","
                        + "\"createTime\":\"2024-06-20 08:00:00\",\"detail\":\"今晚22点检修线路。\",\"readed\":\"0\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", badge.getText().toString());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("停电通知", shadowOf(shown).getContentTitle().toString());
    }

    /** Job 15: the fresh-food tile gets a signed link and opens it after the splash. */
    @Test
    public void fruitdayOpensItsSignedLinkAfterTheSplash() {
        MainActivity main = home();
        main.findViewById(R.id.txtv_main_fruitday).performClick();
        // The splash screen starts the web screen and finishes itself.
        EdSkipActivity splash = open(EdSkipActivity.class, awaitStart(main));
        EdWebActivity page = open(EdWebActivity.class, awaitStart(splash));
        assertTrue(splash.isFinishing());
        assertEquals("天天果园", title(page));
        String url = loaded(page);
        // The pattern fixes the mobile parameter and requires a 14-digit time and a 32-character
        // lowercase hex sign. Those two change from run to run, so only their shape is checked.
        assertTrue(url, url.matches("http://m\\.fruitday\\.com/\\?mobile=13800000001&time=\\d{14}&sign=[0-9a-f]{32}"));
    }

    /** Job 16: the appliance tile waits on its picture, a tap opens the page. */
    @Test
    public void haierPageOpensFromItsPicture() {
        MainActivity main = home();
        main.findViewById(R.id.txtv_main_haier).performClick();
        // Only a click on the wait screen's picture starts the web screen, and the wait screen
        // then finishes.
        HaiErWaitActivity wait = open(HaiErWaitActivity.class, awaitStart(main));
        wait.findViewById(R.id.haier).performClick();
        EdWebActivity page = open(EdWebActivity.class, awaitStart(wait));
        assertTrue(wait.isFinishing());
        assertEquals("海尔", title(page));
        assertEquals("http://www.haier.com/", loaded(page));
    }

    /** Job 70: the bank links open in the web screen; a download asks first, then hands the link on. */
    @Test
    public void financeOpensBankPagesAndAsksBeforeDownloading() {
        MainActivity main = home();
        main.findViewById(R.id.txtv_main_finance).performClick();
        FinanceActivity finance = open(FinanceActivity.class, awaitStart(main));
        assertEquals("金融理财", title(finance));
        finance.findViewById(R.id.ms_bank).performClick();
        EdWebActivity bank = open(EdWebActivity.class, awaitStart(finance));
        assertEquals("民生手机个人银行", title(bank));
        // label reads the button's first child, so the web title must be the same text as the
        // button that opened it.
        assertEquals(title(bank), label(finance.findViewById(R.id.ms_bank)));
        assertEquals("https://m1.cmbc.com.cn/wap", loaded(bank));
        finance.findViewById(R.id.ms_e).performClick();
        EdWebActivity zone = open(EdWebActivity.class, awaitStart(finance));
        assertEquals("民生手机直销银行专区", title(zone));
        assertEquals(title(zone), label(finance.findViewById(R.id.ms_e)));

        String apk = "https://www.mszxyh.com/download/cmbc.apk";
        WebView web = zone.findViewById(R.id.webv_eb);
        // Calls the web view's download listener directly, with a package mimetype and a content
        // length of 1.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否下载该文件？", shadowOf(ask).getMessage().toString());
        // Declining starts nothing. The second call asks again, and accepting hands the same url
        // to an ACTION_VIEW intent.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(zone).getNextStartedActivity());
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent browser = shadowOf(zone).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(apk, browser.getDataString());
    }

    /** Job 17: the estate tile shows the number of listings. */
    @Test
    public void estateTileShowsTheListingCount() {
        MainActivity main = home();
        TextView estate = main.findViewById(R.id.txtv_main_estate);
        // The tile's text only ends with the count once the listings have arrived; here the count
        // is 14.
        TestBackend.idleUntil(() -> "房产中介(14)".contentEquals(estate.getText()));
    }

    /** Job 71: queued requests all come back to the screen that sent them; a destroyed one gets none. */
    @Test
    public void queuedResultsReachOnlyALiveSender() throws Exception {
        ActivityController<MainActivity> closed;
        // get(null) works only because taskQueue is static. The screen's requests are queued and
        // the screen destroyed while this block holds the queue object's monitor.
        synchronized (queue().get(null)) {
            // the service takes no task until this screen is gone
            closed = Robolectric.buildActivity(MainActivity.class).setup();
            closed.pause().stop().destroy();
        }
        ListView closedNews = closed.get().findViewById(R.id.listv_main_news);
        MainActivity main = home();
        TextView estate = main.findViewById(R.id.txtv_main_estate);
        TextView badge = main.findViewById(R.id.txtv_main_count);
        // The live screen's badge reaching 3, and its estate text growing past the four-character
        // label, show that its results arrived. The destroyed screen's list still stays at 0.
        TestBackend.idleUntil(() -> "3".contentEquals(badge.getText()) && estate.getText().length() > 4);
        assertEquals(0, closedNews.getCount());
        assertEquals(10, ((ListView) main.findViewById(R.id.listv_main_news)).getCount());
    }

    /** Job 72: the application starts the request service and sets up the image loader with its pictures. */
    @Test
    public void applicationStartsServiceAndImageLoader() {
        // The first service start recorded by the shadow application must be MainService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        ImageView photo = new ImageView(app);
        // For an empty uri the loader shows a picture that must be created from
        // R.drawable.app_icon.
        ImageLoader.getInstance().displayImage("", photo);
        assertEquals(R.drawable.app_icon, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    /** An expired session on the home screen asks to log in again; that leads to the login screen. */
    @Test
    public void expiredSessionOnHomeAsksToLogInAgain() {
        // Overwrites the account info saved by login before the home screen opens, which leads to
        // the relogin dialog asserted below.
        AppPrefs.saveAccountInfo(app, TestBackend.USER, "expired", "1");
        MainActivity main = Screens.open(MainActivity.class);
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog relog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(relog).getMessage().toString());
        press(relog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once the session has expired, the news list stays empty.
        assertEquals(0, ((ListView) main.findViewById(R.id.listv_main_news)).getCount());
    }

    private static Field queue() throws NoSuchFieldException {
        // Reads the private field reflectively, so the name must match MainService exactly.
        Field queue = MainService.class.getDeclaredField("taskQueue");
        queue.setAccessible(true);
        return queue;
    }

    /** The text a row shows, in its first child. */
    private static String label(View row) {
        // Assumes the view is a ViewGroup whose first child is a TextView.
        return ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
    }

    private static MainActivity home() {
        MainActivity main = Screens.open(MainActivity.class);
        ListView news = main.findViewById(R.id.listv_main_news);
        // A count above 0 means the first page of ads has arrived.
        TestBackend.idleUntil(() -> news.getCount() > 0);
        return main;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the intent targets a different screen, before opening it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.open(type, intent);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click runs the work the button posts to the main looper, such as
        // starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity screen) {
        return text(screen, R.id.txtv_top_title);
    }

    private static String loaded(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webv_eb)).getLastLoadedUrl();
    }

    private static String row(ListView list, int position) {
        // Builds a fresh row with a null convert view and reads the ad title shown in it.
        return text(list.getAdapter().getView(position, null, list), R.id.txtv_item_news);
    }

    private static void assertDot(LinearLayout dots, int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Every dot is checked: the selected one must come from icon_point_green and each
            // other one from icon_point_gray.
            int drawn = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == selected ? R.drawable.icon_point_green : R.drawable.icon_point_gray, drawn);
        }
    }

    /** Once the pull view is back at rest (it slides on wall-clock time), a finger drag; then its start delay. */
    private static void drag(View view, float fromY, float toY) throws InterruptedException {
        // Waits at most 5000 ms of wall-clock time. If the view is still scrolled after that, the
        // drag is sent anyway.
        long end = System.currentTimeMillis() + 5000;
        while (view.getScrollY() != 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }
        long t = SystemClock.uptimeMillis();
        // All events share down time t and x 100. The first move goes a quarter of the way, which
        // is 300 for a drag from 400 to 0, and the up comes 30 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (3 * fromY + toY) / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        // The 200 ms of looper time afterwards let the view act on the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
