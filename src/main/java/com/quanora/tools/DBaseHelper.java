/*
 * Opens the ysdk.db SQLite database at schema version 1 and, on first creation, builds the payInfo
 * table that PayInfoDao reads and writes.
 */
package com.quanora.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBaseHelper extends SQLiteOpenHelper{

	public static final String name = "ysdk.db";
	private static final int version = 1;

    public static final String TABLE = "payInfo";
	public DBaseHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Rows hold openId, trade and zoneId as text under an autoincrement _id key; no column is
		// unique, so the same trade can be stored twice.
		String sql = "create table "+TABLE+"(_id integer primary key autoincrement," +
                "openId text," +
                "trade text,zoneId text)";
        sqLiteDatabase.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
	}

}
