/*
 * Opens the app's SQLite database file and defines its three tables, each keyed by an
 * autoincrement kd column followed by text columns.
 */
package com.zalronor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context) {
		// The version is 7, so when the file on the device holds a lower version, SQLiteOpenHelper
		// calls onUpgrade instead of onCreate.
		super(context, "userdb.db", null, 7);
	}

	// Creates the user, lock and reminder tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		String userTable = "create table if not exists user (kd integer PRIMARY KEY autoincrement,nama text,view text,status text,ket text)";
		String lockTable = "create table if not exists lock (kd integer PRIMARY KEY autoincrement,username text,password text,status text,ket text)";
		String reminder = "create table if not exists reminder (kd integer PRIMARY KEY autoincrement,title text,subtitle text,date text,repeat text,status text,action text)";
		db.execSQL(userTable);
		db.execSQL(lockTable);
		db.execSQL(reminder);
	}

	// Creates any missing tables on upgrade
	@Override
	public void onUpgrade(SQLiteDatabase db, int vOld, int vNew) {
		// Every statement uses if not exists, so tables that are already present keep their old
		// columns and rows; only absent tables are added.
		onCreate(db);
	}
}
