package com.meltania.common;

import android.content.Context;
import android.os.AsyncTask;

import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server in the background that the user left the app. The reply is not used.
 */
public class ExitRequest extends AsyncTask<Void, Void, Object> {

    private Context context;
    private String accountId;
    private int type;

    public ExitRequest(Context context, String accountId, int type) {
        // The activities are finishing, so only the application context is kept.
        this.context = context.getApplicationContext();
        this.accountId = accountId;
        this.type = type;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AppPrefs.getToken(context));
        map.put("accountId", accountId);
        map.put("type", String.valueOf(type));
        String baseUrl = System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/");
        return ApiClient.request(baseUrl + "exitByIsi.ihtml", map, context);
    }
}
