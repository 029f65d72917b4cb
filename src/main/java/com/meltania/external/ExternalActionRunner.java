/*
 * Pays through WeChat in two steps that share the nonce and timestamp fields. start sets both and
 * launches PrepayTask, which calls buildPrepayArgs off the main thread; its onPostExecute then
 * hands the prepay id to sendPayReq. Since the package and both signatures use those same two
 * values, start must come before either builder, and a new start replaces them.
 */
package com.meltania.external;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.meltania.action.type.ExternalAction;
import com.meltania.pay.bean.WxPayOrder;
import com.meltania.shimao.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Pays an ExternalAction through the WeChat app: PrepayTask gets the order's prepay id from
 * WeChat, then the signed pay request goes to WeChat, which answers in wxapi.WXPayEntryActivity.
 */
public class ExternalActionRunner {
    Activity activity;
    WxPayOrder order;
    private String nonceStr;
    private String timeStamp;

    public ExternalActionRunner(Activity activity, ExternalAction action) {
        this.activity = activity;
        this.order = (WxPayOrder) action;
    }

    public void start() {
        // The MD5 hex of a random number below 10000, so the nonce is always 32 lower-case hex
        // characters.
        nonceStr = digest("MD5", String.valueOf(new Random().nextInt(10000)));
        // Whole seconds since the epoch.
        timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        new PrepayTask(this).execute();
    }

    /**
     * The order package, signed (MD5, upper case) with the partner key.
     */
    private String buildPackage() throws Exception {
        // The signed text and the sent text list these keys in this same ascending order.
        String[][] params = {{"bank_type", "WX"}, {"body", order.getBody()}, {"fee_type", "1"},
                {"input_charset", "UTF-8"}, {"notify_url", order.getNotifyUrl()},
                {"out_trade_no", order.getOrderNo()}, {"partner", order.getPartnerId()},
                {"spbill_create_ip", "127.0.0.1"}, {"total_fee", order.getTotalFee()}};
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        // The signed text takes raw values while the returned package takes URL-encoded ones; e.g.
        // a body of "a b" is signed as body=a b but sent as body=a+b.
        for (String[] param : params) {
            plain.append(param[0]).append('=').append(param[1]).append('&');
            encoded.append(param[0]).append('=').append(URLEncoder.encode(param[1], "UTF-8")).append('&');
        }
        // The partner key ends only the signed text; the returned package never contains it.
        plain.append("key=").append(order.getPartnerKey());
        return encoded.append("sign=").append(digest("MD5", plain.toString()).toUpperCase()).toString();
    }

    /**
     * The body of the prepay request, signed (SHA1) with the app key.
     */
    final String buildPrepayArgs() throws Exception {
        String pkg = buildPackage();
        JSONObject args = new JSONObject();
        args.put("appid", order.getAppId());
        args.put("traceid", order.getOrderNo());
        args.put("noncestr", nonceStr);
        args.put("package", pkg);
        args.put("timestamp", timeStamp);
        // Covers the app key and the other fields in key order, using the very package string
        // placed in args.
        args.put("app_signature", digest("SHA1", "appid=" + order.getAppId() + "&appkey=" + order.getAppKey()
                + "&noncestr=" + nonceStr + "&package=" + pkg + "&timestamp=" + timeStamp
                + "&traceid=" + order.getOrderNo()));
        args.put("sign_method", "sha1");
        return args.toJSONString();
    }

    final void sendPayReq(String prepayId) {
        // PrepayTask passes null when any step fails, so only a toast appears and nothing goes to
        // WeChat.
        if (prepayId == null) {
            ToastUtil.showToast(activity, "微信支付下单失败");
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        // Signed like the prepay args, but over the fixed package value and the prepay id.
        req.sign = digest("SHA1", "appid=" + req.appId + "&appkey=" + order.getAppKey() + "&noncestr=" + nonceStr
                + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + prepayId
                + "&timestamp=" + timeStamp);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.getAppId());
        api.registerApp(order.getAppId());
        api.sendReq(req);
    }

    /**
     * Lower-case hex digest of the UTF-8 text.
     */
    static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each byte is masked to 0..255 and printed as two hex digits, so MD5 gives 32
            // characters and SHA1 40.
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
