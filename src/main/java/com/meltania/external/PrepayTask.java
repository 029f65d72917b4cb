/*
 * Runs both WeChat calls off the main thread, in order: the token reply's access_token goes into
 * the prepay URL, and the runner builds the prepay body at that moment. Any exception from the
 * network or from parsing ends in a null result, which onPostExecute passes to the runner on the
 * main thread.
 */
package com.meltania.external;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Gets a WeChat access token with the app secret, then the order's prepay id; hands the id (null on
 * any failure) to the runner.
 */
class PrepayTask extends AsyncTask<Void, Void, String> {

    final ExternalActionRunner runner;

    PrepayTask(ExternalActionRunner runner) {
        this.runner = runner;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The weixin.url system property can point both calls at another host; its value must
            // end with a slash.
            String base = System.getProperty("weixin.url", "https://api.weixin.qq.com/");
            String token = JSON.parseObject(request(base + "cgi-bin/token?grant_type=client_credential&appid="
                    + URLEncoder.encode(runner.order.getAppId(), "UTF-8") + "&secret="
                    + URLEncoder.encode(runner.order.getAppSecret(), "UTF-8"), null)).getString("access_token");
            return JSON.parseObject(request(base + "pay/genprepay?access_token=" + token,
                    runner.buildPrepayArgs())).getString("prepayid");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String prepayId) {
        runner.sendPayReq(prepayId);
    }

    /**
     * GET when body is null, else POST of the body.
     */
    private static String request(String url, String body) throws Exception {
        // Both timeouts are 10 seconds, so a stalled call ends in an exception and a null prepay
        // id.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (body != null) {
            // Setting doOutput makes HttpURLConnection send a POST; without a body the request
            // stays a GET.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            data.write(buffer, 0, n);
        }
        in.close();
        conn.disconnect();
        return data.toString("UTF-8");
    }
}
