/*
 * Sets up the SQLite schema. SQLiteOpenHelper calls onCreate when the file is first created and
 * onUpgrade when the stored version is below DATABASE_VERSION, and both run the same
 * create-if-missing statements. hutang and piutang pair a journal's tgl and jurnal with a
 * tgl_bayar and jurnal_bayar value.
 */
package com.zalronor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the seven ledger tables. It reads the database file name from
 * LedgerDatabase.databaseName.
 */
class LedgerDatabaseHelper extends SQLiteOpenHelper
{
	public LedgerDatabaseHelper(Context context)
	{
		super(context, LedgerDatabase.databaseName, null, DATABASE_VERSION);
	}
 
	@Override
	public void onCreate(SQLiteDatabase db)//this methods get called when database is created
	{
		// The autoincrement kd gives entries a rising key. JurnalDeleteConfirmListener sorts by it
		// to tell a journal's first entry from its second.
		db.execSQL("create table if not exists jurnal (kd integer PRIMARY KEY " +
		      						"autoincrement,tgl text,jurnal text,perkiraan text,debet numeric,kredit numeric)");
		// rekening has no key, so nothing stops duplicate rows.
		db.execSQL("create table if not exists rekening (kdrek text,nama text,tipe text)");
		db.execSQL("create table if not exists perkiraan (kd integer PRIMARY KEY " +
		      						"autoincrement,kdrek text,nama text,saldod numeric,saldok numeric)");
		db.execSQL("create table if not exists laporan (kd integer PRIMARY KEY " +
		      						"autoincrement,tgl text,labarugi text,lapneraca text)");
		db.execSQL("create table if not exists perusahaan (kd integer PRIMARY KEY " +
		      						"autoincrement,nama text,alamat text,telepon text,email text)");
		// Neither table has a key. JurnalDeleteConfirmListener reads columns 2 and 3 by index as
		// tgl_bayar and jurnal_bayar.
		db.execSQL("create table if not exists hutang (tgl text,jurnal text," +
		      						"tgl_bayar text,jurnal_bayar text)");
		db.execSQL("create table if not exists piutang (tgl text,jurnal text," +
		      						"tgl_bayar text,jurnal_bayar text)");
	}
  
	/**
	 * This only re-runs onCreate. Its "if not exists" statements add tables that are missing, but
	 * existing tables keep their old columns and rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		onCreate(db);
	}

	/**
	 * Raising this number triggers onUpgrade on existing installs, which only creates missing
	 * tables.
	 */
	private static final int DATABASE_VERSION = 6;
}
