/*
 * Callback that gets the stored and target versions when AppDatabase upgrades.
 */
package com.meltania.db.listener;

import android.database.sqlite.SQLiteDatabase;

public interface UpgradeListener {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
