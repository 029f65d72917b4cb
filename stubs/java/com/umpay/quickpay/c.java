/*
 * Stand-in for the UMPay quick-pay SDK's launcher (not served by Maven Central), under the name
 * the app's UmPayLauncher uses. Both a(...) overloads start nothing that pays: they post an unpaid
 * result (umpResultCode other than "0000") to the calling activity's onActivityResult with the
 * given request code, as the SDK's pay screen would on its return. Only a test may change
 * resultCode.
 */
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class c {

    public static final String UNPAID = "9999";

    /** The umpResultCode answered; only tests change it. */
    static String resultCode = UNPAID;

    public static void a(Activity activity, String merId, String merCustId, String payType, String payMode,
            String sign, a_2 order, int requestCode) {
        answer(activity, order, requestCode);
    }

    public static void a(Activity activity, String merId, String merCustId, String payType, String payMode,
            a_2 order, int requestCode) {
        answer(activity, order, requestCode);
    }

    private static void answer(final Activity activity, a_2 order, final int requestCode) {
        final String code = resultCode;
        final Intent data = new Intent();
        data.putExtra("umpResultCode", code);
        data.putExtra("umpResultMessage", "0000".equals(code) ? "支付成功" : "未支付");
        data.putExtra("orderId", order.orderId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                            Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode,
                            "0000".equals(code) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
