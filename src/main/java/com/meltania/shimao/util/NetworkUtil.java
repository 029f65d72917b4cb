/*
 * Reports whether the system's active network exists and is available; no active network or no
 * connectivity service gives false.
 */
package com.meltania.shimao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info;
        if (con != null) {
            info = con.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }

        return false;
    }
}
