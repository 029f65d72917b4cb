/*
 * Robolectric tests for the shop screens, the cart, goods orders, payment and delivery addresses.
 * Each test runs against a stub server that setUp starts and logs in to and that tearDown stops. A
 * screen is followed as a user would reach it: waitForStart waits for the application's next
 * started intent and checks its target class, then follow opens that class with the same intent.
 * The helpers chain merchant, addToCart, checkout and submit, so one call takes a test from the
 * nearby-merchant list to an order result. Everything asynchronous is awaited through until, and
 * toasts and dialogs are read from Robolectric's shadows.
 */
package com.meltania.shimao.jobs;

import static com.meltania.shimao.Screens.open;
import static com.meltania.shimao.Screens.row;
import static com.meltania.shimao.Screens.rows;
import static com.meltania.shimao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.meltania.shimao.R;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.*;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Jobs 34-36, 38-45, 49 and 50: shops, the cart, goods orders and delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private TestBackend backend;
    /**
     * The application context, used for intents and for the token and account id kept in
     * preferences.
     */
    private Context context;

    @Before
    public void setUp() {
        // Each test gets its own started server and a logged-in account, and tearDown stops the
        // server.
        backend = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        TestBackend.login(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ---- jobs ----

    @Test
    public void job34NearbyMerchantsWithTheCartBadge() {
        AroundActivity around = open(AroundActivity.class);
        ListView merchants = around.findViewById(R.id.listv_around);
        // The seed has three nearby merchants.
        until(() -> rows(merchants) == 3);
        assertEquals("鲜果坊", text(row(merchants, 0), R.id.txtv_item_jz));
        // Nothing is in the cart yet, so the badge reads 0.
        assertEquals("0", text(around, R.id.shopcart_count));
        click(around, R.id.rl_shopcart);
        // follow fails unless the cart screen is what the click started.
        follow(ShopCartActivity.class);
    }

    @Test
    public void job35MerchantGoodsLoadMoreAndAddToCart() {
        // merchant(2) returns only once the goods list has rows.
        HealthActivity health = merchant(2);
        assertEquals("邻里便利", text(health, R.id.txtv_top_title));
        assertEquals("邻里便利超市", text(health, R.id.tv_name));
        ListView goods = health.findViewById(R.id.xlv);
        // The first page is ten goods, and the pull-up fetches the eleventh.
        assertEquals(10, rows(goods));
        pullUp(health.findViewById(R.id.health_scrollview));
        until(() -> rows(goods) == 11);
        assertEquals("食盐", text(row(goods, 10), R.id.tv_item_name));

        // The toast names the item that was added.
        click(row(goods, 0), R.id.tv_shop);
        assertEquals("东北大米已加入购物车", toast());
        until(() -> "1".equals(text(health, R.id.tv_shop_num)));
        // Adding the same item again leaves the badge at 1 until a different item is added, so
        // after items 0, 0 and 1 it reads 2.
        click(row(goods, 0), R.id.tv_shop);
        click(row(goods, 1), R.id.tv_shop);
        until(() -> "2".equals(text(health, R.id.tv_shop_num)));

        // A freshly opened nearby screen shows the same count of 2.
        AroundActivity around = open(AroundActivity.class);
        until(() -> "2".equals(text(around, R.id.shopcart_count)));
    }

    @Test
    public void job36ItemDescription() {
        HealthActivity health = merchant(0);
        ListView goods = health.findViewById(R.id.xlv);
        // Clicking the row itself, not its add button, opens the item description.
        goods.performItemClick(row(goods, 0), 0, 0);
        HealthDetailActivity detail = follow(HealthDetailActivity.class);
        assertEquals("红富士苹果", text(detail, R.id.goods_name));
        assertEquals("产地直供，脆甜多汁，约5斤装", text(detail, R.id.goods_detail));
        assertEquals("29.90", text(detail, R.id.goods_money));
        // A click anywhere on the root closes the description.
        click(detail, R.id.rl_root);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void job38CartTabsTicksQuantityAndDelete() {
        HealthActivity health = merchant(0);
        // Items 0, 1 and 2 of the first merchant go into the cart.
        addToCart(health, 0, 1, 2);
        click(health, R.id.rl_shopcart);
        ShopCartActivity cart = follow(ShopCartActivity.class);
        ListView list = cart.findViewById(R.id.lv);
        // The default tab shows one of them under its merchant header row, giving 2 rows.
        until(() -> rows(list) == 2);
        assertEquals("鲜果坊", text(row(list, 0), R.id.shopcart_merchant));
        assertEquals("水果礼盒", text(row(list, 1), R.id.tv_item_name));
        list.performItemClick(row(list, 0), 0, 0); // the merchant's header row opens nothing
        list.performItemClick(row(list, 1), 1, 1);
        // getNextStartedActivity consumes the oldest started intent, so getting the item here also
        // shows that the header click started nothing.
        assertEquals("水果礼盒", ((GoodsItem) shadowOf(cart).getNextStartedActivity()
                .getSerializableExtra("item")).getItemName());

        // The other tab holds the remaining two items: a header plus two rows.
        click(cart, R.id.rb_first);
        until(() -> rows(list) == 3);
        assertEquals("进口香蕉", text(row(list, 2), R.id.tv_item_name));
        click(row(list, 1), R.id.cb);
        // Ticking row 1 gives a total of 29.90; ticking all adds the other item's 15.80, for
        // 45.70.
        assertEquals("29.90", text(cart, R.id.tv_total_price));
        click(cart, R.id.tv_check_all);
        assertEquals("45.70", text(cart, R.id.tv_total_price));

        click(row(list, 1), R.id.ll_changeNum);
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.tv_num)).setText(""); // an empty count is taken as 1
        // The dialog's price follows the count as it is typed: an empty count counts as 1, giving
        // 29.9, without the two decimals the cart total uses.
        assertEquals("29.9", text(count.findViewById(R.id.tv_total_price), R.id.tv_total_price));
        ((EditText) count.findViewById(R.id.tv_num)).setText("3");
        count.findViewById(R.id.tv_close).performClick();
        assertEquals("3", text(row(list, 1), R.id.tv_num));
        // With three of row 1 the total is 3 × 29.90 + 15.80 = 89.70 + 15.80 = 105.50.
        assertEquals("105.50", text(cart, R.id.tv_total_price));

        click(row(list, 2), R.id.tv_delete);
        // Deleting asks first; alert skips any progress dialog to find this one.
        assertEquals("确定要删除该商品吗？", shadowOf(alert()).getMessage().toString());
        confirm();
        assertEquals("商品已删除", toast());
        assertEquals(2, rows(list));
        // After the deletion the shown total reads 0.00, even though row 1 is still listed.
        assertEquals("0.00", text(cart, R.id.tv_total_price));
    }

    @Test
    public void job39CheckOutItemsByMerchantWithTheDefaultAddress() {
        // One item of the first merchant is already in the cart; checkout adds item 0 of the third
        // merchant and ticks both on the cash-on-delivery tab.
        addToCart(merchant(0), 0);
        OrderCommitActivity commit = checkout(2, false, 0);
        ListView list = commit.findViewById(R.id.listv_ordercommit);
        // Two merchant headers and two items make 4 rows.
        assertEquals(4, rows(list));
        assertEquals("鲜果坊", text(row(list, 0), R.id.shopcart_merchant));
        assertEquals("东北大米", text(row(list, 3), R.id.tv_item_name));
        // The default address is filled in asynchronously.
        until(() -> "张三".equals(text(commit, R.id.txtv_ordercommit_name)));
        assertEquals("滨江花园1号楼1101室", text(commit, R.id.txtv_ordercommit_address));
        // Both merchants together: 29.90 + 45.00 = 74.90.
        assertEquals("¥74.90", text(commit, R.id.txtv_ordercommit_total));

        OrderCommitResultActivity result = submit(commit);
        // The order number and each merchant part number carry their own prefixes, and each part
        // shows its own price.
        assertTrue(text(result, R.id.tv_order_num).startsWith("SP"));
        assertEquals("¥74.90", text(result, R.id.tv_money));
        ListView parts = result.findViewById(R.id.lv);
        assertEquals(2, rows(parts));
        assertTrue(text(row(parts, 1), R.id.tv_num).startsWith("SH"));
        assertEquals("¥45.00", text(row(parts, 1), R.id.tv_order_price));
        // A cash-on-delivery order has no pay button.
        assertEquals(View.GONE, result.findViewById(R.id.tv_pay).getVisibility());
        // The top-right button leads to the order list.
        click(result, R.id.txtv_top_right);
        follow(ArPayBillDivActivity.class);
    }

    @Test
    public void job40PickSetDefaultOrCreateAnAddressAtCheckout() {
        // A checkout of the first merchant's item 0, so that its address can be changed.
        OrderCommitActivity commit = checkout(0, false, 0);
        until(() -> "张三".equals(text(commit, R.id.txtv_ordercommit_name)));
        click(commit, R.id.ll_ordercommit_address);
        // peek leaves the intent in place, because its request is needed again to hand the result
        // back.
        ShadowActivity.IntentForResult request = shadowOf(commit).peekNextStartedActivityForResult();
        ActivityController<ChooseAddressActivity> controller =
                Robolectric.buildActivity(ChooseAddressActivity.class, request.intent).setup();
        ChooseAddressActivity choose = controller.get();
        ListView list = choose.findViewById(R.id.lv);
        until(() -> rows(list) == 2);
        // Ticking the second address and setting it as default moves the default mark from row 0
        // to row 1.
        click(row(list, 1), R.id.cb);
        click(choose, R.id.tv_default);
        until(() -> "默认地址设置成功".equals(toast()));
        until(() -> row(list, 0).findViewById(R.id.iv_default).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_default).getVisibility());

        // The new address is saved on another screen; the chooser is then cycled through stop and
        // restart to reload its list, which now has 3 rows.
        click(choose, R.id.tv_createAddress);
        ResetAddressActivity reset = follow(ResetAddressActivity.class);
        fill(reset, "李四", "13900000009", "湖畔雅苑5号楼502室");
        until(reset::isFinishing);
        controller.pause().stop().restart().start().resume();
        until(() -> rows(list) == 3);
        click(row(list, 2), R.id.cb);
        // Going back with row 2 ticked sets the chooser's result; because Robolectric launched the
        // chooser separately, receiveResult passes that result to the order screen.
        click(choose, R.id.imgv_top_back);
        shadowOf(commit).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("李四", text(commit, R.id.txtv_ordercommit_name));
        assertEquals("湖畔雅苑5号楼502室", text(commit, R.id.txtv_ordercommit_address));
    }

    @Test
    public void job41PayTheWholeOrderFromTheResultScreen() {
        // With online set, checkout stays on the default tab for this item.
        OrderCommitResultActivity result = submit(checkout(0, true, 2));
        click(result, R.id.tv_pay);
        PayWayActivity payWay = follow(PayWayActivity.class);
        PayMessage message = (PayMessage) payWay.getIntent().getSerializableExtra("message");
        // The payment message carries the whole order's number.
        assertEquals(text(result, R.id.tv_order_num), message.getOrderNo());
        ListView platforms = payWay.findViewById(R.id.listv_payway);
        until(() -> rows(platforms) == 3);
        // The first of the three platforms starts WXPayEntryActivity, and the intent carries a
        // fee.
        platforms.performItemClick(row(platforms, 0), 0, 0);
        Intent pay = waitForStart(WXPayEntryActivity.class);
        assertNotNull(pay.getSerializableExtra("fee"));
    }

    @Test
    public void job42MyGoodsOrdersCashOnDeliveryOrOnlineWithLoadMore() {
        // Eight more orders are posted directly, each for one item of the third merchant; with the
        // seed's three parts the cash-on-delivery list reaches 11 rows.
        for (int i = 0; i < 8; i++) {
            ApiClient.request(System.getProperty("ecom.url") + "addItemOrderInfoByIsi.ihtml",
                    ApiRequest.orderSubmitParams(AppPrefs.getToken(context), "1", "", "张三", "13800000001", "滨江花园1号楼1101室",
                            "[{\"merchantId\":\"3\",\"itemList\":[{\"itemId\":\"6\",\"itemNum\":\"1\"}]}]", "1"), context);
        }
        ArPayBillDivActivity div = open(ArPayBillDivActivity.class);
        click(div, R.id.ll_arpaybill_div_fc);
        ArPayBillFcActivity fc = follow(ArPayBillFcActivity.class);
        ListView list = fc.findViewById(R.id.listv_arpaybill_fc);
        until(() -> rows(list) == 10);
        assertEquals("货到付款订单", text(fc, R.id.txtv_top_title));
        // The outer adapter's last view is the load-more footer, and clicking it fetches the
        // eleventh row.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        until(() -> rows(list) == 11);
        assertEquals("75.60", text(row(list, 10), R.id.txtv_item_arpaybill_money));

        click(div, R.id.ll_arpaybill_div_ol);
        ArPayBillFcActivity ol = follow(ArPayBillFcActivity.class);
        ListView online = ol.findViewById(R.id.listv_arpaybill_fc);
        // The online list has two rows and needs no second page.
        until(() -> rows(online) == 2);
        assertEquals("在线支付订单", text(ol, R.id.txtv_top_title));
        assertEquals("88.00", text(row(online, 0), R.id.txtv_item_arpaybill_money));
    }

    @Test
    public void ordersListTurnsFromEmptyToItsRowsOnReturn() {
        // A second account with no orders, so the list opens empty.
        TestBackend.login(context, "13800000002", "654321");
        click(open(ArPayBillDivActivity.class), R.id.ll_arpaybill_div_fc);
        ActivityController<ArPayBillFcActivity> screen = Robolectric.buildActivity(ArPayBillFcActivity.class,
                waitForStart(ArPayBillFcActivity.class)).setup();
        View empty = screen.get().findViewById(R.id.bill_null_layout);
        until(() -> empty.getVisibility() == View.VISIBLE);
        // An order for this account is posted while the screen is open; the restart makes the
        // screen reload and swap the empty layout for the list.
        ApiClient.request(System.getProperty("ecom.url") + "addItemOrderInfoByIsi.ihtml",
                ApiRequest.orderSubmitParams(AppPrefs.getToken(context), AppPrefs.getAccountIdOrEmpty(context), "", "李梅", "13800000002", "湖畔雅苑3号楼201室",
                        "[{\"merchantId\":\"3\",\"itemList\":[{\"itemId\":\"6\",\"itemNum\":\"1\"}]}]", "1"), context);
        screen.pause().stop().restart().start().resume();
        ListView list = screen.get().findViewById(R.id.listv_arpaybill_fc);
        until(() -> rows(list) == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void job43OrderPartDetail() {
        // The first cash-on-delivery part, with its part number, consignee, amount and single
        // item.
        ArPayBillDetailActivity detail = orderDetail(1, 0);
        assertTrue(text(detail, R.id.txtv_arpaybilldetail_sellernumber).startsWith("SH"));
        assertEquals("张三", text(detail, R.id.txtv_arpaybilldetail_name));
        assertEquals("¥36.00", text(detail, R.id.txtv_arpaybilldetail_money));
        assertEquals(1, rows(detail.findViewById(R.id.listv_arpaybilldetail)));
    }

    @Test
    public void job44CancelConfirmReceiptOrPayAMerchantPart() {
        // Confirming receipt goes through a custom dialog, and the test clicks its commit button
        // directly.
        ArPayBillDetailActivity cod = orderDetail(1, 0);
        String before = text(cod, R.id.txtv_arpaybilldetail_billstatus);
        click(cod, R.id.txtv_arpaybilldetail_receive);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtv_fc_commit).performClick();
        until(() -> cod.findViewById(R.id.txtv_arpaybilldetail_receive).getVisibility() == View.GONE);
        assertEquals("已确认收货", toast());
        // The status text must differ from the one shown before the confirmation.
        assertTrue(!before.equals(text(cod, R.id.txtv_arpaybilldetail_billstatus)));

        // An online part offers both pay and cancel.
        ArPayBillDetailActivity online = orderDetail(2, 0);
        click(online, R.id.txtv_arpaybilldetail_pay);
        // Pay starts the pay-way screen with this part's number as the merchant trade number.
        PayMessage message = (PayMessage) waitForStart(PayWayActivity.class).getSerializableExtra("message");
        assertEquals(text(online, R.id.txtv_arpaybilldetail_sellernumber), message.getMerchantTradeSn());
        // Cancel needs no confirm dialog here; afterwards both pay and cancel are hidden.
        click(online, R.id.txtv_arpaybilldetail_cancel);
        until(() -> online.findViewById(R.id.txtv_arpaybilldetail_pay).getVisibility() == View.GONE);
        assertEquals("订单已取消", toast());
        assertEquals(View.GONE, online.findViewById(R.id.txtv_arpaybilldetail_cancel).getVisibility());
    }

    @Test
    public void job45OrderedItemAndItsVoucher() {
        ArPayBillDetailActivity detail = orderDetail(2, 0);
        ListView items = detail.findViewById(R.id.listv_arpaybilldetail);
        // The ordered item is a voucher; its details load later and show a 16-character voucher
        // number.
        items.performItemClick(row(items, 0), 0, 0);
        GoodsDetaiActivity goods = follow(GoodsDetaiActivity.class);
        assertEquals("洗衣券100元", text(goods, R.id.txtv_goodsdetail_name));
        until(() -> goods.findViewById(R.id.goods_virtual_ll).getVisibility() == View.VISIBLE);
        assertEquals(16, text(goods, R.id.txtv_virtual_number).length());
    }

    @Test
    public void job49ManageAddressesDefaultAndDelete() {
        EditAddressActivity edit = open(EditAddressActivity.class);
        ListView list = edit.findViewById(R.id.lv);
        until(() -> rows(list) == 2);
        // Ticking row 1 alone and setting it as default moves the mark off row 0.
        click(row(list, 1), R.id.cb);
        click(edit, R.id.tv_editaddress_default);
        until(() -> row(list, 0).findViewById(R.id.iv_default).getVisibility() == View.GONE);
        assertEquals("默认地址设置成功", toast());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_default).getVisibility());

        // Check-all ticks every row; unticking row 1 leaves only row 0 for deletion, so the other
        // address remains.
        click(edit, R.id.tv_editaddress_check_all);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked());
        click(row(list, 1), R.id.cb);
        click(edit, R.id.txtv_top_right);
        assertEquals("确定要删除选中的地址吗？", shadowOf(alert()).getMessage().toString());
        confirm();
        until(() -> rows(list) == 1);
        // The address text is shown in the view with id tv_price.
        assertEquals("湖畔雅苑3号楼301室", text(row(list, 0), R.id.tv_price));
    }

    @Test
    public void job50AddOrEditAnAddress() {
        // The controller is kept so the list screen can be cycled to reload after each edit.
        ActivityController<EditAddressActivity> controller = Robolectric.buildActivity(EditAddressActivity.class).setup();
        EditAddressActivity edit = controller.get();
        ListView list = edit.findViewById(R.id.lv);
        until(() -> rows(list) == 2);
        click(edit, R.id.tv_editaddress_createAddress);
        ResetAddressActivity create = follow(ResetAddressActivity.class);
        fill(create, "李四", "13900000009", "湖畔雅苑5号楼502室");
        until(create::isFinishing);
        // A new address gives the saved toast, and the list has a third row after the reload.
        assertEquals("收货地址保存成功", toast());
        controller.pause().stop().restart().start().resume();
        until(() -> rows(list) == 3);

        // Clicking a row's content opens the editor filled with that address.
        click(row(list, 2), R.id.ll_content);
        ResetAddressActivity change = follow(ResetAddressActivity.class);
        assertEquals("李四", text(change, R.id.et_name));
        fill(change, "李四", "13900000009", "湖畔雅苑6号楼601室");
        until(change::isFinishing);
        // An edit gives the changed toast, and row 2 shows the new address after the reload.
        assertEquals("收货地址修改成功", toast());
        controller.pause().stop().restart().start().resume();
        until(() -> "湖畔雅苑6号楼601室".equals(text(row(list, 2), R.id.tv_price)));
    }

    // ---- rules and error paths ----

    @Test
    public void checkoutNeedsTickedGoodsAndAnAddress() {
        // The cart starts empty, so checkout is refused because nothing is ticked.
        ShopCartActivity cart = open(ShopCartActivity.class);
        until(() -> cart.findViewById(R.id.shopcart_null_layout).getVisibility() == View.VISIBLE);
        click(cart, R.id.tv_jiesuan);
        assertEquals("请选择要结算的商品", toast());

        // Every address is deleted, so checkout has none to use.
        EditAddressActivity edit = open(EditAddressActivity.class);
        ListView list = edit.findViewById(R.id.lv);
        until(() -> rows(list) == 2);
        click(edit, R.id.tv_editaddress_check_all);
        click(edit, R.id.txtv_top_right);
        confirm();
        until(() -> rows(list) == 0);
        OrderCommitActivity commit = checkout(0, false, 0);
        // With no address the name line shows the choose-address prompt, which also satisfies
        // checkout's wait for non-empty text; submitting repeats the prompt as a toast.
        assertEquals("请选择收货地址", text(commit, R.id.txtv_ordercommit_name));
        click(commit, R.id.txtv_ordercommit_submit);
        assertEquals("请选择收货地址", toast());
    }

    @Test
    public void settingTheDefaultNeedsExactlyOneTickAndDeleteNeedsOne() {
        EditAddressActivity edit = open(EditAddressActivity.class);
        ListView list = edit.findViewById(R.id.lv);
        until(() -> rows(list) == 2);
        // With nothing ticked, both set-default and delete are refused; delete's refusal comes
        // only after its confirm dialog.
        click(edit, R.id.tv_editaddress_default);
        assertEquals("请选择一个地址设为默认", toast());
        click(edit, R.id.txtv_top_right);
        confirm();
        assertEquals("请选择要删除的地址", toast());
        // With both rows ticked, set-default is refused because only one address may be the
        // default.
        click(edit, R.id.tv_editaddress_check_all);
        click(edit, R.id.tv_editaddress_default);
        assertEquals("只能选择一个默认地址", toast());
    }

    @Test
    public void addressFormChecksNamePhoneAndAddress() {
        ResetAddressActivity reset = open(ResetAddressActivity.class,
                new Intent(context, ResetAddressActivity.class).putExtra("type", 0));
        // Each row is a name, phone, address and the expected toast; each row keeps the fields
        // before the one it tests valid. The last row's address is 51 characters, one over the
        // limit.
        String[][] cases = {
                {"", "13900000009", "湖畔雅苑", "请输入姓名"},
                {"李", "13900000009", "湖畔雅苑", "姓名长度应为2至10个字"},
                {"李四", "", "湖畔雅苑", "请输入手机号码"},
                {"李四", "13900000009", "", "请输入收货地址"},
                {"李四", "13900000009", new String(new char[51]).replace('\0', '址'), "收货地址不能超过50个字"}};
        for (String[] c : cases) {
            fill(reset, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        // This message is awaited rather than read at once, and the form must stay open after it.
        fill(reset, "李四", "phone", "湖畔雅苑");
        until(() -> "请填写正确的收货人、手机号码和地址".equals(toast()));
        assertTrue(!reset.isFinishing());
    }

    // ---- helpers ----

    private static void until(BooleanSupplier condition) {
        TestBackend.idleUntil(condition);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
    }

    private static String toast() {
        // The text of the latest toast, whichever screen showed it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a screen starts this activity and returns its intent. */
    private static Intent waitForStart(Class<? extends Activity> cls) {
        try {
            // peek waits without consuming the intent; get then consumes it, so the next wait sees
            // only newer starts.
            until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // A failed wait is rethrown naming the expected screen and the latest toast, which
            // shows what the app reported instead.
            throw new AssertionError("no " + cls.getSimpleName() + ", toast " + toast());
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity the last screen started, with the intent it was given. */
    private static <T extends Activity> T follow(Class<T> cls) {
        // Robolectric does not launch started activities, so the test opens this one with the same
        // intent.
        return open(cls, waitForStart(cls));
    }

    /** The latest shown dialog that is not a progress dialog. */
    private static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first; ProgressDialog extends AlertDialog, so it has to be excluded
        // explicitly.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Confirms the latest dialog; its button's listener runs on the main looper. */
    private static void confirm() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click work is posted, so the main looper is idled to let it run.
        ShadowLooper.idleMainLooper();
    }

    /** A pull-up past the footer at the bottom of the scroll view. */
    private static void pullUp(View refresh) {
        // Child 1 of the refresh view is its ScrollView, which is scrolled to the bottom so the
        // pull-up counts as past the footer.
        ScrollView scroll = (ScrollView) ((ViewGroup) refresh).getChildAt(1);
        scroll.scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // The touch goes down at y 600, moves to 500 and then 100, and lifts at 100: an upward
        // drag of 500 pixels, with events 20 ms apart.
        float[] ys = {600, 500, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        // Idling 300 ms of looper time lets delayed refresh callbacks run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** From 周边, the merchant at this position with its goods shown. */
    private static HealthActivity merchant(int position) {
        AroundActivity around = open(AroundActivity.class);
        ListView merchants = around.findViewById(R.id.listv_around);
        // The three merchants must be loaded before a row can be clicked.
        until(() -> rows(merchants) == 3);
        merchants.performItemClick(row(merchants, position), position, position);
        HealthActivity health = follow(HealthActivity.class);
        ListView goods = health.findViewById(R.id.xlv);
        until(() -> rows(goods) > 0);
        return health;
    }

    private static void addToCart(HealthActivity health, int... positions) {
        ListView goods = health.findViewById(R.id.xlv);
        for (int position : positions) {
            click(row(goods, position), R.id.tv_shop);
        }
        // Waits until the badge leaves 0, so at least the first add has landed.
        until(() -> !"0".equals(text(health, R.id.tv_shop_num)));
    }

    /** Adds these goods of a merchant to the cart, ticks all on the tab of their kind and checks out. */
    private static OrderCommitActivity checkout(int merchant, boolean online, int... goods) {
        HealthActivity health = merchant(merchant);
        addToCart(health, goods);
        click(health, R.id.rl_shopcart);
        ShopCartActivity cart = follow(ShopCartActivity.class);
        ListView list = cart.findViewById(R.id.lv);
        // For cash on delivery the default tab must first show empty; then the first radio button
        // switches to the other kind.
        if (!online) {
            until(() -> cart.findViewById(R.id.shopcart_null_layout).getVisibility() == View.VISIBLE);
            click(cart, R.id.rb_first);
        }
        // More rows than goods means at least one merchant header on top of the items.
        until(() -> rows(list) > goods.length);
        click(cart, R.id.tv_check_all);
        click(cart, R.id.tv_jiesuan);
        OrderCommitActivity commit = follow(OrderCommitActivity.class);
        ListView items = commit.findViewById(R.id.listv_ordercommit);
        until(() -> rows(items) > 0);
        // Any text will do here, either a consignee name or the choose-address prompt.
        until(() -> text(commit, R.id.txtv_ordercommit_name).length() > 0);
        return commit;
    }

    private static OrderCommitResultActivity submit(OrderCommitActivity commit) {
        // Orders are submitted only once the seed's default consignee is filled in.
        until(() -> "张三".equals(text(commit, R.id.txtv_ordercommit_name)));
        click(commit, R.id.txtv_ordercommit_submit);
        return follow(OrderCommitResultActivity.class);
    }

    /** From 周边订单's list of this kind (1 cash on delivery, 2 online), the detail of the part at this row. */
    private ArPayBillDetailActivity orderDetail(int type, int position) {
        ArPayBillFcActivity bills = open(ArPayBillFcActivity.class,
                new Intent(context, ArPayBillFcActivity.class).putExtra("type", type));
        ListView list = bills.findViewById(R.id.listv_arpaybill_fc);
        until(() -> rows(list) > position);
        // Clicking the row itself opens the part's detail.
        row(list, position).performClick();
        return follow(ArPayBillDetailActivity.class);
    }

    private static void fill(ResetAddressActivity reset, String name, String phone, String address) {
        ((EditText) reset.findViewById(R.id.et_name)).setText(name);
        ((EditText) reset.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) reset.findViewById(R.id.et_address)).setText(address);
        // The top-right button submits the form.
        reset.findViewById(R.id.txtv_top_right).performClick();
    }
}
