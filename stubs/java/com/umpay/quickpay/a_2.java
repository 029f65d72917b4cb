/*
 * Stand-in for the UMPay quick-pay SDK's order bean (not served by Maven Central), under the
 * name the app's UmPayLauncher uses: a(order no), b(order time), c(order extra), d(amount).
 */
package com.umpay.quickpay;

public class a_2 {

    String orderId;
    String orderTime;
    String orderExtra;
    String amount;

    public void a(String orderId) {
        this.orderId = orderId;
    }

    public void b(String orderTime) {
        this.orderTime = orderTime;
    }

    public void c(String orderExtra) {
        this.orderExtra = orderExtra;
    }

    public void d(String amount) {
        this.amount = amount;
    }
}
