/*
 * Replaces SQLiteOpenHelper's open logic and caches one SQLiteDatabase in database, at a path
 * built from DatabaseDirectory and name. getWritableDatabase opens or creates the file and, when
 * the stored version differs, runs onCreate or onUpgrade in one transaction before onOpen.
 * getReadableDatabase returns the cached handle, or opens the file directly when the writable open
 * throws. The initializing flag stops either getter from being re-entered through the callbacks,
 * and close refuses to run during an open.
 */
package com.meltania.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltania.db.path.DatabaseDirectory;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
	protected static final String TAG = BaseDatabaseHelper.class.getSimpleName();
	protected final Context context;
	protected final String name;
	protected final SQLiteDatabase.CursorFactory factory;
	protected final int version;
	protected SQLiteDatabase database = null;
	protected boolean initializing = false;

	private String databasePath;

	public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		if (version < 1)
			throw new IllegalArgumentException("Version must be >= 1, was "
					+ version);

		this.context = context;
		this.name = name;
		this.factory = factory;
		this.version = version;

		// For example, name "app.db" gives dataDir/databases/app.db, and the folder is created
		// here if it is missing.
		databasePath = DatabaseDirectory.getDatabasePath(context) + "/" + name;
	}
 
	@Override
	public synchronized void close() {
		if (initializing)
			throw new IllegalStateException("Closed during initialization");

		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		if (database != null && database.isOpen()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException(
					"getReadableDatabase called recursively");
		}

		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			if (name == null)
				throw e;
			Log.e(TAG, "Couldn't open " + name
					+ " for writing (will try read-only):", e);
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;
			db = SQLiteDatabase.openDatabase(databasePath, factory,
					SQLiteDatabase.OPEN_READONLY);
			// The fallback does no create or upgrade, so a file whose stored version differs is
			// rejected instead of opened.
			if (db.getVersion() != version) {
				throw new SQLiteException(
						"Can't upgrade read-only database from version "
								+ db.getVersion() + " to " + version + ": "
								+ databasePath);
			}

			onOpen(db);
			Log.w(TAG, "Opened " + name + " in read-only mode");
			database = db;
			return database;
		} finally {
			initializing = false;
			// Closes the handle when the version check or onOpen threw, because it was never
			// cached.
			if (db != null && db != database)
				db.close();
		}
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException(
					"getWritableDatabase called recursively");
		}

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			initializing = true;
			if (name == null) {
				db = SQLiteDatabase.create(null);
			} else {
				db = SQLiteDatabase.openOrCreateDatabase(databasePath, factory);
			}

			int version = db.getVersion();

			// A stored version of 0 means a new file and calls onCreate; a stored 1 with version 2
			// calls onUpgrade(db, 1, 2). The new version is written in the same transaction, so a
			// throwing callback rolls everything back and the next open tries again.
			if (version != this.version) {
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, version, this.version);
					}
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			onOpen(db);
			success = true;
			return db;
		} finally {
			initializing = false;
			if (success) {
				// Any handle cached earlier, such as one from the fallback, is replaced here, and
				// an error while closing it is ignored.
				if (database != null) {
					try {
						database.close();
					} catch (Exception e) {
					}
				}
				database = db;
			} else {
				if (db != null)
					db.close();
			}
		}
	}

	@Override
	public abstract void onCreate(SQLiteDatabase db);

	@Override
	public void onOpen(SQLiteDatabase db) {
	}

	@Override
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
