/*
 * Keeps one writable SQLite database and wraps every table access the ledger screens need. The
 * constructor sets the shared static name, builds LedgerDatabaseHelper, and opens the database
 * handle, so an instance must exist before any other call. Insert methods turn their arguments
 * into ContentValues for tables jurnal, laporan, perusahaan, perkiraan, hutang and piutang. Query
 * methods run SQL the caller supplies and copy each cursor row into a list by fixed column
 * positions, so the statement's column order must match what the method reads. Seed methods fill
 * rekening and perkiraan with names from string resources, and count methods return table sizes.
 */
package com.zalronor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.akutansiukm.R;

import java.util.ArrayList;

public class LedgerDatabase
{
	/**
	 * Used only by the two seed methods, which resolve each account name through getString, so
	 * stored names follow the resource set active when seeding runs.
	 */
	private final Context context;
	/**
	 * Static so that LedgerDatabaseHelper can read it in its own constructor. The most recently
	 * constructed instance sets the name used by every later helper.
	 */
	static String databaseName;
	/**
	 * Opened once in the constructor and shared by every method below; each query and insert runs
	 * on this same handle.
	 */
	private SQLiteDatabase database;
	private LedgerDatabaseHelper helper;

	public LedgerDatabase(Context context, String name)// this constructor will open the
							// database if it exists and create it if it doesnot exists
	{
		this.context = context;
		// This must run before the helper is built on the next line, because LedgerDatabaseHelper
		// passes this field to SQLiteOpenHelper. If the name is null, SQLiteOpenHelper opens an
		// in-memory database.
		LedgerDatabase.databaseName = name;
		this.helper = new LedgerDatabaseHelper(this.context);
		// getWritableDatabase opens the file, running the helper's create or upgrade callbacks
		// when they are needed. If the database cannot be opened it throws, so the constructor
		// fails rather than leaving this field null.
		this.database = this.helper.getWritableDatabase();
	}
  
	/**
	 * Returns one six-element list per row: a Long, three Strings and two Doubles, read from
	 * columns 0 to 5 in that order, so the SELECT must list its columns in that order.
	 */
	public ArrayList<ArrayList<Object>> queryJournal(String sql, String... args)
	{
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		// Each ? placeholder in the statement takes the next of args, in order.
		Cursor cursor = this.database.rawQuery(sql, args);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned rather than null.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.add(Long.valueOf(cursor.getLong(0)));
				temp.add(cursor.getString(1));	
				temp.add(cursor.getString(2));
				temp.add(cursor.getString(3));	
				temp.add(Double.valueOf(cursor.getDouble(4)));
				temp.add(Double.valueOf(cursor.getDouble(5)));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		// Rows are fully copied into plain lists before the cursor is closed, so the returned data
		// does not depend on the cursor.
		cursor.close();
		return result;
	}
  
	/**
	 * Same row layout as queryJournal. The statement must contain two ? placeholders, used in LIKE
	 * tests; both take the keyword.
	 */
	public ArrayList<ArrayList<Object>> queryJournalLike(String sql, String keyword) {
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		// For keyword "kas" both placeholders receive "%kas%", which matches any value containing
		// kas. A % or _ inside the keyword acts as a LIKE wildcard, and a null keyword becomes the
		// pattern "%null%" through Java string concatenation.
		Cursor cursor = this.database.rawQuery(sql, new String[]{"%" + keyword + "%", "%" + keyword + "%"});
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.add(Long.valueOf(cursor.getLong(0)));
				temp.add(cursor.getString(1));	
				temp.add(cursor.getString(2));
				temp.add(cursor.getString(3));	
				temp.add(Double.valueOf(cursor.getDouble(4)));
				temp.add(Double.valueOf(cursor.getDouble(5)));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}
 
	/**
	 * Inserts twelve rekening rows, codes 10 to 70, each with a resource name and a tipe of D or
	 * K. Nothing here checks for existing rows, so calling it again inserts the set again unless
	 * the table's constraints reject it.
	 */
	public void seedRekening()
	{
		// One ContentValues is reused; each block overwrites the same three keys, so every insert
		// sends exactly kdrek, nama and tipe.
		ContentValues values = new ContentValues();
		values.put("kdrek","10");
		values.put("nama",context.getString(R.string.aktivalancar));
		values.put("tipe","D");
		// The second argument only matters when values is empty, which never happens here because
		// all three keys are always set.
		database.insert("rekening", "kdrek", values);
   
		values.put("kdrek","11");
		values.put("nama",context.getString(R.string.aktivatetap));
		values.put("tipe","D");
		database.insert("rekening", "kdrek", values);
		
		values.put("kdrek","12");
		values.put("nama",context.getString(R.string.akumpeny));
		values.put("tipe","K");
		database.insert("rekening", "kdrek", values);
   
		values.put("kdrek","20");
		values.put("nama",context.getString(R.string.hutangjangpend));
		values.put("tipe","K");
		database.insert("rekening", "kdrek", values);
		
		values.put("kdrek","21");
		values.put("nama",context.getString(R.string.hutangjangpanj));
		values.put("tipe","K");
		database.insert("rekening", "kdrek", values);
   
		values.put("kdrek","30");
		values.put("nama",context.getString(R.string.modal));
		values.put("tipe","K");
		database.insert("rekening", "kdrek", values);
		
   	values.put("kdrek","40");
   	values.put("nama",context.getString(R.string.pendapatan));
   	values.put("tipe","K");
   	database.insert("rekening", "kdrek", values);
   
   	values.put("kdrek","50");
   	values.put("nama",context.getString(R.string.hpp));
   	values.put("tipe","D");
   	database.insert("rekening", "kdrek", values);
   
   	values.put("kdrek","51");
   	values.put("nama",context.getString(R.string.biayapenjualan));
   	values.put("tipe","D");
   	database.insert("rekening", "kdrek", values);
  	
   	values.put("kdrek","52");
   	values.put("nama",context.getString(R.string.biayabeban));
   	values.put("tipe","D");
   	database.insert("rekening", "kdrek", values);
   
   	values.put("kdrek","60");
   	values.put("nama",context.getString(R.string.pendapatanluarusaha));
   	values.put("tipe","K");
   	database.insert("rekening", "kdrek", values);
   
   	values.put("kdrek","70");
   	values.put("nama",context.getString(R.string.biayaluarusaha));
   	values.put("tipe","D");
   	database.insert("rekening", "kdrek", values);
	}
  
	/**
	 * Deletes the journal rows whose kd equals id; for id 7 the where clause is "kd=7". A missing
	 * id deletes nothing, and the returned row count is discarded.
	 */
	public void deleteJournal(long id) {
		try {
			this.database.delete("jurnal", "kd=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DB ERROR", e.toString());
		}
	}
  
	/**
	 * Stores one laporan row with the date string and the profit or loss amount as given.
	 */
	public void insertProfitLoss(String date, double profitLoss)// this method inserts some details
	{
		ContentValues values = new ContentValues();
		values.put("tgl",date);
		values.put("labarugi",Double.valueOf(profitLoss));
		try {
			// SQLiteDatabase.insert reports a failed insert by returning -1, which is not checked
			// here. The catch logs anything that is thrown, and the method still returns normally.
			this.database.insert("laporan", null, values);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
	}
  
	/**
	 * Writes one jurnal row holding date, journal text, account name, debit and credit exactly as
	 * passed; no balancing between debit and credit is done here.
	 */
	public void insertJournal(String date, String journal, String account, double debit, double credit)// this method inserts some details
	{
		ContentValues values = new ContentValues();
		values.put("tgl", date);
		values.put("jurnal", journal);
		values.put("perkiraan", account);
		values.put("debet", Double.valueOf(debit));
		values.put("kredit", Double.valueOf(credit));
		try {
			this.database.insert("jurnal", null, values);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Adds one perusahaan row with the four contact fields. Each call inserts a new row, and
	 * countPerusahaan reports how many exist.
	 */
	public void insertCompany(String name, String address, String phone, String email ) 
	{
		ContentValues values = new ContentValues();
		values.put("nama", name);
		values.put("alamat", address);
		values.put("telepon", phone);
		values.put("email", email);
		try {
			this.database.insert("perusahaan", null, values);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Takes no bind arguments, so the statement must not contain ? placeholders. Each row becomes
	 * three Strings from columns 0 to 2.
	 */
	public ArrayList<ArrayList<String>> queryRekening(String sql) 
	{
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		Cursor cursor = this.database.rawQuery(sql, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				ArrayList<String> temp = new ArrayList<String>();
				temp.add(cursor.getString(0));
				temp.add(cursor.getString(1));
				temp.add(cursor.getString(2));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * Inserts forty-four perkiraan rows with only nama and kdrek set. Each code starts with a
	 * rekening code seeded above: 101 to 107 begin with 10, and 5210 to 5213 begin with 52.
	 */
	public void seedPerkiraan()
	{
		ContentValues values = new ContentValues();
		values.put("nama", context.getString(R.string.kas));
		values.put("kdrek","101");
		// As in seedRekening, the reused values always hold both keys, so the second argument
		// never comes into play.
		database.insert("perkiraan", "nama", values);
  
		values.put("nama", context.getString(R.string.bank));
		values.put("kdrek","102");
		database.insert("perkiraan", "nama", values);
  
		values.put("nama", context.getString(R.string.barangdagang));
		values.put("kdrek","103");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bahanbaku));
		values.put("kdrek","104");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.perlengkapan));
		values.put("kdrek","105");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.piutangusaha));
		values.put("kdrek","106");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.sewadimuka));
		values.put("kdrek","107");
		database.insert("perkiraan", "nama", values);
  
		values.put("nama", context.getString(R.string.tanah));
		values.put("kdrek","111");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bangunan));
		values.put("kdrek","112");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.peralatan));
		values.put("kdrek","113");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.kendaraan));
		values.put("kdrek","114");
		database.insert("perkiraan", "nama", values);
  
		values.put("nama", context.getString(R.string.akumpenybangunan));
		values.put("kdrek","121");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.akumpenyperalatan));
		values.put("kdrek","122");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.akumpenykendaraan));
		values.put("kdrek","123");
		database.insert("perkiraan", "nama", values);

		values.put("nama", context.getString(R.string.hutangusaha));
		values.put("kdrek","201");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.hutangbank));
		values.put("kdrek","211");
		database.insert("perkiraan", "nama", values);

		values.put("nama", context.getString(R.string.modalpemilik));
		values.put("kdrek","301");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.prive));
		values.put("kdrek","302");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.pendapatan));
		values.put("kdrek","401");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.penjualan));
		values.put("kdrek","402");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.potjual));
		values.put("kdrek","403");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.returjal));
		values.put("kdrek","404");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.ikhstisarlr));
		values.put("kdrek","405");
		database.insert("perkiraan", "nama", values);

		values.put("nama", context.getString(R.string.hpp));
		values.put("kdrek","501");
		database.insert("perkiraan", "nama", values);
  
		values.put("nama", context.getString(R.string.potbeli));
		values.put("kdrek","502");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.returbeli));
		values.put("kdrek","503");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bykirim));
		values.put("kdrek","511");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.byjual));
		values.put("kdrek","512");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bygaji));
		values.put("kdrek","521");
		database.insert("perkiraan", "nama", values);
  
		values.put("nama", context.getString(R.string.bytelp));
		values.put("kdrek","522");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bylistrik));
		values.put("kdrek","523");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.byair));
		values.put("kdrek","524");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bydepalat));
		values.put("kdrek","525");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.byperlengkapan));
		values.put("kdrek","526");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bymakanminum));
		values.put("kdrek","527");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bysewa));
		values.put("kdrek","528");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.byumum));
		values.put("kdrek","529");
		database.insert("perkiraan", "nama", values);
		
		// Codes from here on have four digits, so they still sort after 529 as numbers but before
		// it as text, where "5210" comes before "522".
		values.put("nama", context.getString(R.string.bebanpiutang));
		values.put("kdrek","5210");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bebanpenybangunan));
		values.put("kdrek","5211");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bebanpenyperalatan));
		values.put("kdrek","5212");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.bebanpenykendaraan));
		values.put("kdrek","5213");
		database.insert("perkiraan", "nama", values);
  
		values.put("nama", context.getString(R.string.pendbungabank));
		values.put("kdrek","601");
		database.insert("perkiraan", "nama", values);
		
		values.put("nama", context.getString(R.string.pendpanen));
		values.put("kdrek","602");
		database.insert("perkiraan", "nama", values);

		values.put("nama", context.getString(R.string.byadmbank));
		values.put("kdrek","701");
		database.insert("perkiraan", "nama", values);
	}
  
	/**
	 * Same deletion pattern as deleteJournal, on perkiraan: for id 3 only rows with kd=3 are
	 * removed, and failures are logged, not thrown.
	 */
	public void deletePerkiraan(long id) {
		try {
			this.database.delete("perkiraan", "kd=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DB ERROR", e.toString());
		}
	}
  
	/**
	 * Adds one perkiraan row. Unlike the seed rows, the name comes straight from the caller, and
	 * the code is stored as the text given.
	 */
	public void insertPerkiraan(String accountCode, String name) 
	{
		ContentValues values = new ContentValues();
		values.put("kdrek", accountCode);
		values.put("nama", name);
		try {
			this.database.insert("perkiraan", null, values);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}

	}
  
	/**
	 * Writes a hutang row with the original date and journal and the payment date and payment
	 * journal. Its four columns match those of insertPiutang.
	 */
	public void insertHutang(String date, String journal, String paymentDate, String paymentJournal) 
	{
		ContentValues values = new ContentValues();
		values.put("tgl", date);
		values.put("jurnal", journal);
		values.put("tgl_bayar", paymentDate);
		values.put("jurnal_bayar", paymentJournal);
		try {
			this.database.insert("hutang", null, values);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * count(*) always yields exactly one row, so moveToFirst lands on it and column 0 holds the
	 * total; an empty table gives 0.
	 */
	public int countRekening() 
	{
		int count = 0;
		Cursor cursor = this.database.rawQuery("select count(*) from rekening", null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			count = cursor.getInt(0);
			if (cursor.getInt(0) == 0) 
				count = 0;
		} 
		cursor.close();
		return count;
	}
  
	/**
	 * Returns five-element rows: a Long, two Strings and two Doubles from columns 0 to 4; each ?
	 * placeholder takes the next of args.
	 */
	public ArrayList<ArrayList<Object>> queryPerkiraan(String sql, String... args) 
	{
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		Cursor cursor = this.database.rawQuery(sql, args);
		cursor.moveToFirst();
		if (!cursor.isAfterLast())
		{
			do 
			{
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.add(Long.valueOf(cursor.getLong(0)));
				temp.add(cursor.getString(1));	
				temp.add(cursor.getString(2));
				temp.add(Double.valueOf(cursor.getDouble(3)));
				temp.add(Double.valueOf(cursor.getDouble(4)));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}
  
	/**
	 * The statement must contain two ? placeholders, both bound to the %keyword% pattern, and select
	 * at least four columns, all read as strings.
	 */
	public ArrayList<ArrayList<String>> queryPiutangLike(String sql, String keyword) 
	{
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		Cursor cursor = this.database.rawQuery(sql, new String[]{"%" + keyword + "%", "%" + keyword + "%"});
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				ArrayList<String> temp = new ArrayList<String>();
				temp.add(cursor.getString(0));
				temp.add(cursor.getString(1));
				temp.add(cursor.getString(2));
				temp.add(cursor.getString(3));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}
  
	/**
	 * Same four columns as insertHutang, written to piutang instead.
	 */
	public void insertPiutang(String date, String journal, String paymentDate, String paymentJournal) {
		ContentValues values = new ContentValues();
		values.put("tgl", date);
		values.put("jurnal", journal);
		values.put("tgl_bayar", paymentDate);
		values.put("jurnal_bayar", paymentJournal);
		try {
			this.database.insert("piutang", null, values);
		} catch (Exception e) {
			Log.e("DB ERROR", e.toString());
			e.printStackTrace();
		}
	}
  
	/**
	 * Same single-row count(*) read as countRekening, for perkiraan.
	 */
	public int countPerkiraan() {
		int count = 0;
		Cursor cursor = this.database.rawQuery("select count(*) from perkiraan", null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			count = cursor.getInt(0);
			if (cursor.getInt(0) == 0) 
				count = 0;
		} 
		cursor.close();
		return count;
	}
  
	/**
	 * Returns four-element rows: a Long, a String and two Doubles from columns 0 to 3. No bind
	 * arguments are passed, so the statement must be complete as given.
	 */
	public ArrayList<ArrayList<Object>> querySaldoPerkiraan(String sql) {
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		Cursor cursor = this.database.rawQuery(sql, null);
		// The do-while is the only statement under the if, so it runs only when the cursor holds
		// at least one row.
		cursor.moveToFirst();
		if (!cursor.isAfterLast())
			do 
			{
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.add(Long.valueOf(cursor.getLong(0)));
				temp.add(cursor.getString(1));
				temp.add(Double.valueOf(cursor.getDouble(2)));
				temp.add(Double.valueOf(cursor.getDouble(3)));
				result.add(temp);
			} while (cursor.moveToNext());
		cursor.close();
		return result;
	}
  
	/**
	 * Like queryJournalLike, but each row has seven values: a Long, three Strings and three
	 * Doubles from columns 0 to 6, so the statement must select at least seven columns.
	 */
	public ArrayList<ArrayList<Object>> queryJournalLikeDetail(String sql, String keyword) 
	{
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		Cursor cursor = this.database.rawQuery(sql, new String[]{"%" + keyword + "%", "%" + keyword + "%"});
		cursor.moveToFirst();
		if (!cursor.isAfterLast())
		{
			do 
			{
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.add(Long.valueOf(cursor.getLong(0)));
				temp.add(cursor.getString(1));	
				temp.add(cursor.getString(2));
				temp.add(cursor.getString(3));	
				temp.add(Double.valueOf(cursor.getDouble(4)));
				temp.add(Double.valueOf(cursor.getDouble(5)));
				temp.add(Double.valueOf(cursor.getDouble(6)));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}
  
	/**
	 * Same single-row count(*) read as countRekening, for perusahaan.
	 */
	public int countPerusahaan() {
		int count = 0;
		Cursor cursor = this.database.rawQuery("select count(*) from perusahaan", null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			count = cursor.getInt(0);
			if (cursor.getInt(0) == 0) 
				count = 0;
		}
		cursor.close();
		return count;
	}

	/**
	 * Returns rows of a Long and four Strings from columns 0 to 4, matching a statement that
	 * selects an id followed by the four fields that insertCompany writes.
	 */
	public ArrayList<ArrayList<Object>> queryPerusahaan(String sql) 
	{
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		Cursor cursor = this.database.rawQuery(sql, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) 
		{
			do 
			{
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.add(Long.valueOf(cursor.getLong(0)));
				temp.add(cursor.getString(1));	
				temp.add(cursor.getString(2));
				temp.add(cursor.getString(3));	
				temp.add(cursor.getString(4));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * The statement must select at least four columns, all read as strings; each ? placeholder takes the next of args.
	 */
	public ArrayList<ArrayList<String>> queryHutang(String sql, String... args)
	{
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		Cursor cursor = this.database.rawQuery(sql, args);
		
		// An empty result skips the loop and returns an empty list.
		cursor.moveToFirst();
		if (!cursor.isAfterLast())
		{
			do
			{
				ArrayList<String> temp = new ArrayList<String>();
				temp.add(cursor.getString(0));
				temp.add(cursor.getString(1));
				temp.add(cursor.getString(2));
				temp.add(cursor.getString(3));
				result.add(temp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}
}
