/*
 * Sends form-encoded POST requests through a fresh Apache client per call, with 15-second connect
 * and read timeouts, and returns the reply body decoded as UTF-8. The request in flight sits in a
 * static field guarded by the class lock, so cancelRequest from another thread can abort it, and
 * execute clears that field afterwards only if it still points at its own request.
 */
package com.meltania.shimao.util;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POSTs a form and returns the reply body; the request in flight can be aborted.
 */
public class HttpClient {

    private static final int TIMEOUT = 15000;

    /**
     * Holds only the most recently started request; a second concurrent execute overwrites it, so
     * cancelRequest then aborts only the newer one.
     */
    private static HttpPost currentRequest;

    public static String execute(String url, Map<String, String> params) throws IOException {
        HttpPost post = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<>();
        // A null map sends an empty form.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
        synchronized (HttpClient.class) {
            currentRequest = post;
        }
        try {
            HttpResponse response = client.execute(post);
            return EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            synchronized (HttpClient.class) {
                // The identity check keeps an older call that finishes late from clearing a newer
                // request.
                if (currentRequest == post) {
                    currentRequest = null;
                }
            }
            // Each call owns its client, so this releases that call's connections whether it
            // succeeded, failed or was aborted.
            client.getConnectionManager().shutdown();
        }
    }

    // 进度框关闭时中止正在进行的请求
    public static void cancelRequest() {
        synchronized (HttpClient.class) {
            if (currentRequest != null) {
                currentRequest.abort();
                currentRequest = null;
            }
        }
    }
}
