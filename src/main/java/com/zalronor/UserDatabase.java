/*
 * Wraps one writable SQLite handle for inserts into the user, lock and reminder tables, row
 * counts, and raw queries that turn each result row into a list of column strings. The constructor
 * opens the database through DatabaseHelper, and every method shares that handle. The insert
 * methods catch exceptions and log them instead of throwing.
 */
package com.zalronor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class UserDatabase {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private final Context context;

	public UserDatabase(Context c) {
		this.context = c;
		dbHelper = new DatabaseHelper(context);
		// getWritableDatabase runs DatabaseHelper's onCreate or onUpgrade when the file is new or
		// older, so the tables exist before any other method here runs.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Runs the SQL exactly as given, with no bound arguments. The query must return at least five
	 * columns or getString throws. For example, the row (1, 'zalronor.db', 'Akuntansi UKM', '1',
	 * '') from select * on user becomes ["1", "zalronor.db", "Akuntansi UKM", "1", ""].
	 */
	public ArrayList queryFiveColumns(String sql) {
		ArrayList list = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ArrayList current = new ArrayList();
			current.add(cursor.getString(0));
			current.add(cursor.getString(1));
			current.add(cursor.getString(2));
			current.add(cursor.getString(3));
			current.add(cursor.getString(4));
			list.add(current);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * Only kd is unique, so each call adds another row with the same fixed values.
	 */
	public void addDefaultUser() {
		ContentValues newValues = new ContentValues();
		newValues.put("nama", "zalronor.db");
		newValues.put("view", "Akuntansi UKM");
		newValues.put("status", "1");
		newValues.put("ket", "");
		db.insert("user", null, newValues);
	}

	public void insertUser(String nama, String view, String status, String ket) {
		ContentValues newValues = new ContentValues();
		newValues.put("nama", nama);
		newValues.put("view", view);
		newValues.put("status", status);
		newValues.put("ket", ket);
		// The try only wraps insert; the row id that insert returns is discarded.
		try {
			db.insert("user", null, newValues);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
	}

	public void insertReminder(String title, String subtitle, String date, String repeat, String status, String action) {
		ContentValues newValues = new ContentValues();
		newValues.put("title", title);
		newValues.put("subtitle", subtitle);
		newValues.put("date", date);
		newValues.put("repeat", repeat);
		newValues.put("status", status);
		newValues.put("action", action);
		try {
			db.insert("reminder", null, newValues);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
	}

	public int countUsers() {
		String sql = "select count(*) from user";
		// count(*) always yields exactly one row, so getInt(0) is 0 for an empty table rather than
		// failing.
		Cursor mcursor = db.rawQuery(sql, null);
		int icount = 0;
		if (mcursor != null) {
			mcursor.moveToFirst();
			icount = mcursor.getInt(0);
			if (mcursor.getInt(0) == 0)
				icount = 0;
		}
		mcursor.close();
		return icount;
	}

	/**
	 * Behaves like queryFiveColumns: same column count, same string conversion and same
	 * empty-result handling.
	 */
	public ArrayList queryFiveColumnsAgain(String sql) {
		ArrayList list = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ArrayList current = new ArrayList();
			current.add(cursor.getString(0));
			current.add(cursor.getString(1));
			current.add(cursor.getString(2));
			current.add(cursor.getString(3));
			current.add(cursor.getString(4));
			list.add(current);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public void insertLock(String username, String password, String status, String ket) {
		ContentValues newValues = new ContentValues();
		newValues.put("username", username);
		newValues.put("password", password);
		newValues.put("status", status);
		newValues.put("ket", ket);
		try {
			db.insert("lock", null, newValues);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
	}

	public int countLocks() {
		String sql = "select count(*) from lock";
		// Follows the same steps as countUsers, but on the lock table.
		Cursor mcursor = db.rawQuery(sql, null);
		int icount = 0;
		if (mcursor != null) {
			mcursor.moveToFirst();
			icount = mcursor.getInt(0);
			if (mcursor.getInt(0) == 0)
				icount = 0;
		}
		mcursor.close();
		return icount;
	}

	/**
	 * Seven columns match the reminder table's kd plus its six text columns when it is read with
	 * select *; a query returning fewer columns makes getString throw.
	 */
	public ArrayList querySevenColumns(String sql) {
		ArrayList list = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ArrayList current = new ArrayList();
			current.add(cursor.getString(0));
			current.add(cursor.getString(1));
			current.add(cursor.getString(2));
			current.add(cursor.getString(3));
			current.add(cursor.getString(4));
			current.add(cursor.getString(5));
			current.add(cursor.getString(6));
			list.add(current);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

}
