/*
 * Robolectric tests that drive the review and rating screens against a stub server, checking both
 * what the screens show and what the server records. Each test first calls start, which can append
 * extra comment records to the server's seed through a temporary file, then launches the server
 * and logs account 1 in; tearDown stops the server afterwards. Screens are reached the way a user
 * reaches them: a click starts an intent, and next waits for it, checks its target and builds that
 * activity. List checks go through rowsOf, which unwraps header and footer adapters so counts
 * cover data rows only. Every asynchronous result is awaited with TestBackend.idleUntil.
 */
package com.meltania.shimao.jobs;

import static com.meltania.shimao.Screens.awaitStart;
import static com.meltania.shimao.Screens.open;
import static com.meltania.shimao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltania.shimao.R;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.AddCmActivity;
import com.meltania.shimao.activity.ArPayBillFcActivity;
import com.meltania.shimao.activity.CmMainActivity;
import com.meltania.shimao.activity.CommentActivity;
import com.meltania.shimao.activity.HealthActivity;
import com.meltania.shimao.activity.PinglunActivity;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.MerchantItem;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.ApiRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Jobs 37, 46, 47, 48: item reviews, service ratings, first reviews and follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    /**
     * Set by start; every test here calls start first, because tearDown stops it without a null
     * check.
     */
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Job 37: the all, good, medium and bad tabs of an item with 13 reviews, with load more. */
    @Test
    public void itemReviewsInTabsWithLoadMore() throws Exception {
        // Ten four-star reviews of item 1 join the seed's three, which the failed-refresh test
        // shows on its all tab: 3 + 10 = 13 in all.
        JSONObject[] more = new JSONObject[10];
        for (int i = 0; i < more.length; i++) {
            more[i] = review("1", "", "4", "第" + i + "次买，不错。", "");
        }
        start(more);
        MerchantItem merchant = new MerchantItem();
        merchant.setMerchantId("1");
        merchant.setAlias("鲜果坊");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("merchant", merchant);
        HealthActivity shop = open(HealthActivity.class, intent.putExtras(extras));
        ListView goods = shop.findViewById(R.id.xlv);
        // The shop fills its goods list asynchronously, so row 0 exists only after this wait.
        TestBackend.idleUntil(() -> goods.getAdapter().getCount() > 0);
        TextView link = goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_haoping);
        // Of the 13 reviews 11 are good (the seed's one plus the ten added), and 11 / 13 = 84.6%,
        // shown rounded as 85%.
        assertEquals("85%(13)", link.getText().toString());
        link.performClick();
        // Clicking the link starts the review screen; next waits for that intent and builds the
        // activity from it.
        PinglunActivity screen = next(shop, PinglunActivity.class).get();
        assertEquals("13", text(screen, R.id.tv_num_all));
        // The all tab starts selected, marked by its green label.
        assertEquals(screen.getResources().getColor(R.color.common_green), ((TextView) screen.findViewById(R.id.tv_all)).getCurrentTextColor());
        assertEquals("11", text(screen, R.id.tv_num_haoping));
        ListView all = tab(screen, 0);
        // A page holds ten rows, so the first load stops at 10 of the 13 and the footer brings the
        // other 3.
        TestBackend.idleUntil(() -> rows(all) == 10);
        loadMore(all);
        assertEquals(13, rows(all));
        // The last row is a review from the seed, and its text includes the merchant's reply as
        // well as the comment.
        String oldest = shown(row(all, 12));
        assertTrue(oldest.contains("苹果很甜，送货很快。") && oldest.contains("感谢您的支持！"));

        // Each tab's list lives in its own pager fragment, which tab fetches by index.
        screen.findViewById(R.id.ll_haoping).performClick();
        ListView good = tab(screen, 1);
        TestBackend.idleUntil(() -> rows(good) == 10);
        // Good reviews are ten on the first page plus one more, matching the 11 on the header.
        loadMore(good);
        assertEquals(11, rows(good));

        screen.findViewById(R.id.ll_zhongping).performClick();
        ListView medium = tab(screen, 2);
        TestBackend.idleUntil(() -> rows(medium) == 1);
        assertTrue(shown(row(medium, 0)).contains("第二次买的好一些。"));
        // With a single medium review there is no second page; loadMore still returns once the
        // footer shows its text, and the count stays 1.
        loadMore(medium);
        assertEquals(1, rows(medium));
        // Back on a tab, its first page replaces what it showed.
        screen.findViewById(R.id.ll_haoping).performClick();
        // Waiting for any count other than 11 lets the refresh land; the first page alone is 10
        // rows.
        TestBackend.idleUntil(() -> rows(good) != 11);
        assertEquals(10, rows(good));
        screen.findViewById(R.id.ll_chaping).performClick();
        ListView bad = tab(screen, 3);
        // The one bad review shows the merchant's reply.
        TestBackend.idleUntil(() -> rows(bad) == 1);
        assertTrue(shown(row(bad, 0)).contains("抱歉，已为您补发。"));
    }

    /** Job 46: rate the three services of a received part; reopened, it shows its stars locked. */
    @Test
    public void rateMerchantService() throws Exception {
        // Only the seed is used, so orders finds its three cash-on-delivery rows.
        start();
        ActivityController<ArPayBillFcActivity> orders = orders();
        // Row 1 is part 1 of the received order, which holds item 6 of merchant 3, as cmPart
        // notes.
        CmMainActivity cm = openPart(orders.get(), 1).get();
        RatingBar pack = cm.findViewById(R.id.rtb_comment_main_pack);
        pack.setRating(5);
        ((RatingBar) cm.findViewById(R.id.rtb_comment_main_speed)).setRating(4);
        ((RatingBar) cm.findViewById(R.id.rtb_comment_main_attitude)).setRating(3);
        // The top-right button submits the three ratings together.
        cm.findViewById(R.id.txtv_top_right).performClick();
        TestBackend.idleUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the bars are disabled and the submit button is hidden, so this
        // screen cannot rate the same part twice.
        assertFalse(pack.isEnabled());
        assertEquals(View.GONE, cm.findViewById(R.id.txtv_top_right).getVisibility());

        // Stopping and restarting the order list makes it reload, so its comment link is read
        // fresh from the server.
        orders.pause().stop().restart().resume();
        TestBackend.idleUntil(() -> "已评价".equals(link(orders.get(), 1).getText().toString()));
        CmMainActivity again = openPart(orders.get(), 1).get();
        RatingBar speed = again.findViewById(R.id.rtb_comment_main_speed);
        // The reopened screen loads the saved ratings; speed becomes the 4 given above and stays
        // locked.
        TestBackend.idleUntil(() -> speed.getRating() == 4);
        assertFalse(speed.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.txtv_top_right).getVisibility());
    }

    /** Job 47: the first review of a bought item; back on the part, its status has moved on. */
    @Test
    public void writeFirstReview() throws Exception {
        start();
        // Part 2 holds items 1 and 2, both still waiting for a review.
        ActivityController<CmMainActivity> cm = cmPart(2);
        assertEquals("待评价", itemAction(cm.get(), 0));
        // A pending item opens the first-review screen.
        CommentActivity review = openItem(cm.get(), 0, CommentActivity.class);
        ((RatingBar) review.findViewById(R.id.rtb_comment_rtb)).setRating(4);
        ((EditText) review.findViewById(R.id.edit_comment_edit)).setText("苹果新鲜，很甜。");
        review.findViewById(R.id.txtv_comment_submit).performClick();
        // A successful submit finishes the screen, so the test waits for that before reading the
        // toast.
        TestBackend.idleUntil(review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The stub server's log records the comment under account 1, the account that start logged
        // in.
        assertEquals("1", logged("comment").getString("accountId"));

        // The restart reloads the part: only the reviewed item moves on to the follow-up action,
        // and the other stays pending.
        cm.pause().stop().restart().resume();
        TestBackend.idleUntil(() -> "追加评价".equals(itemAction(cm.get(), 0)));
        assertEquals("待评价", itemAction(cm.get(), 1));
    }

    /** Job 48: one's review with the merchant's reply, then a follow-up; after it no more can be added. */
    @Test
    public void seeReviewAndAppend() throws Exception {
        // A seed review by account 1 for item 6, with a reply, means part 1's only item has
        // already been reviewed.
        start(review("6", "1", "4", "米很香。", "谢谢惠顾！"));
        ActivityController<CmMainActivity> cm = cmPart(1);
        assertEquals("追加评价", itemAction(cm.get(), 0));
        AddCmActivity mine = openItem(cm.get(), 0, AddCmActivity.class);
        TestBackend.idleUntil(() -> "米很香。".equals(text(mine, R.id.txtv_addcm_content)));
        assertEquals("商家回复：谢谢惠顾！", text(mine, R.id.txtv_addcm_reply));
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.rtb_addcm_rtb)).getRating(), 0f);
        // No follow-up exists yet, so its line is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.txtv_addcm_append).getVisibility());
        // Submitting with the text box blank is refused with the enter-content toast, and the
        // screen stays open.
        mine.findViewById(R.id.txtv_addcm_submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) mine.findViewById(R.id.edit_addcm_edit)).setText("吃完还会再买。");
        mine.findViewById(R.id.txtv_addcm_submit).performClick();
        TestBackend.idleUntil(mine::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // After the follow-up the item reads as fully reviewed; reopening it shows the follow-up
        // text with the editor and submit button hidden, so a second follow-up cannot be written.
        cm.pause().stop().restart().resume();
        TestBackend.idleUntil(() -> "已评价".equals(itemAction(cm.get(), 0)));
        AddCmActivity done = openItem(cm.get(), 0, AddCmActivity.class);
        TestBackend.idleUntil(() -> "追加评价：吃完还会再买。".equals(text(done, R.id.txtv_addcm_append)));
        assertEquals(View.GONE, done.findViewById(R.id.edit_addcm_edit).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.txtv_addcm_submit).getVisibility());
    }

    /** The service rating needs all three bars, checked in order; a review needs stars, then text. */
    @Test
    public void ratingsAndReviewsNeedEveryPart() throws Exception {
        start();
        ActivityController<CmMainActivity> cm = cmPart(2);
        // Each click reports only the first missing bar, in the order packaging, speed, attitude.
        View submit = cm.get().findViewById(R.id.txtv_top_right);
        submit.performClick();
        assertEquals("请为商品包装评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) cm.get().findViewById(R.id.rtb_comment_main_pack)).setRating(2);
        submit.performClick();
        assertEquals("请为送货速度评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) cm.get().findViewById(R.id.rtb_comment_main_speed)).setRating(2);
        submit.performClick();
        assertEquals("请为服务态度评分", ShadowToast.getTextOfLatestToast());
        // No submit went through, so the button is still shown.
        assertEquals(View.VISIBLE, submit.getVisibility());

        CommentActivity review = openItem(cm.get(), 0, CommentActivity.class);
        View send = review.findViewById(R.id.txtv_comment_submit);
        ((EditText) review.findViewById(R.id.edit_comment_edit)).setText("不错");
        // Text without stars is refused for the missing stars first.
        send.performClick();
        assertEquals("请为商品评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.rtb_comment_rtb)).setRating(5);
        ((EditText) review.findViewById(R.id.edit_comment_edit)).setText("   ");
        // Once the stars are set, whitespace-only text counts as no text.
        send.performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(review.isFinishing());
    }

    /** A tab's refresh that fails (the account has logged in on another phone) empties it, and its list is told. */
    @Test
    public void aFailedRefreshEmptiesTheTab() throws Exception {
        start();
        GoodsItem item = new GoodsItem();
        item.setItemId("1");
        // Opened directly with item 1 and the plain seed, the screen has three reviews, one of
        // them good.
        PinglunActivity screen = open(PinglunActivity.class, new Intent(RuntimeEnvironment.getApplication(), PinglunActivity.class).putExtra("item", item));
        ListView all = tab(screen, 0);
        TestBackend.idleUntil(() -> rows(all) == 3);
        screen.findViewById(R.id.ll_haoping).performClick();
        TestBackend.idleUntil(() -> rows(tab(screen, 1)) == 1);
        // A second login for the same user, sent straight through ApiClient, plays the other
        // phone's login; the screen's next request then fails.
        ApiClient.request(System.getProperty("ecom.url") + "loginByIsi.ihtml",
                ApiRequest.loginParams(TestBackend.USER, TestBackend.PASSWORD, "", "android"), RuntimeEnvironment.getApplication());
        // Going back to the all tab refreshes it, and this is the request that fails.
        screen.findViewById(R.id.ll_all).performClick();
        TestBackend.idleUntil(() -> rows(all) == 0);
        // The ListView's own count matches its adapter's, which shows the list was notified of the
        // emptied data and not only the adapter changed.
        assertEquals(all.getAdapter().getCount(), all.getCount());
    }

    // ---- helpers ----

    /** Starts the server, its seed's comments with the given ones added, and logs account 1 in. */
    private void start(JSONObject... comments) throws Exception {
        // Without extra comments no seed file is written and the server uses its default seed.
        if (comments.length > 0) {
            // The seed is read from stubs/server/seed.json, relative to the working directory, and
            // each given record is appended to its comments array.
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
            for (JSONObject c : comments) {
                seed.getJSONArray("comments").add(c);
            }
            // The merged seed goes to a temporary file, and the server takes that file's path from
            // the stub.seed property.
            Path file = Files.createTempFile("seed", ".json");
            file.toFile().deleteOnExit();
            Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("stub.seed", file.toString());
        }
        backend = TestBackend.start();
        // The property is cleared right after startup so that a later test without comments does
        // not reuse this seed.
        System.clearProperty("stub.seed");
        TestBackend.login(RuntimeEnvironment.getApplication());
    }

    /** The stub server's last logged event of this name. */
    private JSONObject logged(String event) {
        // Walks the whole log and keeps the last matching entry; the result is null when no entry
        // matches.
        JSONObject last = null;
        for (JSONObject entry : backend.log()) {
            last = event.equals(entry.getString("event")) ? entry : last;
        }
        return last;
    }

    /**
     * Builds a comment record with the field names the seed uses; stars, text and reply are passed
     * as strings, and the name, times and count are fixed.
     */
    private static JSONObject review(String itemId, String accountId, String stars, String text, String reply) {
        JSONObject c = new JSONObject();
        c.put("itemId", itemId);
        c.put("accountId", accountId);
        c.put("commentAccountName", "张**");
        c.put("starLevel", stars);
        c.put("buyTime", "2024-06-01 10:00:00");
        c.put("itemNum", "1");
        c.put("initComment", text);
        c.put("initCommentTime", "2024-06-02 10:00:00");
        c.put("initReply", reply);
        c.put("initReplyTime", "2024-06-02 12:00:00");
        return c;
    }

    /** The cash-on-delivery order list, newest part first: the open part, then the received order's two parts. */
    private static ActivityController<ArPayBillFcActivity> orders() {
        // Type 1 selects the cash-on-delivery list; setup runs create, start and resume before the
        // rows are awaited.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArPayBillFcActivity.class);
        ActivityController<ArPayBillFcActivity> orders = Robolectric.buildActivity(ArPayBillFcActivity.class,
                intent.putExtra("type", 1)).setup();
        ListView list = orders.get().findViewById(R.id.listv_arpaybill_fc);
        // The seed gives three rows here: the open part and the two parts of the received order.
        TestBackend.idleUntil(() -> rows(list) == 3);
        return orders;
    }

    /**
     * The comment link of the order row at this position.
     */
    private static TextView link(ArPayBillFcActivity orders, int row) {
        return row(orders.findViewById(R.id.listv_arpaybill_fc), row).findViewById(R.id.txtv_item_arpaybill_comment);
    }

    /** Clicks a part's comment link on the order list and opens the rating screen it starts. */
    private static ActivityController<CmMainActivity> openPart(ArPayBillFcActivity orders, int row) {
        TextView link = link(orders, row);
        // The check fails at once if the row's link is hidden, rather than clicking an invisible
        // view.
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        ActivityController<CmMainActivity> cm = next(orders, CmMainActivity.class);
        // The rating screen is returned only after its goods list has rows, because itemAction and
        // openItem read those rows.
        TestBackend.idleUntil(() -> ((ListView) cm.get().findViewById(R.id.listv_comment_main)).getAdapter().getCount() > 0);
        return cm;
    }

    /** Part 1 of the received order holds item 6 (merchant 3), part 2 items 1 and 2 (merchant 1). */
    private static ActivityController<CmMainActivity> cmPart(int row) {
        return openPart(orders().get(), row);
    }

    /**
     * The action label on the goods row: pending, follow-up or reviewed, as the tests expect.
     */
    private static String itemAction(CmMainActivity cm, int position) {
        return text(row(cm.findViewById(R.id.listv_comment_main), position), R.id.txtv_item_comment_goods_btn);
    }

    private static <T extends Activity> T openItem(CmMainActivity cm, int position, Class<T> type) {
        ListView goods = cm.findViewById(R.id.listv_comment_main);
        // Both the position and the id are passed as the row index.
        goods.performItemClick(row(goods, position), position, position);
        return next(cm, type).get();
    }

    /** Waits for the screen that the given one starts and creates it as the host would. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // awaitStart gives the intent the screen started; the class check fails early if a
        // different screen was started.
        Intent intent = awaitStart(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static ListView tab(PinglunActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp);
        // Takes the pager adapter's fragment at this index and the list inside its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.xlv);
    }

    private static ListAdapter rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with a header or footer wraps its adapter in HeaderViewListAdapter; unwrapping
        // leaves only data rows, so a load-more footer is never counted or returned.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(ListView list) {
        return rowsOf(list).getCount();
    }

    /**
     * Builds a fresh row view from the data adapter without scrolling the list.
     */
    private static View row(ListView list, int position) {
        return rowsOf(list).getView(position, null, list);
    }

    /** Clicks the list's footer, as a user does for the next page. */
    private static void loadMore(ListView list) {
        // The outer adapter is used here because its last position is the footer, which the data
        // rows exclude.
        ListAdapter adapter = list.getAdapter();
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        footer.performClick();
        // The footer view is taken before the click, and the wait ends once it shows any visible
        // text.
        TestBackend.idleUntil(() -> !shown(footer).isEmpty());
    }

    /** The texts of the shown TextViews under a view, in order. */
    private static String shown(View view) {
        // A hidden view adds nothing, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView, EditText included, adds its text; groups add their children's texts depth
        // first with no separator, so the checks use contains.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
