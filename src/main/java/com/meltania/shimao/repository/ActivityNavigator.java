/*
 * Starts activities and routes action messages to the runner that matches each message's type.
 * dispatchMessage picks a runner with an instanceof chain. HandlerActionRunner also receives the
 * Handler, and ScreenAction simply opens ActionScreenActivity. The payment start and dispatch
 * methods all pass their argument to dispatchMessage. Their effect therefore depends entirely on
 * whether the object is one of the four action types.
 */
package com.meltania.shimao.repository;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.meltania.action.direct.DirectActionRunner;
import com.meltania.action.handler.HandlerActionRunner;
import com.meltania.action.screen.ActionScreenActivity;
import com.meltania.action.type.DirectAction;
import com.meltania.action.type.ExternalAction;
import com.meltania.action.type.HandlerAction;
import com.meltania.action.type.ScreenAction;
import com.meltania.external.ExternalActionRunner;
import com.meltania.pay.bean.AlipayOrder;
import com.meltania.pay.bean.UpayOrder;
import com.meltania.pay.bean.WxPayOrder;
import com.meltania.pay.model.AlipayMessage;
import com.meltania.pay.model.UpayMessage;
import com.meltania.pay.model.WxPayMessage;

public class ActivityNavigator {
    private Activity activity;
    private Handler handler;

    public ActivityNavigator(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Builds an explicit intent with no extras or flags and starts it from the held activity.
     */
    public void openActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    // Hands the message to the runner matching its type.
    public void dispatchMessage(Object message) {
        // The checks run in this order, so an object of more than one action type goes to the
        // first match. An object of none of the types is ignored.
        if (message instanceof HandlerAction) {
            new HandlerActionRunner(activity, (HandlerAction) message, handler).start();
        } else if (message instanceof DirectAction) {
            new DirectActionRunner(activity, (DirectAction) message).start();
        } else if (message instanceof ExternalAction) {
            new ExternalActionRunner(activity, (ExternalAction) message).start();
        } else if (message instanceof ScreenAction) {
            // The message itself is not passed to the opened screen.
            openActivity(ActionScreenActivity.class);
        }
    }

    /**
     * Does something only if the order is an instance of one of the action types dispatchMessage
     * checks; otherwise nothing happens.
     */
    public void startAlipay(AlipayOrder order) {
        dispatchMessage(order);
    }

    public void startUpay(UpayOrder order) {
        dispatchMessage(order);
    }

    public void startWxPay(WxPayOrder order) {
        dispatchMessage(order);
    }

    /**
     * Like the payment start methods, the message is routed only by its runtime type.
     */
    public void dispatchAlipayMessage(AlipayMessage message) {
        dispatchMessage(message);
    }

    public void dispatchUpayMessage(UpayMessage message) {
        dispatchMessage(message);
    }

    public void dispatchWxMessage(WxPayMessage message) {
        dispatchMessage(message);
    }
}
