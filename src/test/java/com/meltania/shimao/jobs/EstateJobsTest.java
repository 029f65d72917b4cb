/*
 * Robolectric tests drive the estate listing, listing detail, collection and publish screens
 * against a TestBackend started and logged in before each test. They open screens through the
 * Screens helpers, click views and wait with TestBackend.idleUntil until asynchronous lists, texts
 * and toasts settle. Navigation is checked by taking the next started intent from the application
 * shadow and opening its target with that intent, so each follow or dialed call consumes one
 * started intent. The field counting holds the publish screen whose SMS countdown verify started,
 * so tearDown can stop it before the backend stops. The collect helper seeds the collection by
 * posting to the backend directly.
 */
package com.meltania.shimao.jobs;

import static com.meltania.shimao.Screens.loadMore;
import static com.meltania.shimao.Screens.open;
import static com.meltania.shimao.Screens.row;
import static com.meltania.shimao.Screens.rows;
import static com.meltania.shimao.Screens.stopCountdown;
import static com.meltania.shimao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.EstateActivity;
import com.meltania.shimao.activity.EstateInfoActivity;
import com.meltania.shimao.activity.HouseCollectActivity;
import com.meltania.shimao.activity.ProtocolActivity;
import com.meltania.shimao.activity.SendHouseActivity;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Jobs 64-69: estate listings, a listing's detail, the collection and publishing a flat. */
@RunWith(RobolectricTestRunner.class)
public class EstateJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so every test works against its own backend.
     */
    private TestBackend backend;
    private Context context;
    /** The screen whose SMS-code countdown this test started. */
    private Activity counting;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each screen opened and each collect call happens after this
        // login.
        TestBackend.login(context);
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that went through verify set counting, and its countdown is stopped before
        // the backend goes away.
        if (counting != null) {
            stopCountdown(counting);
        }
        backend.stop();
    }

    // ---- jobs ----

    @Test
    public void job64ListingsWithFiltersLoadMoreAndCount() {
        EstateActivity estate = open(EstateActivity.class);
        ListView list = estate.findViewById(R.id.estate_list);
        // The first page holds 10 rows while the count reads 11, so the 11th listing only arrives
        // after loadMore.
        TestBackend.idleUntil(() -> rows(list) == 10);
        assertEquals("> 共11套房源", text(estate, R.id.houseCount));
        assertEquals("滨江花园 精装二室 拎包入住", text(row(list, 0), R.id.house_title));
        assertEquals("4500元/月", text(row(list, 0), R.id.house_money));
        loadMore(list);
        TestBackend.idleUntil(() -> rows(list) == 11);
        assertEquals("湖畔雅苑 二室 湖景", text(row(list, 10), R.id.house_title));

        // tab, option picked, what the tab then reads, listings left
        Object[][] filters = {
                {R.id.estate_floor, 2, "高层(16层以上)", 4},
                {R.id.estate_price, 2, "6000元以上", 2},
                {R.id.estate_house, 2, "三室", 2},
                {R.id.estate_area, 2, "140㎡以上", 1}};
        // Each row of filters holds the tab, the option position, the tab's expected text and the
        // listings left; the picks are made one after another on the same screen, and the counts
        // 4, 2, 2, 1 never rise.
        for (Object[] f : filters) {
            String title = pick(estate, (Integer) f[0], (Integer) f[1]);
            assertEquals(f[2], title);
            TestBackend.idleUntil(() -> rows(list) == (Integer) f[3]);
            assertEquals("> 共" + f[3] + "套房源", text(estate, R.id.houseCount));
        }
        // After the later picks the price tab still reads its earlier choice, so the picks stay
        // applied.
        assertEquals("6000元以上", text(estate, R.id.estate_perice_tv));
        assertEquals("滨江花园 三室 江景", text(row(list, 0), R.id.house_title));

        // Switching to sale listings leaves 1 row, priced in 万元 rather than per month.
        estate.findViewById(R.id.estate_pay).performClick();
        TestBackend.idleUntil(() -> rows(list) == 1);
        assertEquals("> 共1套房源", text(estate, R.id.houseCount));
        assertEquals("滨江花园 三室 复式", text(row(list, 0), R.id.house_title));
        assertEquals("880万元", text(row(list, 0), R.id.house_money));
        // On the sale tab the price options differ, and position 0 reads 300万以下.
        assertEquals("300万以下", pick(estate, R.id.estate_price, 0));
        // This waits on the count text rather than on rows, because rows(list) is already 1 before
        // the reload and only this text shows that the reload has finished.
        TestBackend.idleUntil(() -> "> 共0套房源".equals(text(estate, R.id.houseCount)));
        assertEquals(0, rows(list));
    }

    @Test
    public void job65DetailWithItsCarouselAndTheAgentsNumbers() {
        EstateInfoActivity detail = detail(open(EstateActivity.class), 0);
        assertEquals("出租详情", text(detail, R.id.txtv_top_title));
        assertEquals("滨江花园 精装二室 拎包入住", text(detail, R.id.ei_name));
        assertEquals("4500元/月", text(detail, R.id.ei_publish_price));
        assertEquals("二室", text(detail, R.id.ei_publish_type));
        assertEquals("89㎡", text(detail, R.id.ei_publish_area));
        assertEquals("中层(7-15层)", text(detail, R.id.ei_publish_floor));
        assertEquals("南北通透，家电齐全，近地铁。", text(detail, R.id.ei_publish_other));
        // The phone field shows the landline and then the mobile, separated by a newline.
        assertEquals("021-55550301\n13700000001", text(detail, R.id.ei_publish_phone));

        ViewGroup dots = detail.findViewById(R.id.dot_ll);
        // Three dots mean three photos in the carousel.
        TestBackend.idleUntil(() -> dots.getChildCount() == 3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.viewpager).getVisibility());
        // Each 2000 ms idle advances the carousel one page from page 0: to 1, to 2, wrapping to 0,
        // then to 1. Only the current page's dot is enabled.
        for (int page : new int[] {1, 2, 0, 1}) {
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            for (int i = 0; i < 3; i++) {
                assertEquals("page " + page + " dot " + i, i == page, dots.getChildAt(i).isEnabled());
            }
        }

        // A screen reader hears the carousel's page count and the shown page when it scrolls.
        AccessibilityEvent scrolled = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED);
        // After the four steps page 1 is showing, so the event reports fromIndex 1 of 3 items.
        detail.findViewById(R.id.viewpager).onInitializeAccessibilityEvent(scrolled);
        assertEquals(3, scrolled.getItemCount());
        assertEquals(1, scrolled.getFromIndex());

        // Each number opens the dialer with an ACTION_DIAL intent and does not place a call.
        detail.findViewById(R.id.ei_publish_mobilephone).performClick();
        assertEquals("tel:13700000001", dialed());
        detail.findViewById(R.id.ei_publish_telephone).performClick();
        assertEquals("tel:021-55550301", dialed());
    }

    @Test
    public void job66CollectOrRemoveAListingAndItsRowFollows() {
        EstateActivity estate = open(EstateActivity.class);
        // Row 1 is used, so the collection below holds that listing, 湖畔雅苑 一室 朝南.
        EstateInfoActivity detail = detail(estate, 1);
        assertEquals("收藏", text(detail, R.id.ei_publish_collect));
        detail.findViewById(R.id.ei_publish_collect).performClick();
        TestBackend.idleUntil(() -> "取消收藏".equals(text(detail, R.id.ei_publish_collect)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        back(detail, estate);
        // A freshly opened detail still reads 取消收藏, so the collected state comes back from the
        // backend and not from the closed screen.
        assertEquals("取消收藏", text(detail(estate, 1), R.id.ei_publish_collect));

        HouseCollectActivity collect = open(HouseCollectActivity.class);
        ListView list = collect.findViewById(R.id.hc_lv);
        TestBackend.idleUntil(() -> rows(list) == 1);
        assertEquals("湖畔雅苑 一室 朝南", text(row(list, 0), R.id.house_title));
        // Row clicks on the collection open the same detail screen.
        list.performItemClick(row(list, 0), 0, 0);
        EstateInfoActivity collected = follow(EstateInfoActivity.class);
        collected.findViewById(R.id.ei_publish_collect).performClick();
        TestBackend.idleUntil(() -> "收藏".equals(text(collected, R.id.ei_publish_collect)));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        back(collected, collect);
        // No idle is needed here: the result handed back by back is enough to drop the row.
        assertEquals(0, rows(list));
    }

    @Test
    public void job67CollectionTabsEditTickDeleteAndRefresh() {
        // Listings 101 and 102 are collected as type 1 and show on the default rent tab. Listing
        // 201 is type 2 and shows only on the pay tab.
        collect("101", "1");
        collect("102", "1");
        collect("201", "2");
        HouseCollectActivity collect = open(HouseCollectActivity.class);
        ListView list = collect.findViewById(R.id.hc_lv);
        TestBackend.idleUntil(() -> rows(list) == 2);
        assertEquals("湖畔雅苑 一室 朝南", text(row(list, 0), R.id.house_title));
        collect.findViewById(R.id.hc_group_pay).performClick();
        TestBackend.idleUntil(() -> rows(list) == 1);
        assertEquals("420万元", text(row(list, 0), R.id.house_money));
        collect.findViewById(R.id.hc_group_rent).performClick();
        TestBackend.idleUntil(() -> rows(list) == 2);

        // The top-right button toggles edit mode between 编辑 and 完成, and shows or hides the delete
        // bar.
        collect.findViewById(R.id.txtv_top_right).performClick();
        assertEquals("完成", text(collect, R.id.txtv_top_right));
        assertEquals(View.VISIBLE, collect.findViewById(R.id.hc_ll_delete).getVisibility());
        // Ticking row 0 and deleting removes 湖畔雅苑, leaving 滨江花园 as the only row.
        tick(collect, 0).performClick();
        collect.findViewById(R.id.hc_delete).performClick();
        TestBackend.idleUntil(() -> rows(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("滨江花园 精装二室 拎包入住", text(row(list, 0), R.id.house_title));
        // The select-all button ticks every row and flips its own label to 取消全选.
        collect.findViewById(R.id.hc_collect).performClick();
        assertEquals("取消全选", text(collect, R.id.hc_collect));
        assertTrue(tick(collect, 0).isChecked());
        collect.findViewById(R.id.txtv_top_right).performClick();
        assertEquals("编辑", text(collect, R.id.txtv_top_right));
        assertEquals(View.GONE, collect.findViewById(R.id.hc_ll_delete).getVisibility());

        // This listing is collected behind the screen's back, and the list only picks it up after
        // the pull-down refresh, where it comes first.
        collect("103", "1");
        pullDown(collect.findViewById(R.id.hc_scrollview));
        TestBackend.idleUntil(() -> rows(list) == 2);
        assertEquals("滨江花园 三室 江景", text(row(list, 0), R.id.house_title));
    }

    @Test
    public void job68PublishWithMyPhoneOrAnotherVerifiedOne() throws Exception {
        SendHouseActivity send = publishScreen();
        assertEquals("发布房源", text(send, R.id.txtv_top_title));
        // With renting and selling both on and the account's own phone used, rent, price and
        // contact are enough to publish, and the screen finishes on success.
        fill(send, "3500", "300", "张三");
        TestBackend.idleUntil(send::isFinishing);
        assertEquals("房源发布成功", ShadowToast.getTextOfLatestToast());

        SendHouseActivity other = publishScreen();
        // Renting is turned off, so fill passes no rent. The phone switch asks for another phone,
        // which must be verified before submitting.
        other.findViewById(R.id.sw_sh_rent).performClick();
        other.findViewById(R.id.sw_sh_phone).performClick();
        verify(other, "13900000009");
        assertEquals(View.VISIBLE, other.findViewById(R.id.sh_code_right).getVisibility());
        // The code is already typed by verify, so only the tick and the fields remain before
        // submitting.
        fill(other, null, "260", "李四");
        TestBackend.idleUntil(other::isFinishing);
        assertEquals("房源发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job69PublicationNotice() {
        SendHouseActivity send = publishScreen();
        assertEquals("发布须知", text(send, R.id.txtv_top_right));
        send.findViewById(R.id.txtv_top_right).performClick();
        ProtocolActivity notice = follow(ProtocolActivity.class);
        assertEquals("发布须知", text(notice, R.id.txtv_top_title));
        // The notice text loads after the screen opens, so the test waits for it rather than
        // reading it at once.
        TestBackend.idleUntil(() -> text(notice, R.id.protocol_text).startsWith("房源发布须知\n1. 仅限发布本人名下"));
    }

    // ---- rules and error paths ----

    @Test
    public void publishChecksAmountsContactAndPhoneInOrder() throws Exception {
        SendHouseActivity send = publishScreen();
        // The checks fire in row order, each reporting by toast: rent empty, rent of 10 digits,
        // price empty, price of 10 digits, contact empty.
        String[][] cases = {
                {"", "", "", "请输入租金"},
                {"1234567890", "", "", "租金不能超过9位数"},
                {"3500", "", "", "请输入售价"},
                {"3500", "1234567890", "", "售价不能超过9位数"},
                {"3500", "300", "", "请输入联系人"}};
        for (String[] c : cases) {
            fill(send, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Turning off both renting and selling is rejected. Selling is then turned back on, and
        // the later fills pass null for rent.
        send.findViewById(R.id.sw_sh_rent).performClick();
        send.findViewById(R.id.sw_sh_price).performClick();
        fill(send, "3500", "300", "张三");
        assertEquals("请选择出租或出售", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.sw_sh_price).performClick();

        send.findViewById(R.id.sw_sh_phone).performClick();
        fill(send, null, "300", "张三");
        assertEquals("请先验证手机号码", ShadowToast.getTextOfLatestToast());
        // Asking for a code with an empty phone field is refused before any request.
        send.findViewById(R.id.sh_get_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        String code = verify(send, "13900000009");
        // a wrong code, the right one, then another phone: only the right code for its phone ticks
        Object[][] edits = {{R.id.sh_code_et, "0000000"}, {R.id.sh_code_et, code}, {R.id.sh_phone_et, "13900000008"}};
        for (Object[] edit : edits) {
            ((EditText) send.findViewById((Integer) edit[0])).setText((String) edit[1]);
            // The comparison uses ==, which matches only the entry holding the same String object
            // that verify returned.
            assertEquals(edit[1] == code ? View.VISIBLE : View.GONE, send.findViewById(R.id.sh_code_right).getVisibility());
        }
        fill(send, null, "300", "张三");
        assertEquals("请先验证手机号码", ShadowToast.getTextOfLatestToast());

        // Back on the account's own phone, a price of 0 passes the checks above. The rejection
        // toast only arrives after the looper idles, and the screen stays open.
        send.findViewById(R.id.sw_sh_phone).performClick();
        fill(send, null, "0", "张三");
        TestBackend.idleUntil(() -> "请输入正确的价格".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
    }

    @Test
    public void emptyCollectionAndDeleteWithNothingTicked() {
        // Only a type 2 listing is collected, so the default rent tab shows the empty layout in
        // place of the scroll view.
        collect("201", "2");
        HouseCollectActivity collect = open(HouseCollectActivity.class);
        TestBackend.idleUntil(() -> collect.findViewById(R.id.hc_null_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, collect.findViewById(R.id.hc_scrollview).getVisibility());
        collect.findViewById(R.id.hc_group_pay).performClick();
        ListView list = collect.findViewById(R.id.hc_lv);
        TestBackend.idleUntil(() -> rows(list) == 1);
        assertEquals(View.GONE, collect.findViewById(R.id.hc_null_layout).getVisibility());
        collect.findViewById(R.id.txtv_top_right).performClick();
        // Deleting with nothing ticked only shows a toast, and the row stays.
        collect.findViewById(R.id.hc_delete).performClick();
        assertEquals("请选择要删除的房源", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list));
    }

    @Test
    public void listingWithoutPhotosShowsNoCarousel() {
        EstateInfoActivity detail = detail(open(EstateActivity.class), 2);
        assertEquals("滨江花园 三室 江景", text(detail, R.id.ei_name));
        // The test waits for the latest dialog to close, then idles two carousel periods of 2000
        // ms to show that no dots or pager appear later.
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.dot_ll)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.viewpager).getVisibility());
    }

    // ---- helpers ----

    private static Intent started() {
        // This consumes the next started intent. When nothing was started, the error carries the
        // latest toast, which usually names the check that stopped the navigation.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return intent;
    }

    private static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = started();
        // The target is opened with the started intent itself, so whatever extras the caller put
        // in reach the new screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static String dialed() {
        Intent intent = started();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getDataString();
    }

    /** Opens the listing at this row of the estate list. */
    private static EstateInfoActivity detail(EstateActivity estate, int position) {
        ListView list = estate.findViewById(R.id.estate_list);
        // This waits until the list holds more than position rows before clicking, because the
        // rows load asynchronously.
        TestBackend.idleUntil(() -> rows(list) > position);
        list.performItemClick(row(list, position), position, position);
        return follow(EstateInfoActivity.class);
    }

    /** The detail's back button, its result handed to the list screen that opened it. */
    private static void back(EstateInfoActivity detail, Activity opener) {
        detail.findViewById(R.id.imgv_top_back).performClick();
        assertTrue(detail.isFinishing());
        // Robolectric does not deliver activity results on its own, so the detail's result code
        // and intent are handed to the opener here.
        shadowOf(opener).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
    }

    /** Opens a filter tab, waits for its options and picks one; returns the tab's text after. */
    private static String pick(EstateActivity estate, int tab, int position) {
        estate.findViewById(tab).performClick();
        // Clicking a tab shows the condition panel. Every tab used here offers three options, and
        // a pick hides the panel again.
        assertEquals(View.VISIBLE, estate.findViewById(R.id.estate_condition).getVisibility());
        ListView options = estate.findViewById(R.id.estate_condition_list);
        TestBackend.idleUntil(() -> rows(options) == 3);
        options.performItemClick(row(options, position), position, position);
        assertEquals(View.GONE, estate.findViewById(R.id.estate_condition).getVisibility());
        // The tab's label is the first child of the tab's first child.
        View label = ((ViewGroup) ((ViewGroup) estate.findViewById(tab)).getChildAt(0)).getChildAt(0);
        return ((TextView) label).getText().toString();
    }

    /** Collects a listing from elsewhere (another device of the same account). */
    private void collect(String housingId, String type) {
        // The request goes to the backend URL from the ecom.url system property, with the
        // logged-in token and account id, so it acts as the same account as the screens.
        ApiClient.request(System.getProperty("ecom.url") + "collectHousingByIsi.ihtml",
                ApiRequest.housingTypeParams(AppPrefs.getToken(context), AppPrefs.getAccountIdOrEmpty(context),
                        housingId, type), context);
    }

    private static android.widget.CheckBox tick(HouseCollectActivity collect, int position) {
        ViewGroup column = collect.findViewById(R.id.hc_select_ll);
        // Each row of the select column keeps its checkbox as its first child.
        return (android.widget.CheckBox) ((ViewGroup) column.getChildAt(position)).getChildAt(0);
    }

    /** A pull-down past the header at the top of the scroll view. */
    private static void pullDown(View refresh) {
        long t = SystemClock.uptimeMillis();
        // Touches at x 100 go down at y 100, move to 200 and then 600, and lift at 600, 20 ms
        // apart. This gives a 500 pixel drag.
        float[] ys = {100, 200, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        // Idling 300 ms lets the release start the refresh.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static SendHouseActivity publishScreen() {
        EstateActivity estate = open(EstateActivity.class);
        // The publish screen is reached through the listing screen's top-right button.
        estate.findViewById(R.id.txtv_top_right).performClick();
        return follow(SendHouseActivity.class);
    }

    /** Types the amounts (null leaves a field as it is) and the contact, then submits. */
    private static void fill(SendHouseActivity send, String rent, String price, String linkman) {
        if (rent != null) {
            ((EditText) send.findViewById(R.id.sh_rent_et)).setText(rent);
        }
        ((EditText) send.findViewById(R.id.sh_house_price_et)).setText(price);
        ((EditText) send.findViewById(R.id.sh_linkman)).setText(linkman);
        send.findViewById(R.id.submit_house).performClick();
    }

    /** Asks for a code for this phone and types the code the phone received. */
    private String verify(SendHouseActivity send, String phone) throws Exception {
        // This is set before anything can fail, so tearDown stops the countdown even when a later
        // step throws.
        counting = send;
        ((EditText) send.findViewById(R.id.sh_phone_et)).setText(phone);
        send.findViewById(R.id.sh_get_code).performClick();
        // The code is read only after the sent toast, when the private verificationCode field
        // holds the code for this phone.
        TestBackend.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        Field code = SendHouseActivity.class.getDeclaredField("verificationCode");
        code.setAccessible(true);
        ((EditText) send.findViewById(R.id.sh_code_et)).setText((String) code.get(send));
        // This returns the field's String object itself, which the caller compares by reference.
        return (String) code.get(send);
    }
}
