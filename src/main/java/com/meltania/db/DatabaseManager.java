/*
 * Wraps the shared AppDatabase. close releases the singleton itself, so it is closed and cleared
 * for every user, not just this manager.
 */
package com.meltania.db;

import android.content.Context;

public class DatabaseManager {
    protected AppDatabase databaseHelper;
    private Context context;

    public DatabaseManager(Context context, String name, int version) {
        this.context = context.getApplicationContext();
        this.databaseHelper = AppDatabase.getInstance(context.getApplicationContext(), name, version);
    }

    public void close() {
        databaseHelper.release();
    }
}
