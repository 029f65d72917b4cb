/*
 * Holds the one helper for the app database. getInstance builds it on the first call and returns
 * it after that. release closes it and clears it, so the next getInstance call builds a new one.
 * onCreate creates the tables, and upgrades go to an UpgradeListener when one is set.
 */
package com.meltania.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltania.db.listener.UpgradeListener;

// 统一管理数据库的创建和升级
public class AppDatabase extends BaseDatabaseHelper {
    /**
     * Shared by every caller. The name and version given on the first getInstance call decide
     * which database all later callers get.
     */
    private static AppDatabase instance; 

    private UpgradeListener upgradeListener;

    public AppDatabase(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static AppDatabase getInstance(Context context, String name,
            int version) {
        if (instance == null) {
            instance = new AppDatabase(context, name, null, version);
        }
        return instance;
    }

    public synchronized void release() {
        super.close();
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs inside the base helper's transaction, and only when the stored version is 0. If any
        // statement throws, no tables are kept and the version stays 0.
        db.execSQL("create table KeyValue(key text,value text)");
        db.execSQL("create table ValueLiness(key text,value text,liness text,crieatTime text)");
        db.execSQL("create table user(accountId text,realName text,accountUser text,gender text)");
        db.execSQL("create table room(regionName text,buildingName text,roomId text,roomName text,reneInfoId text,reneInfoName text,mark text)");
        db.execSQL("create table feedback(detail text,createTime text)");
        db.execSQL("create table basket(itemId text,itemName text,itemMainPhoto text,itemDescribe text,itemPrice text,itmeUnit text,shoppingProcessId text,merchantId text,merchantName text,count int)");
        db.execSQL("create table merchant(merchantId text,title text,address text,telephone text,mobile text,intro text,contacts text,alias text,mainPhoto text)");
        db.execSQL("create table consignee(consigneeLocationId text,consigneeLocationName text,consigneeTelephone text,consigneeLocationAddress text,defaultLocation text)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With no listener set, the tables are left as they are, but the base helper still stores
        // the new version afterwards.
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(db, oldVersion, newVersion);
        }
    }

}
