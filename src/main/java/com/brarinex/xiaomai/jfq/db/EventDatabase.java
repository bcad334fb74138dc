package com.brarinex.xiaomai.jfq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarinex.xiaomai.jfq.model.SstBatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 本地库：待发送的事件(sst)与积分的校验记录(record)
 */
public class EventDatabase {
	private static EventDatabase instance;
	private SQLiteOpenHelper helper;

	public static synchronized EventDatabase getInstance() {
		if (instance == null) {
			instance = new EventDatabase();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		if (helper != null)
			helper.close();
		helper = new SQLiteOpenHelper(context, "jfq.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE sst (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
				db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY AUTOINCREMENT, hash TEXT, ts TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public synchronized void insertSst(String sst) throws JSONException {
		ContentValues values = new ContentValues();
		values.put("content", new JSONObject(sst).toString());
		helper.getWritableDatabase().insert("sst", null, values);
	}

	public synchronized int countSst() {
		return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "sst");
	}

	public synchronized SstBatch fetchBatch(int count) throws JSONException {
		Cursor cursor = helper.getReadableDatabase().query("sst", new String[] { "_id", "content" },
				null, null, null, null, "_id", String.valueOf(count));
		JSONArray content = new JSONArray();
		long to = 0;
		try {
			while (cursor.moveToNext()) {
				to = cursor.getLong(0);
				content.put(new JSONObject(cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return new SstBatch(content, to);
	}

	public synchronized void deleteBatch(long to) {
		helper.getWritableDatabase().delete("sst", "_id <= ?", new String[] { String.valueOf(to) });
	}

	public synchronized long insertRecord(String hash, String ts) {
		ContentValues values = new ContentValues();
		values.put("hash", hash);
		values.put("ts", ts);
		return helper.getWritableDatabase().insert("record", null, values);
	}

	/**
	 * @return 最新一条记录的{ts, hash}，没有记录时都为null
	 */
	public synchronized String[] getLatestPair() {
		Cursor cursor = helper.getReadableDatabase().query("record", new String[] { "ts", "hash" },
				null, null, null, null, "_id DESC", "1");
		try {
			if (cursor.moveToFirst())
				return new String[] { cursor.getString(0), cursor.getString(1) };
			return new String[2];
		} finally {
			cursor.close();
		}
	}
}
