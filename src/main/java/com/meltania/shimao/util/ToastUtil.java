/*
 * Shows short or long toasts through one shared Toast and one view taken from Toast.makeText. A
 * new message replaces the text of the current toast instead of queuing another. Each public
 * method passes the application context, and any exception while showing is swallowed.
 */
package com.meltania.shimao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    //保持单个实例，防止toast被无限开启
    @SuppressLint("ShowToast")
    private static void ensureToast(Context ctx) {
        // The toast and its view are each created on first use with the context of that call,
        // which is the application context when reached from the public methods.
        if (toast == null) {
            toast = new Toast(ctx);
        }
        if (toastView == null) {
            toastView = Toast.makeText(ctx, "", Toast.LENGTH_SHORT).getView();
        }
        toast.setView(toastView);
    }

    public static void showToast(Context ctx, int id) {
        showToastWithDuration(ctx.getApplicationContext(), id, Toast.LENGTH_SHORT);
    }

    private static void showToastWithDuration(Context ctx, int id, int duration) {
        // Resource id 0 means no message, so nothing is shown.
        if (id == 0) {
            return;
        }
        try {
            //保持单个实例，防止toast被无限开启
            ensureToast(ctx);
            toast.setText(id);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception ignore) {
        }
    }

    public static void showToast(Context ctx, CharSequence msg) {
        showToastWithDuration(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    private static void showToastWithDuration(Context ctx, CharSequence msg, int duration) {
        try {
            //保持单个实例，防止toast被无限开启
            ensureToast(ctx);
            toast.setText(msg);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception ignore) {
        }
    }

    public static void showLongToast(Context ctx, CharSequence msg) {
        showToastWithDuration(ctx.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

//    提前创建Toast的View
    private static View toastView;


}
