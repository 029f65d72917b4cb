/*
 * Fetches an order string over HTTP on a background thread and passes it to
 * WebPayActivity.postOrder on the main thread once the request ends.
 */
package com.meltania.a.b;

import android.os.AsyncTask;

import com.meltania.wxpay.HttpUtil;

class CreateOrderTask extends AsyncTask<Void, Integer, String> {

    final WebPayActivity activity;

    CreateOrderTask(WebPayActivity activity) {
        this.activity = activity;
    }

    protected String requestOrder(Void... params) {
        // The path is appended straight to the base, so a base given in the paycollect.url
        // property must end with a slash.
        byte[] data = HttpUtil.get(System.getProperty("paycollect.url", "http://203.0.113.10:8080/PayCollect/") + "createDirectPayByEpay.ihtml");
        // A null response becomes an empty string, so postOrder still runs.
        return data == null ? "" : new String(data);
    }

    protected void onOrderReceived(String result) {
        super.onPostExecute(result);
        activity.postOrder(result);
    }

    @Override
    protected String doInBackground(Void ... params) {
        return requestOrder(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onOrderReceived(result);
    }
}
