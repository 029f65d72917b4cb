package com.meltania.shimao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.sdk.AliPayTestHook;
import com.meltania.shimao.R;
import com.meltania.shimao.TestBackend;
import com.meltania.shimao.activity.LimitActivity;
import com.meltania.shimao.activity.MainActivity;
import com.meltania.shimao.activity.PayResultActivity;
import com.meltania.shimao.activity.PayWaitActivity;
import com.meltania.shimao.activity.PayWayActivity;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.model.PayPlatformItem;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.PayFeeVO;
import com.meltania.shimao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umpay.quickpay.QuickPayTestHook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Jobs 28-31: choosing a pay channel, the bank-card limits, the pay result and the older wait screen,
 * up to the billing stand-ins (which answer unpaid unless a test hook says paid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk") // its bytecode lacks stack map frames; instrumenting computes them
public class PayJobsTest {

    private TestBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.login(app);
    }

    @After
    public void tearDown() {
        AliPayTestHook.paid(false);
        QuickPayTestHook.paid(false);
        backend.stop();
    }

    /** Job 28: each pay type asks its endpoint for that order's parameters for the tapped channel. */
    @Test
    public void job28_choosePayChannel() {
        JSONObject property = first("getPropertyOrderList", "charges");
        JSONObject parking = first("getParkingOrderList", "charges");
        JSONObject goods = first("getItemOrderList", "orders", "payMethod", "2");
        String sn = goods.getString("merchantTradeSn");
        // pay type, order, row tapped (0 支付宝, 1 联动优势), the trade number the server's parameters are for
        Object[][] cases = {{1, property, 0, property.getString("orderNo")}, {2, parking, 1, parking.getString("orderNo")},
                {3, goods, 0, goods.getString("orderNo")}, {4, goods, 1, sn}};
        for (Object[] c : cases) {
            ListView list = platforms(payWay(message((Integer) c[0], (JSONObject) c[1])));
            assertEquals(Arrays.asList("支付宝", "联动优势", "微信支付"), Arrays.asList(row(list, 0), row(list, 1), row(list, 2)));
            Intent pay = tap(list, (Integer) c[2]);
            assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals((Integer) c[2] == 0 ? "1" : "2", pay.getStringExtra("payPlatform"));
            assertEquals(c[3], ((PayFeeVO) pay.getSerializableExtra("fee")).getUpayTradeNo());
            assertEquals(((JSONObject) c[1]).getString("orderNo"), ((PayMessage) pay.getSerializableExtra("message")).getOrderNo());
        }
    }

    /** Job 29: the top-right 支付限额 opens the bank-card limits text. */
    @Test
    public void job29_bankCardLimits() {
        PayWayActivity payWay = payWay(message(1, first("getPropertyOrderList", "charges")));
        payWay.findViewById(R.id.txtv_top_right).performClick();
        LimitActivity limit = Robolectric.buildActivity(LimitActivity.class, next()).setup().get();
        TextView text = limit.findViewById(R.id.limit_text);
        TestBackend.idleUntil(() -> text.getText().length() > 0);
        assertEquals("支付限额", ((TextView) limit.findViewById(R.id.txtv_top_title)).getText().toString());
        assertTrue(text.getText().toString().startsWith("银行卡支付限额"));
    }

    /** Job 30: Alipay's and UMPay's unpaid answers report payFail and show the fail page; the Alipay order goes out signed. */
    @Test
    public void job30_unpaidAnswerReportsPayFailAndShowsTheFailPage() throws Exception {
        JSONObject property = first("getPropertyOrderList", "charges");
        String orderNo = property.getString("orderNo");
        WXPayEntryActivity entry = null;
        for (int row = 0; row < 2; row++) {
            entry = Robolectric.buildActivity(WXPayEntryActivity.class, tap(platforms(payWay(message(1, property))), row)).setup().get();
            Intent result = next();
            assertFalse(result.getBooleanExtra("result", true));
            assertEquals(R.drawable.pay_fail, shownImage(result));
            if (row == 0) {
                assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
                assertTrue(signedWithTheSeedKey(AliPayTestHook.lastOrderInfo()));
            }
            String code = row == 0 ? "6001" : "9999";
            TestBackend.idleUntil(() -> payFails(orderNo, code) == 1);
        }
        // backing out of UMPay's pay screen brings no data back: unpaid too
        backOut(entry);
        assertFalse(next().getBooleanExtra("result", true));
    }

    /** Job 31: PayWaitActivity, given the same extras, pays through its older beans and shows the answer. */
    @Test
    public void job31_payWaitShowsTheUnpaidAnswers() throws Exception {
        JSONObject parking = first("getParkingOrderList", "charges");
        Intent alipay = tap(platforms(payWay(message(2, parking))), 0);
        Robolectric.buildActivity(PayWaitActivity.class, alipay.setClass(app, PayWaitActivity.class)).setup();
        TestBackend.idleUntil(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent upay = tap(platforms(payWay(message(2, parking))), 1);
        PayWaitActivity wait = Robolectric.buildActivity(PayWaitActivity.class, upay.setClass(app, PayWaitActivity.class)).setup().get();
        TestBackend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("umpResultCode:9999"));
        backOut(wait);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Paid answers (set by the test's hooks) show the success page and report nothing; 返回首页 goes home. */
    @Test
    public void paidAnswerShowsTheSuccessPageAndBackToHomeReturnsHome() {
        AliPayTestHook.paid(true);
        QuickPayTestHook.paid(true);
        JSONObject parking = first("getParkingOrderList", "charges");
        Intent result = null;
        for (int row = 0; row < 2; row++) {
            Robolectric.buildActivity(WXPayEntryActivity.class, tap(platforms(payWay(message(2, parking))), row)).setup();
            result = next();
            assertTrue(result.getBooleanExtra("result", false));
        }
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals(R.drawable.pay_success, shadowOf(((ImageView) page.findViewById(R.id.pay_result_image)).getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.btn_payresult_backtomain).performClick();
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(page.isFinishing());
        assertEquals(0, payFails(parking.getString("orderNo"), null));
        // the older wait screen shows the same success page for a paid Alipay answer
        Intent alipay = tap(platforms(payWay(message(2, parking))), 0);
        Robolectric.buildActivity(PayWaitActivity.class, alipay.setClass(app, PayWaitActivity.class)).setup();
        assertEquals(R.drawable.pay_success, shownImage(next()));
    }

    /**
     * 微信支付 asks WeChat's pay API (its stand-in, which refuses) for a prepay id and toasts the failure;
     * WeChat answers through onNewIntent: errCode 0 is paid; any other is reported and shows the fail page.
     */
    @Test
    public void weChatAnswerArrivesThroughOnNewIntent() {
        JSONObject goods = first("getItemOrderList", "orders", "payMethod", "2");
        String sn = goods.getString("merchantTradeSn");
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                tap(platforms(payWay(message(4, goods))), 2)).setup();
        TestBackend.idleUntil(() -> "微信支付下单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("/weixin/cgi-bin/token", "/weixin/pay/genprepay"), weChatCalls());
        entry.newIntent(weChatAnswer(-2));
        assertFalse(next().getBooleanExtra("result", true));
        TestBackend.idleUntil(() -> payFails(sn, "-2") == 1);
        entry.newIntent(weChatAnswer(0));
        assertTrue(next().getBooleanExtra("result", false));
    }

    /** An inactive channel only toasts; an order no longer unpaid gets the server's refusal as a toast. */
    @Test
    public void inactiveChannelAndUnpayableOrderAreRefused() {
        JSONObject parking = first("getParkingOrderList", "charges");
        ListView list = platforms(payWay(message(2, parking)));
        ((PayPlatformItem) list.getAdapter().getItem(2)).setActive("0");
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("该支付方式暂未开通", ShadowToast.getTextOfLatestToast());
        call("calcelParkingOrder", "orderNo", parking.getString("orderNo"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestBackend.idleUntil(() -> "订单不是待支付状态".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The user backs out of UMPay's pay screen, which returns no data. */
    private static void backOut(Activity screen) throws ReflectiveOperationException {
        Method onResult = screen.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(screen, 10000, Activity.RESULT_CANCELED, null);
    }

    /** What a Pay button hands PayWayActivity for an order row of the server's lists. */
    private static PayMessage message(int payType, JSONObject order) {
        PayMessage message = new PayMessage();
        message.setPayType(payType);
        message.setOrderNo(order.getString("orderNo"));
        message.setMerchantTradeSn(order.getString("merchantTradeSn"));
        message.setPrice(order.getString("tradeAmount"));
        message.setSubject("智慧社区缴费");
        message.setBody("智慧社区缴费");
        return message;
    }

    private PayWayActivity payWay(PayMessage message) {
        Intent intent = new Intent(app, PayWayActivity.class).putExtra("message", message);
        return Robolectric.buildActivity(PayWayActivity.class, intent).setup().get();
    }

    /** The platform list, once the server's three platforms are shown. */
    private static ListView platforms(PayWayActivity payWay) {
        ListView list = payWay.findViewById(R.id.listv_payway);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 3);
        return list;
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtv_item_payway)).getText().toString();
    }

    /** Taps a channel and returns the pay screen it starts once the server answered. */
    private Intent tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next();
    }

    private Intent next() {
        TestBackend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private int shownImage(Intent result) {
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        return shadowOf(((ImageView) page.findViewById(R.id.pay_result_image)).getDrawable()).getCreatedFromResId();
    }

    /** WeChat's pay answer as its app sends it to the entry activity. */
    private Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private JSONObject call(String api, String... params) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AppPrefs.getToken(app));
        map.put("accountId", AppPrefs.getAccountIdOrEmpty(app));
        map.put("pageSize", "10");
        map.put("pageNo", "0");
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        return JSON.parseObject((String) ApiClient.request(System.getProperty("ecom.url") + api + "ByIsi.ihtml", map, app));
    }

    private JSONObject first(String api, String list, String... params) {
        return call(api, params).getJSONArray(list).getJSONObject(0);
    }

    /** payFail reports the stub server logged for the order (with that errorCode, or any when null). */
    private int payFails(String orderNo, String errorCode) {
        return (int) backend.log().stream().filter(e -> "payFail".equals(e.getString("event")) && orderNo.equals(e.getString("orderNo"))
                && (errorCode == null || errorCode.equals(e.getString("errorCode")))).count();
    }

    /** The paths WeChat's pay API stand-in was asked for, in order. */
    private List<String> weChatCalls() {
        return backend.log().stream().filter(e -> "weixin".equals(e.getString("event"))).map(e -> e.getString("path")).collect(Collectors.toList());
    }

    /** Whether the Alipay order string's sign verifies with the public half of the seed's RSA key. */
    private static boolean signedWithTheSeedKey(String payInfo) throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        byte[] der = Base64.getDecoder().decode(JSON.parseObject(seed).getJSONObject("pay").getString("alipayPrivateKey"));
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        int at = payInfo.indexOf("&sign=\"");
        String sign = URLDecoder.decode(payInfo.substring(at + 7, payInfo.indexOf('"', at + 7)), "UTF-8");
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        verify.update(payInfo.substring(0, at).getBytes(StandardCharsets.UTF_8));
        return !sign.isEmpty() && verify.verify(Base64.getDecoder().decode(sign));
    }
}
