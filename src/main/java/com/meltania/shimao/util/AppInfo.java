/*
 * Reads the app's own version name from the package manager.
 */
package com.meltania.shimao.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    /**
     * 当前应用的版本名（AndroidManifest.xml 的 versionName）
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info, which already holds versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields an empty string instead of the checked exception.
            return "";
        }
    }
}
