/*
 * Returns the absolute path of the app's databases folder under its data directory, creating the
 * folder when it is missing.
 */
package com.meltania.db.path;

import android.content.Context;

import java.io.File;

public class DatabaseDirectory {
    public static String getDatabasePath(Context context) {
        File databaseDir = new File(context.getApplicationInfo().dataDir + "/databases/");
        if (!databaseDir.isDirectory()) {
            databaseDir.mkdirs();
        }
        return databaseDir.getAbsolutePath();
    }
}
