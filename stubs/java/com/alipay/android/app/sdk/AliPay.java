/*
 * Stand-in for the old Alipay SDK's AliPay (not served by Maven Central). Nothing is paid:
 * pay answers "cancelled" (resultStatus 6001). Only a test may set nextResult to another answer.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    public static final String UNPAID = "resultStatus={6001};memo={};result={}";

    /** What pay answers; only tests change it. */
    static String nextResult = UNPAID;

    /** The last order string handed to pay. */
    static String lastOrderInfo;

    public AliPay(Activity activity, Handler handler) {
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return nextResult;
    }
}
