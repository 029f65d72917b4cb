/*
 * Base for data access: each instance takes the shared AppDatabase and opens its writable handle
 * once in the constructor, then passes table operations straight to that handle.
 */
package com.meltania.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltania.db.AppDatabase;

public class BaseDao {
    protected AppDatabase helper;
    protected SQLiteDatabase db;

    public BaseDao(Context context, String name, int version) {
        helper = AppDatabase.getInstance(context, name, version);
        db = helper.getWritableDatabase();
    }
    
    /**
     * The lock belongs to this DAO instance only, not to other DAOs. insert returns the new row
     * id, or -1 when it fails.
     */
    public synchronized long insert(String table, ContentValues value) {
        return db.insert(table, null, value);
    }

    public synchronized long update(String table, ContentValues value,
            String where, String[] whereArgs) {
        return db.update(table, value, where, whereArgs);
    }
    
    public synchronized long delete(String table, String where, String[] whereArgs) {
        return db.delete(table, where, whereArgs);
    }
    
    /**
     * Selects every column of every row. The caller owns the returned Cursor and must close it.
     */
    public synchronized Cursor queryAll(String table) {
        return db.query(table, null, null, null, null, null, null);
    }
    
    public synchronized Cursor query(String table, String where,
            String[] whereArgs, String groupBy, String having,
            String orderBy, String limit) {
        return db.query(table, null, where, whereArgs, groupBy, having,
                orderBy, limit);
    }
}
