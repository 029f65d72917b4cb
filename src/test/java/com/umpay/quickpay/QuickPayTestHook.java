package com.umpay.quickpay;

/** Test side only: makes the UMPay stand-in answer paid ("0000"), or unpaid again. */
public final class QuickPayTestHook {

    public static void paid(boolean paid) {
        c.resultCode = paid ? "0000" : c.UNPAID;
    }
}
