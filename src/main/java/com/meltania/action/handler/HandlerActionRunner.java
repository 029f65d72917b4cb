/*
 * Keeps the activity, action and handler given at construction and, on start, passes all three to
 * a new AlipayPayment.
 */
package com.meltania.action.handler;

import android.app.Activity;
import android.os.Handler;

import com.meltania.a.a.OrderInfo;
import com.meltania.action.type.HandlerAction;
import com.meltania.security.AlipayPayment;

/**
 * Pays a HandlerAction through Alipay; AlipayPayment posts the result to the handler.
 */
public class HandlerActionRunner {
    private Activity activity;
    private HandlerAction action;
    private Handler handler;

    public HandlerActionRunner(Activity activity, HandlerAction action, Handler handler) {
        this.activity = activity;
        this.action = action;
        this.handler = handler;
    }

    public void start() {
        // This needs an OrderInfo, as AlipayOrder and AlipayMessage are; any other HandlerAction
        // throws ClassCastException here.
        new AlipayPayment(activity, (OrderInfo) action, handler).pay();
    }
}
