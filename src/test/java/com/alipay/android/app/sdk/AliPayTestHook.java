package com.alipay.android.app.sdk;

/** Test side only: makes the Alipay stand-in answer paid (9000), or unpaid again. */
public final class AliPayTestHook {

    public static void paid(boolean paid) {
        AliPay.nextResult = paid ? "resultStatus={9000};memo={};result={}" : AliPay.UNPAID;
    }

    public static String lastOrderInfo() {
        return AliPay.lastOrderInfo;
    }
}
