/*
 * Stores push messages and string preferences in an app-wide SQLite database that is reached
 * through a single shared instance and its open helper. Incoming messages go into the pushdata
 * table through insertPushDataWithLimit, which caps the table at MAX_MSG_NUM rows by trimming the
 * oldest. isMsgExist lets callers check a message id before storing it. Preferences live as
 * key/value rows seeded at creation, then read with getValueByKey and changed with
 * updateValueByKey. Every method catches its own exceptions and falls back to a default result
 * instead of throwing.
 */
package com.sina.push.spns.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.sina.push.spns.response.PushMsgPacket;

public class SinaPushDB {

	private static final String DATABASE_NAME = "sinapush.db";

	/**
	 * Raising this makes onUpgrade drop both tables and recreate them, which discards stored
	 * messages and preferences.
	 */
	private static final int VERSION = 3;

	private DataBaseHelper dbHelper;

	private static final String TABLENAME_PUSHDATA = "pushdata";

	private static final String TABLENAME_PREFERENCE = "sinapush_preference";

	private static final String KEY = "key";

	private static final String VALUE = "value";

	/**
	 * Once an insert pushes the row count past this, one oldest message is deleted, so the table
	 * settles back at 100 rows.
	 */
	private static final int MAX_MSG_NUM = 100;

	private static SinaPushDB instance;
	
	public static final String KEY_AID = "key.aid";
	
	public static final String KEY_NEED_REPORT_AID = "key.need.report.aid";
	
	public static final String KEY_CONNECTION_TYPE = "key.connection.type";
	
	public static final String KEY_IS_PUSHSERVICE_ENABLE = "key.is.pushservice.enable";
	
	public static final String KEY_GSID = "key.gsid";
	
	public static final String KEY_UID = "key.uid";
	
	public static final String KEY_GDID = "key.gdid";

	private SinaPushDB(Context context) {
		dbHelper = new DataBaseHelper(context);
	}

	/**
	 * The first caller's Context builds the helper, and later Contexts are ignored.
	 */
	public static synchronized SinaPushDB getInstance(Context context) {
		if (instance == null)
			instance = new SinaPushDB(context);

		return instance;
	}

	private class DataBaseHelper extends SQLiteOpenHelper {

		public DataBaseHelper(Context context) {
			super(context, DATABASE_NAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder push_sb = new StringBuilder();
			push_sb.append("create table if not exists ")
					.append(TABLENAME_PUSHDATA)
					.append(" (msgid text,msgdata text,cachetime text)");
			db.execSQL(push_sb.toString());

			StringBuilder pref_sb = new StringBuilder();
			pref_sb.append("create table if not exists ")
					.append(TABLENAME_PREFERENCE).append("(key text,value text);");

			db.execSQL(pref_sb.toString());

			// The preference keys are seeded here because updateValueByKey only updates existing
			// rows, so a key never inserted would silently stay absent.
			insertPreference(db, KEY_AID, "");
			insertPreference(db, KEY_NEED_REPORT_AID, "1");
			insertPreference(db, KEY_CONNECTION_TYPE, String.valueOf(1));
			insertPreference(db, KEY_IS_PUSHSERVICE_ENABLE, "");
			insertPreference(db, KEY_GSID, "");
			insertPreference(db, KEY_UID, "");
			insertPreference(db, KEY_GDID, "");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
			if (newversion > oldversion) {

				// The tables are dropped without migration, so an upgrade loses all cached data
				// before onCreate rebuilds and reseeds them.
				db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_PUSHDATA);

				db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_PREFERENCE);

				onCreate(db);
			}
		}
	}

	public void insertPushData(PushMsgPacket data) {
		SQLiteDatabase db = null;
		try {
			ContentValues values = new ContentValues();
			values.put("msgid", data.getMsgID());
			values.put("msgdata", data.getMsgData());
			// The insert time orders rows for trimming in insertPushDataWithLimit.
			values.put("cachetime", System.currentTimeMillis());
			db = dbHelper.getWritableDatabase();
			db.insert(TABLENAME_PUSHDATA, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(db);
		}
	}

	public boolean isMsgExist(String msgID) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		int result = -1;
		boolean isExist = false;
		try {
			String sql = "select count(*) from " + TABLENAME_PUSHDATA
					+ "  where msgid = ?";
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { msgID });
			// count(*) always yields one row, so no match leaves 0 and returns false; an exception
			// also returns false.
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
			if (result > 0)
				isExist = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}
		return isExist;
	}

	public void insertPushDataWithLimit(PushMsgPacket data) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			insertPushData(data);
			// getCount returns -1 on an SQLException, which never exceeds the limit, so no
			// trimming happens then.
			long count = getCount(TABLENAME_PUSHDATA);
			if (count > MAX_MSG_NUM) {
				db = dbHelper.getReadableDatabase();
				// This fetches the single row with the smallest cachetime (limit "0,1") with all
				// columns, so column 0 is msgid as created in onCreate.
				cursor = db.query(TABLENAME_PUSHDATA, null, null, null, null,
						null, "cachetime" + " asc", "0,1");
				String msgID = "";
				if (cursor.moveToFirst())
					msgID = cursor.getString(0);

				LogUtil.debug("insertPushDataWithLimit");
				// The delete matches on msgid, so every row sharing that id goes. For example,
				// with 101 rows, one row is removed and 100 remain.
				if (!TextUtils.isEmpty(msgID)) {
					db = dbHelper.getWritableDatabase();
					db.delete(TABLENAME_PUSHDATA, "msgid=?",
							new String[] { msgID });
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}
	}

	public int getCount(String tableName) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		int result = 0;
		try {
			// The table name is put directly into the SQL, so callers must pass one of this
			// class's table names.
			String sql = "select count(*) from " + tableName;
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst())
				result = cursor.getInt(0);
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}
		return result;
	}

	public void clearTable(String tableName) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.delete(tableName, null, null);
			LogUtil.debug("SinaPushDB.clearTable: clear table successful");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(db);
		}
	}
	
	/**
	 * This takes the open database as a parameter because it runs inside onCreate, where
	 * requesting the database from the helper again would recurse.
	 */
	private void insertPreference(SQLiteDatabase db, String key, String value){
		try{		
			ContentValues values = new ContentValues();
			values.put(KEY, key);
			values.put(VALUE, value);
			
			db.insert(TABLENAME_PREFERENCE, null, values);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public void updateValueByKey(String key, String value) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(VALUE, value);
			String where = KEY + "=?";
			// If no row has this key, nothing is inserted and the call has no effect.
			db.update(TABLENAME_PREFERENCE, cv, where, new String[] { key + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(db);
		}
	}

	public String getValueByKey(String key) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String value = "";
		LogUtil.debug("SinaPushDB -> getValueByKey" + key);
		try {
			db = dbHelper.getWritableDatabase();
			cursor = db.query(TABLENAME_PREFERENCE, null, KEY + "=?",
					new String[] { key + "" }, null, null, null);
			// This returns only the first matching row's value, and returns "" when the key is
			// missing or the query fails.
			if (cursor.getCount() == 0) {
			} else {
				if (cursor.moveToFirst()) {
					value = cursor
							.getString(cursor.getColumnIndex(VALUE));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCurosr(cursor);
			closeDB(db);
		}
		return value;
	}
	
	private void closeCurosr(Cursor cursor) {
		try {
			// A null or already closed cursor is skipped, so finally blocks can call this even
			// when the query threw.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The database is intentionally left open; the shared helper keeps the connection.
	private void closeDB(SQLiteDatabase db) {
	}
}
