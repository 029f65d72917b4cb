/*
 * Drives the property-fee and parking-fee screens under Robolectric against a TestBackend that
 * each setUp starts and logs the application into, and each tearDown stops. Most tests pick a room
 * from a room list, open the bills screen from the intent that row starts, tick periods and press
 * pay. They then follow the started intents to the confirmation screen and on to PayWayActivity
 * with a PayMessage. The order tests open PpPayBillActivity with the boolean "type" extra and go
 * on to its detail screen, cancelling and paying from the list or the detail. The helpers build
 * rows straight from a list's adapter and read tick state back from freshly built rows.
 */
package com.meltania.shimao.jobs;

import static com.meltania.shimao.Screens.awaitStart;
import static com.meltania.shimao.Screens.loadMore;
import static com.meltania.shimao.Screens.open;
import static com.meltania.shimao.Screens.rows;
import static com.meltania.shimao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.PayWayActivity;
import com.meltania.shimao.activity.PkBillActivity;
import com.meltania.shimao.activity.PkBillCommitActivity;
import com.meltania.shimao.activity.PkHouseListActivity;
import com.meltania.shimao.activity.PpBillActivity;
import com.meltania.shimao.activity.PpBillCommitActivity;
import com.meltania.shimao.activity.PpHouseListActivity;
import com.meltania.shimao.activity.PpPayBillActivity;
import com.meltania.shimao.activity.PpPkBillDetailActivity;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-27: property and parking fees, their orders, cancelling and paying them. */
@RunWith(RobolectricTestRunner.class)
public class FeeJobsTest {

    /**
     * Held only so tearDown can stop the backend that setUp started.
     */
    private TestBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ---- helpers ----

    private static Intent intent(Class<?> cls) {
        // Each screen intent is built on the application context rather than a running activity,
        // so it carries only the target component and whatever extras the caller adds.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static View row(ListView list, int position) {
        // Passing null as the convert view asks the adapter for a new row on every call, so two
        // calls for one position give two separate views.
        return list.getAdapter().getView(position, null, list);
    }

    private static ListView waitRows(Activity screen, int listId, int count) {
        // The list is looked up again on each check, and a missing list counts as not ready rather
        // than failing. Only an exact count ends the wait, so a list that overshoots count never
        // satisfies it.
        TestBackend.idleUntil(() -> {
            ListView list = screen.findViewById(listId);
            return list != null && rows(list) == count;
        });
        return screen.findViewById(listId);
    }

    private static void tick(ListView list, int position) {
        // Clicks the check box of a freshly built row. Because ticked builds another fresh row to
        // read, a tick only shows there if the adapter keeps it in its data and not just in the
        // clicked view.
        row(list, position).findViewById(R.id.bill_item_box).performClick();
    }

    private static boolean ticked(ListView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.bill_item_box)).isChecked();
    }

    /** Opens a room list, waits for the account's two rooms and taps one; returns the bills screen's intent. */
    private static Intent pickRoom(Class<? extends Activity> cls, int listId, int position) {
        Activity rooms = open(cls, intent(cls));
        ListView list = waitRows(rooms, listId, 2);
        // Passes the same index as both position and id. The started intent is returned without
        // being opened, so callers can check its target and extras first.
        list.performItemClick(row(list, position), position, position);
        return shadowOf(rooms).getNextStartedActivity();
    }

    private static void clickDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must be the cancel-order confirmation; any other dialog fails the test
        // before a button is pressed.
        assertEquals("确定要取消该订单吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
    }

    private static PayMessage message(Intent intent) {
        // Fails unless the intent targets PayWayActivity, then reads the order from the
        // serializable "message" extra.
        assertEquals(PayWayActivity.class.getName(), intent.getComponent().getClassName());
        return (PayMessage) intent.getSerializableExtra("message");
    }

    /** The orders list of Center › 物业费 (true) or 停车费 (false). */
    private static PpPayBillActivity orders(boolean property) {
        // The boolean "type" extra chooses the list: true gives property-fee orders and false
        // gives parking-fee ones, as the titles checked in job24 show.
        return open(PpPayBillActivity.class, intent(PpPayBillActivity.class).putExtra("type", property));
    }

    // ---- one test a job ----

    @Test
    public void job18PickARoomForPropertyFees() {
        // Position 1 of the two-room list is room id "5", and its bills screen shows that room's
        // estate name and room number.
        Intent next = pickRoom(PpHouseListActivity.class, R.id.listv_pphouselist, 1);
        assertEquals(PpBillActivity.class.getName(), next.getComponent().getClassName());
        HouseInfo house = (HouseInfo) next.getSerializableExtra("house");
        assertEquals("5", house.getRoomId());
        PpBillActivity bills = open(PpBillActivity.class, next);
        assertEquals("湖畔雅苑", text(bills.getWindow().getDecorView(), R.id.txtv_ppbill_name));
        assertEquals("301室", text(bills.getWindow().getDecorView(), R.id.txtv_ppbill_number));
    }

    /**
     * Unlike job18, this test checks the parking room list's title and first row before tapping
     * it. Position 0 leads to room id "1".
     */
    @Test
    public void job21PickARoomForParkingFees() {
        Activity rooms = open(PkHouseListActivity.class, intent(PkHouseListActivity.class));
        ListView list = waitRows(rooms, R.id.listv_pkhouselist, 2);
        assertEquals("停车费管理", text(rooms.getWindow().getDecorView(), R.id.txtv_top_title));
        assertEquals("滨江花园", text(row(list, 0), R.id.txtv_item_house_name));
        assertEquals("1号楼1101室", text(row(list, 0), R.id.txtv_item_house_number));
        list.performItemClick(row(list, 0), 0, 0);
        Intent next = shadowOf(rooms).getNextStartedActivity();
        assertEquals(PkBillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((HouseInfo) next.getSerializableExtra("house")).getRoomId());
    }

    @Test
    public void job19PropertyBillsInDuePaidAndPrepaidTabs() {
        PpBillActivity bills = open(PpBillActivity.class, pickRoom(PpHouseListActivity.class, R.id.listv_pphouselist, 0));
        // The room at position 0 has four due periods. Rows 0 and 3 show different statuses, so
        // the status text comes from each period and not from the tab.
        ListView due = waitRows(bills, R.id.listv_ppbill_shouldpay, 4);
        View decor = bills.getWindow().getDecorView();
        assertEquals("应缴账单列表", text(decor, R.id.txtv_top_title));
        assertEquals("2024-03-01-2024-03-31", text(row(due, 0), R.id.txtv_item_pbill_date));
        assertEquals("350.00", text(row(due, 0), R.id.txtv_item_pbill_money));
        assertEquals("欠缴", text(row(due, 0), R.id.txtv_item_pbill_status));
        assertEquals("未缴", text(row(due, 3), R.id.txtv_item_pbill_status));

        // Switching tabs changes both the top title and the list shown. Each tab has its own list
        // id and is waited on separately.
        decor.findViewById(R.id.rbtn_ppbill_payed).performClick();
        ListView paid = waitRows(bills, R.id.listv_ppbill_payed, 2);
        assertEquals("已缴账单列表", text(decor, R.id.txtv_top_title));
        assertEquals("已缴", text(row(paid, 0), R.id.txtv_item_pbill_status));
        decor.findViewById(R.id.rbtn_ppbill_prepay).performClick();
        ListView prepay = waitRows(bills, R.id.listv_ppbill_prepay, 12);
        assertEquals("2024-07-01-2024-07-31", text(row(prepay, 0), R.id.txtv_item_pbill_date));
        // The first prepaid page fills 12 rows. One load more appends 2, for 14 in all, and row 13
        // is the fourteenth monthly period after row 0.
        loadMore(prepay);
        assertEquals(14, rows(prepay));
        assertEquals("2025-08-01-2025-08-31", text(row(prepay, 13), R.id.txtv_item_pbill_date));

        // Room 5's one due period outside the seeded order is put in an order: its due tab is empty.
        Context app = RuntimeEnvironment.getApplication();
        // Reads the backend base from the "ecom.url" system property, plus the token and account
        // id stored by login, so the fee API can be called directly.
        String base = System.getProperty("ecom.url"), token = AppPrefs.getToken(app), account = AppPrefs.getAccountIdOrEmpty(app);
        // Fetches the fee list for room "5" as JSON and keeps the chargeID of the first entry in
        // its charges array.
        String chargeId = JSON.parseObject((String) ApiClient.request(base + "getPropertyFeeListByIsi.ihtml",
                ApiRequest.roomPayStatusParams(token, account, "5", 0, 12, 0), app))
                .getJSONArray("charges").getJSONObject(0).getString("chargeID");
        // The charges parameter is the string "chargeId:" + id + "/"; a charge with id 42 gives
        // "chargeId:42/".
        ApiClient.request(base + "addPropertyOrderInfoByIsi.ihtml", ApiRequest.chargesParams(token, account, "chargeId:" + chargeId + "/"), app);
        // The room is picked afresh after the order is placed, so this bills screen loads after
        // the backend has changed.
        PpBillActivity room5 = open(PpBillActivity.class, pickRoom(PpHouseListActivity.class, R.id.listv_pphouselist, 1));
        // The empty layout may not exist yet, or may still be hidden while loading, so the check
        // tests both before the due list is asserted as gone.
        TestBackend.idleUntil(() -> room5.findViewById(R.id.property_null_layout) != null
                && room5.findViewById(R.id.property_null_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room5.findViewById(R.id.listv_ppbill_shouldpay).getVisibility());
    }

    @Test
    public void job20TickDuePeriodsAndPayShowsThePropertyOrder() {
        // Built through an ActivityController instead of Screens.open, so the test can later drive
        // this screen through its lifecycle.
        ActivityController<PpBillActivity> screen = Robolectric.buildActivity(PpBillActivity.class,
                pickRoom(PpHouseListActivity.class, R.id.listv_pphouselist, 0)).setup();
        PpBillActivity bills = screen.get();
        ListView due = waitRows(bills, R.id.listv_ppbill_shouldpay, 4);
        // Ticking due row 3 also ticks rows 1 and 2, so three periods of 350.00 give 1050.00.
        // Unticking row 2 clears it and row 3, which leaves row 1 alone at 350.00. Row 0 is never
        // asserted.
        tick(due, 3);
        assertTrue(ticked(due, 1) && ticked(due, 2) && ticked(due, 3));
        assertEquals("1050.00", text(bills.getWindow().getDecorView(), R.id.txtv_ppbill_shouldpay));
        tick(due, 2);
        assertTrue(ticked(due, 1) && !ticked(due, 2) && !ticked(due, 3));
        assertEquals("350.00", text(bills.getWindow().getDecorView(), R.id.txtv_ppbill_shouldpay));

        // The confirmation screen is awaited, not read at once. The due list keeps its 4 rows
        // until this screen comes back.
        bills.findViewById(R.id.btn_ppbill_shouldpay).performClick();
        Intent next = awaitStart(bills);
        assertEquals(PpBillCommitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, rows(due));
        PpBillCommitActivity commit = open(PpBillCommitActivity.class, next);
        View decor = commit.getWindow().getDecorView();
        assertEquals("物业费支付确认", text(decor, R.id.txtv_top_title));
        // The order number is kept so the PayMessage can be matched against it. Property order
        // numbers start with "WY".
        String orderNo = text(decor, R.id.txtv_bill_commit_billnumber);
        assertTrue(orderNo.startsWith("WY"));
        assertEquals("未缴", text(decor, R.id.txtv_bill_commit_status));
        assertEquals("1101室", text(decor, R.id.txtv_bill_commit_number));
        assertEquals("350.00", text(decor, R.id.txtv_bill_commit_realmoney));
        // The confirmation list shows the one period still ticked, the period of due row 1.
        assertEquals("2024-04-01-2024-04-30", text(decor.findViewById(R.id.commit_list), R.id.txtv_bill_commit_date));

        commit.findViewById(R.id.btn_bill_commit_pay).performClick();
        assertEquals(orderNo, message(shadowOf(commit).getNextStartedActivity()).getOrderNo());

        // Back on the bills: page 0 comes again in place of the rows, without the period now in the order
        screen.pause().stop().restart().start().resume();
        waitRows(bills, R.id.listv_ppbill_shouldpay, 3);
    }

    @Test
    public void job22ParkingBillsUnpaidAndPaidAndTheEmptyView() {
        // The room at position 0 has three unpaid parking periods, with row 0 at 200.00.
        PkBillActivity bills = open(PkBillActivity.class, pickRoom(PkHouseListActivity.class, R.id.listv_pkhouselist, 0));
        ListView unpaid = waitRows(bills, R.id.listv_pkbill_shouldpay, 3);
        View decor = bills.getWindow().getDecorView();
        assertEquals("待缴停车费", text(decor, R.id.txtv_top_title));
        assertEquals("停车费", text(row(unpaid, 0), R.id.txtv_item_pbill_kind));
        assertEquals("2024-04-01-2024-04-30", text(row(unpaid, 0), R.id.txtv_item_pbill_date));
        assertEquals("200.00", text(row(unpaid, 0), R.id.txtv_item_pbill_money));
        decor.findViewById(R.id.rbtn_pkbill_payed).performClick();
        ListView paid = waitRows(bills, R.id.listv_pkbill_payed, 2);
        assertEquals("已缴停车费", text(decor, R.id.txtv_top_title));
        assertEquals("已缴", text(row(paid, 1), R.id.txtv_item_pbill_status));

        // The room at position 1 has nothing to pay for parking, so its screen shows the empty
        // layout and hides the unpaid list.
        PkBillActivity room5 = open(PkBillActivity.class, pickRoom(PkHouseListActivity.class, R.id.listv_pkhouselist, 1));
        TestBackend.idleUntil(() -> room5.findViewById(R.id.property_null_layout) != null
                && room5.findViewById(R.id.property_null_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room5.findViewById(R.id.listv_pkbill_shouldpay).getVisibility());
    }

    @Test
    public void job23TickParkingPeriodsAndPayShowsTheParkingOrder() {
        ActivityController<PkBillActivity> screen = Robolectric.buildActivity(PkBillActivity.class,
                pickRoom(PkHouseListActivity.class, R.id.listv_pkhouselist, 0)).setup();
        PkBillActivity bills = screen.get();
        ListView unpaid = waitRows(bills, R.id.listv_pkbill_shouldpay, 3);
        // Parking ticks are independent, unlike the property due tab. Ticking rows 0 and 2 leaves
        // row 1 unticked, and two periods of 200.00 make 400.00.
        tick(unpaid, 0);
        tick(unpaid, 2);
        assertTrue(ticked(unpaid, 0) && !ticked(unpaid, 1) && ticked(unpaid, 2));
        assertEquals("400.00", text(bills.getWindow().getDecorView(), R.id.txtv_pkbill_shouldpay));

        bills.findViewById(R.id.btn_pkbill_shouldpay).performClick();
        Intent next = awaitStart(bills);
        assertEquals(PkBillCommitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, rows(unpaid));
        PkBillCommitActivity commit = open(PkBillCommitActivity.class, next);
        View decor = commit.getWindow().getDecorView();
        assertEquals("停车费支付确认", text(decor, R.id.txtv_top_title));
        assertTrue(text(decor, R.id.txtv_bill_commit_billnumber).startsWith("TC"));
        assertEquals("400.00", text(decor, R.id.txtv_bill_commit_realmoney));
        // The confirmation list holds one child per ticked period, here 2, and is read as a plain
        // ViewGroup.
        assertEquals(2, ((android.view.ViewGroup) decor.findViewById(R.id.commit_list)).getChildCount());

        commit.findViewById(R.id.btn_bill_commit_pay).performClick();
        PayMessage message = message(shadowOf(commit).getNextStartedActivity());
        // The pay message carries the order number shown on this screen and the total without a
        // currency sign.
        assertEquals(text(decor, R.id.txtv_bill_commit_billnumber), message.getOrderNo());
        assertEquals("400.00", message.getPrice());

        // Back on the bills: the one period left can be ticked and paid, with its own total
        screen.pause().stop().restart().start().resume();
        // 3 unpaid periods less the 2 in the order leave 1. The test keeps ticking through the
        // list reference taken before the restart, so it relies on that list showing the reloaded
        // row.
        waitRows(bills, R.id.listv_pkbill_shouldpay, 1);
        tick(unpaid, 0);
        assertEquals("200.00", text(bills.getWindow().getDecorView(), R.id.txtv_pkbill_shouldpay));
        bills.findViewById(R.id.btn_pkbill_shouldpay).performClick();
        // The second order's total is the single remaining 200.00.
        assertEquals("200.00", text(open(PkBillCommitActivity.class, awaitStart(bills)), R.id.txtv_bill_commit_realmoney));
    }

    @Test
    public void job24MyPropertyAndParkingOrdersWithLoadMore() {
        PpPayBillActivity property = orders(true);
        // The account has one property order. Its row shows the amount with a currency sign, and
        // both its cancel and pay actions are enabled.
        ListView list = waitRows(property, R.id.listv_pppaybill, 1);
        assertEquals("物业费支付单", text(property.getWindow().getDecorView(), R.id.txtv_top_title));
        View row = row(list, 0);
        assertTrue(text(row, R.id.txtv_item_paybill_billnumber).startsWith("WY"));
        assertEquals("¥280.50", text(row, R.id.txtv_item_paybill_money));
        assertEquals("未缴", text(row, R.id.txtv_item_paybill_status));
        assertTrue(row.findViewById(R.id.txtv_item_paybill_cancel).isEnabled());
        assertTrue(row.findViewById(R.id.txtv_item_paybill_pay).isEnabled());
        // A load more on this list must neither add a duplicate row nor hide the list.
        loadMore(list);
        assertEquals(1, rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());

        PpPayBillActivity parking = orders(false);
        // The same screen class with type false lists parking orders, whose numbers start with
        // "TC".
        ListView parkingList = waitRows(parking, R.id.listv_pppaybill, 1);
        assertEquals("停车费支付单", text(parking.getWindow().getDecorView(), R.id.txtv_top_title));
        assertTrue(text(row(parkingList, 0), R.id.txtv_item_paybill_billnumber).startsWith("TC"));
        assertEquals("¥200.00", text(row(parkingList, 0), R.id.txtv_item_paybill_money));
    }

    @Test
    public void job25AnOrdersDetail() {
        PpPayBillActivity property = orders(true);
        ListView list = waitRows(property, R.id.listv_pppaybill, 1);
        String orderNo = text(row(list, 0), R.id.txtv_item_paybill_billnumber);
        // Tapping the row itself, not its buttons, opens the detail screen, and that start is
        // awaited.
        list.performItemClick(row(list, 0), 0, 0);
        Intent next = awaitStart(property);
        assertEquals(PpPkBillDetailActivity.class.getName(), next.getComponent().getClassName());
        PpPkBillDetailActivity detail = open(PpPkBillDetailActivity.class, next);
        View decor = detail.getWindow().getDecorView();
        assertEquals("物业费订单详情", text(decor, R.id.txtv_top_title));
        assertEquals(orderNo, text(decor, R.id.txtv_pppkbilldetail_billnumber));
        assertEquals("¥280.50", text(decor, R.id.txtv_pppkbilldetail_money));
        assertEquals("未缴", text(decor, R.id.txtv_pppkbilldetail_paymode));
        assertEquals("湖畔雅苑", text(decor, R.id.txtv_pppkbilldetail_loupan));
        assertEquals("301室", text(decor, R.id.txtv_pppkbilldetail_housenumber));
        ListView charges = detail.findViewById(R.id.listv_pppkbilldetail);
        // The detail's charge list holds the order's single period.
        assertEquals(1, rows(charges));
        assertEquals("2024-04-01-2024-04-30", text(row(charges, 0), R.id.txtv_time));
        assertTrue(decor.findViewById(R.id.txtv_pppkbilldetail_cancel).isEnabled());
    }

    @Test
    public void job26CancelAnUnpaidOrderFromTheListOrTheDetail() {
        PpPayBillActivity property = orders(true);
        ListView list = waitRows(property, R.id.listv_pppaybill, 1);
        row(list, 0).findViewById(R.id.txtv_item_paybill_cancel).performClick();
        // The negative button leaves the order in the list. The positive one cancels it, and the
        // open list drops to 0 rows instead of showing the closed order.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows(list));
        row(list, 0).findViewById(R.id.txtv_item_paybill_cancel).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitRows(property, R.id.listv_pppaybill, 0);
        // A newly opened list shows the order again with the closed status and its cancel action
        // disabled.
        ListView reopened = waitRows(orders(true), R.id.listv_pppaybill, 1);
        assertEquals("已关闭", text(row(reopened, 0), R.id.txtv_item_paybill_status));
        assertFalse(row(reopened, 0).findViewById(R.id.txtv_item_paybill_cancel).isEnabled());

        // A parking order from its detail screen goes through the parking cancel.
        PpPayBillActivity parking = orders(false);
        ListView parkingList = waitRows(parking, R.id.listv_pppaybill, 1);
        parkingList.performItemClick(row(parkingList, 0), 0, 0);
        Intent next = awaitStart(parking);
        PpPkBillDetailActivity detail = open(PpPkBillDetailActivity.class, next);
        detail.findViewById(R.id.txtv_pppkbilldetail_cancel).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Cancelling from the detail screen shows a toast and finishes that screen with RESULT_OK.
        TestBackend.idleUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Robolectric does not hand the result back by itself, so it is delivered here, and the
        // list screen then empties.
        shadowOf(parking).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(0, rows(parkingList));
        ListView parkingAgain = waitRows(orders(false), R.id.listv_pppaybill, 1);
        assertEquals("已关闭", text(row(parkingAgain, 0), R.id.txtv_item_paybill_status));
    }

    @Test
    public void job27PayAnUnpaidOrderOpensPayWayWithIt() {
        PpPayBillActivity property = orders(true);
        ListView list = waitRows(property, R.id.listv_pppaybill, 1);
        String orderNo = text(row(list, 0), R.id.txtv_item_paybill_billnumber);
        // Pay on a list row starts PayWayActivity at once, so the intent is read directly without
        // waiting.
        row(list, 0).findViewById(R.id.txtv_item_paybill_pay).performClick();
        Intent pay = shadowOf(property).getNextStartedActivity();
        PayMessage message = message(pay);
        assertEquals(orderNo, message.getOrderNo());
        assertEquals("280.50", message.getPrice());
        // A property order paid from the list carries TYPE_ALIPAY, and its price has no currency
        // sign.
        assertEquals(PayWayActivity.TYPE_ALIPAY, message.getPayType());
        PayWayActivity payWay = open(PayWayActivity.class, pay);
        assertEquals("支付渠道", text(payWay.getWindow().getDecorView(), R.id.txtv_top_title));
        // The pay-way screen lists 3 channels.
        waitRows(payWay, R.id.listv_payway, 3);

        PpPayBillActivity parking = orders(false);
        ListView parkingList = waitRows(parking, R.id.listv_pppaybill, 1);
        parkingList.performItemClick(row(parkingList, 0), 0, 0);
        PpPkBillDetailActivity detail = open(PpPkBillDetailActivity.class, awaitStart(parking));
        // Pay on a parking detail screen carries TYPE_UPAY instead, with the order number from the
        // parking list's row.
        detail.findViewById(R.id.txtv_pppkbilldetail_pay).performClick();
        message = message(shadowOf(detail).getNextStartedActivity());
        assertEquals(text(row(parkingList, 0), R.id.txtv_item_paybill_billnumber), message.getOrderNo());
        assertEquals(PayWayActivity.TYPE_UPAY, message.getPayType());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void prepaidPeriodsTickOneByOneAndPayNeedsATick() {
        PpBillActivity bills = open(PpBillActivity.class, pickRoom(PpHouseListActivity.class, R.id.listv_pphouselist, 0));
        waitRows(bills, R.id.listv_ppbill_shouldpay, 4);
        bills.findViewById(R.id.rbtn_ppbill_prepay).performClick();
        ListView prepay = waitRows(bills, R.id.listv_ppbill_prepay, 12);
        // Prepaid periods tick alone: ticking row 2 ticks only that row, at 350.00. Unticking it
        // shows "0", not a two-decimal total.
        tick(prepay, 2);
        assertTrue(!ticked(prepay, 0) && !ticked(prepay, 1) && ticked(prepay, 2));
        assertEquals("350.00", text(bills.getWindow().getDecorView(), R.id.txtv_ppbill_prepay));
        tick(prepay, 2);
        assertEquals("0", text(bills.getWindow().getDecorView(), R.id.txtv_ppbill_prepay));
        // With nothing ticked, pay shows a toast and starts no screen.
        bills.findViewById(R.id.btn_ppbill_prepay).performClick();
        assertEquals("请选择要缴纳的账单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bills).getNextStartedActivity());
    }
}
