/*
 * Stores a device uuid and a bound or not-bound flag in the app's default shared preferences. Each
 * save uses commit, so it finishes writing before returning.
 */
package com.meltania.shimao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserPrefs {
    public static void saveUuid(Context context, String uuid){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uuid", uuid);
        editor.commit();
    }


    // 设备已绑定(ok),设备未绑定 (not)
    public static void saveBindFlag(Context context, boolean ok){
        String flag = ok?"ok":"not";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bind_flag", flag);
        editor.commit();
    }

    public static boolean isBound(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String flag = preferences.getString("bind_flag", "");
        // A missing flag reads as "", so a device never saved as bound counts as not bound; the
        // match on "ok" ignores case.
        return "ok".equalsIgnoreCase(flag);
    }

    public static String getUuid(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" until saveUuid has stored a value.
        return preferences.getString("uuid", "");
    }
}
