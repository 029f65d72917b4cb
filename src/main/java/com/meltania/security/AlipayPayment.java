/*
 * Builds an order string of key="value" pairs from an OrderInfo, signs it with the order's signKey
 * and appends the URL-encoded signature and sign_type. The result goes to AlipayTask, which runs
 * the payment off the main thread. activity and handler are package-visible because AlipayTask
 * reads them to make the payment call and deliver its result.
 */
package com.meltania.security;

import android.app.Activity;
import android.os.Handler;

import com.meltania.a.a.OrderInfo;

import java.net.URLEncoder;

public class AlipayPayment {

    Activity activity;
    private OrderInfo order;
    Handler handler;

    public AlipayPayment(Activity activity, OrderInfo order, Handler handler) {
        this.activity = activity;
        this.order = order;
        this.handler = handler;
    }

    /**
     * Each value is wrapped in double quotes and the pairs are joined with &. Only notify_url is
     * URL-encoded, and a null field shows up as the text null.
     */
    private String buildOrderString() {
        StringBuilder builder = new StringBuilder();
        builder.append("partner=").append("\"").append(order.getPartner()).append("\"");
        builder.append("&out_trade_no=").append("\"").append(order.getOutTradeNo()).append("\"");
        builder.append("&subject=").append("\"").append(order.getSubject()).append("\"");
        builder.append("&body=").append("\"").append(order.getBody()).append("\"");
        builder.append("&total_fee=").append("\"").append(order.getTotalFee()).append("\"");
        builder.append("&notify_url=").append("\"").append(URLEncoder.encode(order.getNotifyUrl()));
        builder.append("\"");
        // service, _input_charset, payment_type and it_b_pay have the same values for every order.
        builder.append("&service=").append("\"mobile.securitypay.pay");
        builder.append("\"");
        builder.append("&_input_charset=").append("\"utf-8");
        builder.append("\"");
        builder.append("&payment_type=").append("\"1");
        builder.append("\"");
        builder.append("&seller_id=").append("\"").append(order.getSellerId());
        builder.append("\"");
        builder.append("&it_b_pay=").append("\"1m");
        builder.append("\"");
        return builder.toString();
    }

    private String signTypeParam() {
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

    public void pay() {
        String orderInfo = buildOrderString();
        // The exact string returned here is what gets signed, so the pairs must not change after
        // this call.
        String signedInfo = OrderSigner.sign(orderInfo, order.getSignKey());
        // Gives <pairs>&sign="<encoded signature>"&sign_type="RSA".
        String payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(signedInfo) + "\"&" + signTypeParam();
        new AlipayTask(this).execute(payInfo);
    }
}
