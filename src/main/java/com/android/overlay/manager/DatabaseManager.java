/*
 * Opens one SQLite file during the background load step and lets SQLiteOpenHelper compare the
 * stored version with the requested one, upgrading one version at a time.
 */
package com.android.overlay.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;

/**
 * Keeps the application's data version. Opening it on load runs migrate for every version after
 * the one stored on the device, up to DATABASE_VERSION. A subclass sets DATABASE_VERSION in its
 * static block before it creates its instance, and replaces the base instance.
 */
public class DatabaseManager extends SQLiteOpenHelper implements OnLoadListener {

	private static final String DATABASE_NAME = "overlay.db";

	/**
	 * Read only when a constructor runs, so changing it after an instance exists does not affect
	 * that instance.
	 */
	protected static int DATABASE_VERSION = 1;

	protected static DatabaseManager instance;

	static {
		instance = new DatabaseManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public DatabaseManager() {
		super(RunningEnvironment.getInstance().getApplicationContext(), DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	@Override
	public void onLoad() {
		// Opening the database is what triggers onCreate or onUpgrade, so all version work happens
		// here, on the background thread.
		getWritableDatabase();
	}

	/**
	 * A new database starts directly at DATABASE_VERSION, with no tables and no migrate call.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example: stored version 2 and DATABASE_VERSION 5 call migrate for 3, 4 and 5, in that
		// order.
		for (int version = oldVersion + 1; version <= newVersion; version++) {
			migrate(db, version);
		}
	}

	protected void migrate(SQLiteDatabase db, int toVersion) {
	}

}
