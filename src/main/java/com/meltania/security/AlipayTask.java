/*
 * Runs the payment SDK call with the first string parameter on a background thread. Back on the
 * main thread, it wraps the returned string in a Message with what = 1 and sends it to the
 * payment's handler.
 */
package com.meltania.security;

import android.os.AsyncTask;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * dispatch alipay result to handler.
 *
 */
class AlipayTask extends AsyncTask<String, Integer, String> {

    final AlipayPayment payment;

    AlipayTask(AlipayPayment payment) {
        this.payment = payment;
    }

    protected String pay(String... params) {
        AliPay alipay = new AliPay(payment.activity, payment.handler);
        // Only params[0] is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return alipay.pay(params[0]);
    }

    protected void dispatchResult(String result) {
        super.onPostExecute(result);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        payment.handler.sendMessage(message);
    }

    @Override
    protected String doInBackground(String ... params) {
        return pay(params);
    }

    @Override
    protected void onPostExecute(String result) {
        dispatchResult(result);
    }
}
