/*
 * Decides whether a server version string is newer than the installed app's version name by
 * comparing dot-separated numeric parts from left to right.
 */
package com.meltania.shimao.util;

import android.content.Context;

public class VersionUtil {

    /**
     * 检测是否需要更新
     *
     * @return true 服务器版本较新，false 无需更新或版本号无法解析
     */
    public static boolean isUpdateAvailable(String serverVer, Context context) {

        String appVer = AppInfo.getVersionName(context);

        int appVerLen = appVer.split("\\.").length;
        int serverVerLen = serverVer.split("\\.").length;

        StringBuilder appVerSB = new StringBuilder(appVer);
        StringBuilder serverVerSB = new StringBuilder(serverVer);

        int len;
        // The shorter version is padded with ".0" parts so both split into the same count. For
        // example, app "1.2" against server "1.2.1" becomes "1.2.0", and the third part 0 < 1
        // gives true.
        if (appVerLen > serverVerLen) {
            len = appVerLen;
            for (int i = 0; i < appVerLen - serverVerLen; i++) {
                serverVerSB.append(".0");
            }
        } else {
            len = serverVerLen;
            for (int i = 0; i < serverVerLen - appVerLen; i++) {
                appVerSB.append(".0");
            }
        }

        appVer = appVerSB.toString();
        serverVer = serverVerSB.toString();

        String[] av = appVer.split("\\.");
        String[] sv = serverVer.split("\\.");

        try {
            // This pass only checks that every part parses, so a part such as "2b" throws
            // NumberFormatException before any comparison and the method answers false.
            for (int i = 0; i < len; i++) {
                Integer.parseInt(av[i]);
                Integer.parseInt(sv[i]);
            }
            for (int i = 0; i < len; i++) {
                if (Integer.parseInt(av[i]) > Integer.parseInt(sv[i])) {
                    return false;
                }
                if (Integer.parseInt(av[i]) == Integer.parseInt(sv[i])) {
                    continue;
                }
                if (Integer.parseInt(av[i]) < Integer.parseInt(sv[i])) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        // Reached only when every part is equal, so the same version means no update.
        return false;

    }
}
