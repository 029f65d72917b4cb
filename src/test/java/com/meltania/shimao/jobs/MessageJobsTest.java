/*
 * Robolectric tests that drive the inbox, message detail, user centre and login screens against a
 * TestBackend, which is started before each test and stopped after it. Messages are created
 * through backend.server().postMessage, which returns one push payload per device. push() turns
 * the payloads addressed to this device's stored uuid into the push receiver's message broadcasts.
 * Results are read back from list rows, text views and shadows. Helpers either drain the main
 * looper once or keep idling through TestBackend.idleUntil until a row count or text appears. Most
 * tests call login() first, and that opens the login screen, which binds the device.
 */
package com.meltania.shimao.jobs;

import static com.meltania.shimao.Screens.awaitStart;
import static com.meltania.shimao.Screens.click;
import static com.meltania.shimao.Screens.loadMore;
import static com.meltania.shimao.Screens.next;
import static com.meltania.shimao.Screens.rows;
import static com.meltania.shimao.Screens.text;
import static com.meltania.shimao.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.meltania.shimao.R;
import com.meltania.shimao.Screens;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.CenterActivity;
import com.meltania.shimao.activity.InBoxActivity;
import com.meltania.shimao.activity.InBoxInfoActivity;
import com.meltania.shimao.activity.LoginActivity;
import com.meltania.shimao.activity.MainActivity;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Jobs 56-59: property messages and push, from the push service's broadcasts and the user's taps to the screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private Application app;
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new backend per test; tearDown stops it, so every test starts from the seed data.
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ---- jobs ----

    /** Job 56: pages of 10 newest first, unread marked; a push lands on top and a refresh keeps it there. */
    @Test
    public void inboxPagesMarksUnreadAndShowsAPushOnTop() {
        // Eight posted messages plus the seed's three make 11: a first page of 10, then one more
        // row from loadMore.
        for (int i = 1; i <= 8; i++) {
            backend.server().postMessage("通知" + i, "客服部", "内容" + i);
        }
        login();
        ActivityController<InBoxActivity> screen = Robolectric.buildActivity(InBoxActivity.class).setup();
        ListView list = inbox(screen.get(), 10);
        // Newest first, so the last posted, 通知8, heads the list and the oldest seed message is row
        // 10.
        assertEquals("通知8", title(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.inbox_unread).getVisibility());
        loadMore(list);
        assertEquals(11, rows(list));
        assertEquals("停水通知", title(list, 10));
        // With all 11 loaded, another loadMore must leave the count unchanged.
        loadMore(list);
        assertEquals(11, rows(list));

        // The pushed message is inserted at the top without a refetch, so the count goes from 11
        // to 12.
        push("停电通知", "今晚22点检修线路。");
        assertEquals(12, rows(list));
        assertEquals("停电通知", title(list, 0));
        // A refresh reloads only the first page: the server now holds 12, so 10 rows remain and
        // the pushed one, being newest, stays at row 0.
        pullDown(list);
        TestBackend.idleUntil(() -> rows(list) == 10);
        assertEquals("停电通知", title(list, 0));

        // once the screen is gone, a push no longer lands in its list
        screen.pause().stop().destroy();
        push("停气通知", "明日9点停气。");
        assertEquals(10, rows(list));
    }

    /** Job 57: an unread message opened from the list shows its full text, loses its mark, and the count drops. */
    @Test
    public void openingAnUnreadMessageShowsItsTextAndLowersTheCount() {
        login();
        // The seed's three unread messages show as a count of "3"; opening one should leave "2".
        CenterActivity centre = centre("3");
        click(centre, R.id.ll_center_manage);
        InBoxActivity inbox = next(centre);
        ListView list = inbox(inbox, 3);
        InBoxInfoActivity info = openRow(inbox, list, 0);
        // The detail text loads after the screen opens, so the test waits for it before checking
        // the other fields.
        TestBackend.idleUntil(() -> text(info, R.id.ibinfo_content).startsWith("您有未缴的物业管理费"));
        assertEquals("物业费缴纳提醒", text(info, R.id.ibinfo_title));
        assertEquals("客服部", text(info, R.id.ibinfo_people));
        // Hands the detail's result to the inbox by hand; the unread mark is cleared only when
        // that result arrives.
        back(inbox, info);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.inbox_unread).getVisibility());
        assertEquals("2", text(open(CenterActivity.class), R.id.center_count));
    }

    /** Job 58: a pushed message is in the inbox, posts a notification, and the notification opens it. */
    @Test
    public void pushedMessageIsInTheInboxAndItsNotificationOpensIt() throws Exception {
        login();
        push("停电通知", "今晚22点检修线路。");
        // Exactly one notification is expected, so a second post for the same push would fail
        // here.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("停电通知", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("物业服务中心", shadowOf(shown.get(0)).getContentText().toString());
        // Three seed messages plus the pushed one give 4 rows.
        ListView list = inbox(open(InBoxActivity.class), 4);
        assertEquals("停电通知", title(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.inbox_unread).getVisibility());

        // Sending the content intent records the activity start on the application shadow, and the
        // detail screen is built from that recorded intent.
        shown.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        InBoxInfoActivity info = Screens.open(InBoxInfoActivity.class, opened);
        TestBackend.idleUntil(() -> "今晚22点检修线路。".equals(text(info, R.id.ibinfo_content)));
        assertEquals("停电通知", text(info, R.id.ibinfo_title));
    }

    /** Job 59: the first screen binds the unbound device; its id reaches the server at login, and pushes go to it. */
    @Test
    public void unboundDeviceBindsAndItsIdsGoToTheServer() {
        // A fresh application has never received a bind callback.
        assertFalse(UserPrefs.isBound(app));
        login();
        assertTrue(UserPrefs.isBound(app));
        String uuid = UserPrefs.getUuid(app);
        assertTrue(uuid, uuid.matches("userId=\\d+&channelId=\\d+"));

        // One payload is returned because only this device is bound, and its token must equal the
        // stored uuid.
        List<JSONObject> pushes = backend.server().postMessage("停电通知", "物业服务中心", "今晚22点检修线路。");
        assertEquals(1, pushes.size());
        assertEquals(uuid, pushes.get(0).getString("deviceToken"));
    }

    // ---- rules and error paths ----

    /** A failed bind leaves the device unbound, so the next screen binds again; once bound, screens do not. */
    @Test
    public void bindIsRetriedAfterAFailureAndNotRepeatedOnceBound() {
        // A bind callback carrying an error code and no ids, as the push service's receiver would
        // get it.
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND)
                .putExtra("errorCode", 30607));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserPrefs.isBound(app));
        // The failed bind still stores a uuid, with the literal text null for both ids.
        assertEquals("userId=null&channelId=null", UserPrefs.getUuid(app));

        // Opening a screen while unbound triggers a new bind, which now succeeds.
        open(LoginActivity.class);
        assertTrue(UserPrefs.isBound(app));
        String uuid = UserPrefs.getUuid(app);
        assertNotEquals("userId=null&channelId=null", uuid);
        // Once bound, reopening does not bind again, so the uuid is unchanged.
        open(LoginActivity.class);
        assertEquals(uuid, UserPrefs.getUuid(app));
    }

    /** A message already read elsewhere shows unmarked, and opening it neither lowers the count nor reports back. */
    @Test
    public void aReadMessageIsUnmarkedAndNotCountedAgain() {
        login();
        // Requests a message's detail directly through the API, outside the screens, so the server
        // already counts it as read when the centre and the inbox load; the count is then "2".
        ApiClient.request(System.getProperty("ecom.url") + "getPropertyMessageDetailByIsi.ihtml",
                ApiRequest.propertyMessageParams(AppPrefs.getToken(app), AppPrefs.getAccountIdOrEmpty(app), "3", "0"), app);
        centre("2");
        InBoxActivity inbox = open(InBoxActivity.class);
        ListView list = inbox(inbox, 3);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.inbox_unread).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.inbox_unread).getVisibility());
        InBoxInfoActivity info = openRow(inbox, list, 0);
        TestBackend.idleUntil(() -> text(info, R.id.ibinfo_content).startsWith("您有未缴的物业管理费"));
        click(info, R.id.imgv_top_back);
        // A canceled result tells the list nothing changed, so the count stays at 2.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());
        assertEquals("2", text(open(CenterActivity.class), R.id.center_count));
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> cls) {
        T screen = Screens.open(cls);
        // Drains the main looper so work the screen posted during setup runs before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Logs the seed's first account in on the login screen (which binds the device first). */
    private static void login() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_et_name, TestBackend.USER);
        type(login, R.id.login_et_passWord, TestBackend.PASSWORD);
        click(login, R.id.login);
        // Login counts as successful only when the next started activity is MainActivity.
        assertEquals(MainActivity.class.getName(), awaitStart(login).getComponent().getClassName());
    }

    /** The administrator posts a message; the push service hands it to this device's receiver. */
    private void push(String title, String detail) {
        for (JSONObject push : backend.server().postMessage(title, "物业服务中心", detail)) {
            // Payloads for other device tokens are ignored, so only this device's receiver gets a
            // broadcast.
            if (push.getString("deviceToken").equals(UserPrefs.getUuid(app))) {
                app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                        .putExtra("message", push.getString("message")));
            }
        }
        // Runs the receiver and any UI update it posts before the caller checks rows or
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CenterActivity centre(String count) {
        CenterActivity centre = open(CenterActivity.class);
        TestBackend.idleUntil(() -> count.equals(text(centre, R.id.center_count)));
        return centre;
    }

    private static ListView inbox(InBoxActivity inbox, int count) {
        ListView list = inbox.findViewById(R.id.inbox_lv);
        // Blocks until exactly count rows are shown; a list that never reaches it fails inside
        // idleUntil.
        TestBackend.idleUntil(() -> rows(list) == count);
        return list;
    }

    private static View row(ListView list, int position) {
        // Adapter positions include header views, so a data position is shifted by the header
        // count.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String title(ListView list, int position) {
        return text(row(list, position), R.id.inbox_title);
    }

    private static InBoxInfoActivity openRow(InBoxActivity inbox, ListView list, int position) {
        // The same shifted value is passed as both position and id, matching what row() uses.
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), at, at);
        return next(inbox);
    }

    /** The detail screen's back button, and its result handed to the list. */
    private static void back(InBoxActivity inbox, InBoxInfoActivity info) {
        click(info, R.id.imgv_top_back);
        assertTrue(info.isFinishing());
        // The request intent of the inbox's startActivityForResult is paired with the detail's
        // result code and data.
        shadowOf(inbox).receiveResult(shadowOf(inbox).getNextStartedActivityForResult().intent,
                shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        // A pull of 600 px: down at y=10, moves to 160, 310, 460 and 610 at 10 ms steps, then up
        // at 610 after 50 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 10 + 150 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 610, 0));
        // Runs callbacks delayed up to 500 ms after the touches, giving the refresh time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
