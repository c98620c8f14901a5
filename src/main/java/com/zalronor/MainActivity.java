/*
 * Picks the active company ledger from the user registry, opens it, and sends the user to the lock
 * screen, the journal, a company picker or a company settings dialog. onCreate and onResume both
 * select the user row with status '1'. Column 1 of that row names the ledger database file and
 * column 2 the shown company name. Empty account tables are then seeded. A backup restore runs
 * openFileChooser, then onActivityResult, then restoreBackup, which renames the restored file
 * after its company and makes it the active row. scheduleMonthlyReminder relies on
 * parseReminderDate, which passes its result back through the dateMillis field.
 */
package com.zalronor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {
	/**
	 * File name a ledger has before it is renamed after its company; restoreBackup writes the
	 * restored copy under it and onCreate renames it on a first start.
	 */
	private static String defaultDbName  = "zalronor.db";
	String serverUrl = "http://bookkeeping.example/api.php";
	File dbFile;
	boolean renamed;
	boolean addingCompany = false;
	/**
	 * File name of the active ledger, taken from column 1 of the active user row or derived from a
	 * company name.
	 */
	String dbName="";
	String companyName="";
 	LedgerDatabase companyDb;

	UserDatabase userDb;
	DrawerMenu titleBar;
 	LinearLayout linearLayout;
	EditText nameField;
	EditText addressField;
	EditText phoneField;
	EditText emailField;
	/**
	 * day, month and year are set once in onCreate; month is 0-based as Calendar returns it, which
	 * scheduleMonthlyReminder accounts for.
	 */
	int day;
	int month;
	int year;
	int companyCount;
	/**
	 * Written by parseReminderDate: dateMillis is the parsed reminder instant, timeMillis is today
	 * at the reminder's hour and minute.
	 */
	long dateMillis=0;
	long timeMillis=0;
	private Calendar calendar;

	/**
	 * Request code 0 routes the picked file to the restore branch of onActivityResult; any MIME
	 * type is allowed, and with no handler installed a toast is shown instead of a crash.
	 */
	final void openFileChooser(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE); 
		try {
			startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "Please install a File Manager.",Toast.LENGTH_SHORT).show();
		}
	}

	public void showCompanyPicker(){
		final Spinner spinner = new Spinner(this);
		List<String> list = new ArrayList<String>();
		// Column 1 of each user row is the ledger file name and column 2 the shown company name.
		ArrayList<ArrayList<Object>> data = userDb.queryFiveColumns("select * from user order by view asc");;
		// db_data and company_data use the same indexes as the spinner entries, so the OK listener
		// can map the selected position back to a file and a name.
		final String[] db_data = new String[data.size()];
		final String[] company_data = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			ArrayList<Object> row;
			row = data.get(i);
			list.add(row.get(2).toString());
			db_data[i] = row.get(1).toString();
			company_data[i] = row.get(2).toString();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(R.string.plhperusahaan);
		alertDialogBuilder.setView(spinner);
		alertDialogBuilder.setPositiveButton(R.string.ok, new MainUserSelectListener(this, db_data,spinner,company_data));
		alertDialogBuilder.setNeutralButton(R.string.tambah, new MainAddCompanyListener(this));
		alertDialogBuilder.setNegativeButton(R.string.restore, new MainRestoreListener(this));
		alertDialogBuilder.show();
	}

	public void restoreBackup(Uri uri){
		try {
			InputStream in = getContentResolver().openInputStream(uri);
 
		    // The picked stream overwrites the file at the default-named path, copied in 1 KB
		    // chunks until read returns 0 or less.
		    String outFileName = getDatabasePath(defaultDbName).getPath();
 
    		OutputStream out = new FileOutputStream(outFileName);
 
	    	byte[] buffer = new byte[1024];
    
    		int length;
    		while ((length = in.read(buffer)) > 0){
    			out.write(buffer, 0, length);
	    	}
 
    		out.flush();
    		out.close();
    		in.close();
    		// Opening the restored file under the default name lets its first perusahaan row
    		// decide the final file name.
    		companyDb = new LedgerDatabase(this,defaultDbName);
    		ArrayList<ArrayList<Object>> comp = companyDb.queryPerusahaan("select * from perusahaan limit 1");
    		if(comp.size()!=0){
        		ArrayList<Object> perusahaan = comp.get(0);
        		// Spaces become underscores, and quote, slash, backslash, colon, wildcard,
        		// angle-bracket and pipe characters are dropped, so "Toko A/B" becomes
        		// "Toko_AB.db".
        		dbName = perusahaan.get(1).toString().replace(" ", "_").replace("'", "").replace("\"", "").replace("\\", "").replace("/", "").replace(":", "").replace("*", "").replace("?", "").replace("<", "").replace(">", "").replace("|", "")+".db";
        		companyName = perusahaan.get(1).toString().replace("'", "`");
	            dbFile = MainActivity.this.getDatabasePath(defaultDbName);
	            renamed = dbFile.renameTo(new File(getDatabasePath(defaultDbName).getParent(), dbName));
        		// A user row is added only once per file name. Then every row's status is cleared
        		// and this one alone set to '1', which makes it the active company.
        		ArrayList<ArrayList<Object>> data = userDb.queryFiveColumns("select * from user where nama="+DatabaseUtils.sqlEscapeString(dbName));
        		if(data.size()==0){
	            	userDb.insertUser(dbName, companyName, "1","");
        		}
        		userDb.queryFiveColumns("update user set status='0'");
        		userDb.queryFiveColumns("update user set status='1' where nama="+DatabaseUtils.sqlEscapeString(dbName));
        		titleBar.setUserName(companyName);
	    		companyDb = new LedgerDatabase(this,dbName);
    		}else{
        		// With no company row, the restored file keeps the default name and the default
        		// registry entry is made active.
        		ArrayList<ArrayList<Object>> data = userDb.queryFiveColumns("select * from user where nama='"+defaultDbName+"'");
        		if(data.size()==0){
	            	userDb.insertUser(defaultDbName, "Akuntansi UKM", "1","");
        		}
        		userDb.queryFiveColumns("update user set status='0'");
        		userDb.queryFiveColumns("update user set status='1' where nama='"+defaultDbName+"'");
        		titleBar.setUserName("Akuntansi UKM");
    		}
    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.restoreok), Toast.LENGTH_SHORT).show();
			// Starting a fresh MainActivity and finishing this one makes onCreate reopen the
			// ledger named by the new active row; any failure along the way ends in a long toast
			// with the exception message.
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
		}catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Expects "d-M-yyyy HH:mm" with one space; splitting the part after the space on ':' gives
	 * hour and minute, so "01:01" yields 1 and 1.
	 */
	public void parseReminderDate(String date,String id){
		String[] data = date.split(" ");
		String[] mydate = data[1].split("-");
		String[] mytime = data[1].split(":");
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm"); 
		SimpleDateFormat stf = new SimpleDateFormat("HH:mm"); 
		try {
            // Non-lenient parsing rejects values such as month 13 instead of rolling them over; a
            // failure is only logged and leaves dateMillis and timeMillis as they were.
            sdf.setLenient(false);
            Date expiry = sdf.parse(date);
            dateMillis = expiry.getTime();
      	    // timeMillis keeps today's date and takes only the hour and minute, with seconds set
      	    // to zero.
      	    Calendar calendar = Calendar.getInstance();

      	    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mytime[0]));
      	    calendar.set(Calendar.MINUTE, Integer.parseInt(mytime[1]));
      	    calendar.set(Calendar.SECOND, 0);
      	    timeMillis = calendar.getTimeInMillis();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The four field references are kept in members, so code holding this activity can read what
	 * was typed once the dialog's buttons are pressed.
	 */
	public void showCompanySettings(){
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.activity_setting_perusahaan, null);
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this).setView(promptsView);
		alertBox.setPositiveButton(R.string.simpan, new SaveCompanyListener(this));
		alertBox.setNegativeButton(R.string.batal, new MainJurnalDialogListener(this));
		nameField = (EditText) promptsView.findViewById(R.id.nmPerusahaan);
		addressField = (EditText) promptsView.findViewById(R.id.alamatPerusahaan);
		phoneField = (EditText) promptsView.findViewById(R.id.tlpPerusahaan);
		emailField = (EditText) promptsView.findViewById(R.id.emailPerusahaan);
		alertBox.show();
	}


	public void scheduleMonthlyReminder(){
		String reminderid;
        Intent intent;
        PendingIntent pendingIntent;
		// next month, 1-based (Calendar months are 0-based)
		int nextMonth = month+1;
		// Trace: month 2 (March) gives 3, then 4 (April); month 11 gives 12, which wraps to 1, and
		// nextYear below then adds one year.
		if (nextMonth==12){
			nextMonth = 1;
		}else{
			nextMonth+=1;
		}
		int nextYear = (nextMonth==1) ? year+1 : year;
  	    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
  	    
  	    // Matching the exact date string keeps one reminder per month: if a row already exists for
  	    // that first-day 01:01 slot, both the insert and the alarm are skipped.
  	    ArrayList<ArrayList<Object>> reminders = userDb.querySevenColumns("select * from reminder where title='SYSTEM' and subtitle='SYSTEM JURNAL 1ST MONTH' and date='1-"+nextMonth+"-"+nextYear+" 01:01'");
  	    if(reminders.size()==0){
        	userDb.insertReminder("SYSTEM", "SYSTEM JURNAL 1ST MONTH", "1-"+nextMonth+"-"+nextYear+" 01:01", "0", "1","SYSTEM#REPEAT#MONTH#NEWJOURNAL");
        	// The newest row by kd is taken as the one just inserted. Its kd is both the extra
        	// AlarmReciever reads and the PendingIntent request code, so alarms for different
        	// reminders don't replace each other.
        	reminders = userDb.querySevenColumns("select * from reminder order by kd desc limit 1");
      	    reminderid = reminders.get(0).get(0).toString();
  	        intent = new Intent(this, AlarmReciever.class);
  	        intent.putExtra("kd",reminderid);
  	   	    pendingIntent = PendingIntent.getBroadcast(this, Integer.parseInt(reminderid), intent, PendingIntent.FLAG_UPDATE_CURRENT);
          	parseReminderDate("1-"+nextMonth+"-"+nextYear+" 01:01", "0");
  	   	    // RTC_WAKEUP fires at the wall-clock instant dateMillis even while the device sleeps.
  	   	    alarmManager.set(AlarmManager.RTC_WAKEUP, dateMillis, pendingIntent);
  	    }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch(requestCode) { 
	        case 0: 
	            // Only request code 0 with RESULT_OK restores; a cancelled pick falls through to
	            // the superclass.
	            if(resultCode == RESULT_OK){  
	                Uri uri = data.getData();
	                 restoreBackup(uri);
	            }
	            break; 
	    } 
	    super.onActivityResult(requestCode, resultCode, data); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		// The ZalroNor folder on external storage is created only when missing.
		File appdir = new File(Environment.getExternalStorageDirectory()+"/ZalroNor");
		if(!appdir.exists()){
			appdir.mkdir();
		}
		
		if(!getResources().getString(R.string.app_name).equals("Akuntansi UKM") || !getPackageName().equals("com.akutansiukm")){
			finish();
		}

		userDb = new UserDatabase(this);

		// userdbcount keeps the count from before the default user is added; the company branch
		// below tests it to detect a first start.
		int userdbcount = userDb.countUsers();
		if(userdbcount==0){
			userDb.addDefaultUser();
		}

		// If no row is active, every row is set to '1' and the first is taken; data.get(0) needs
		// at least one user row, which addDefaultUser supplies on an empty registry.
		ArrayList<ArrayList<Object>> data = userDb.queryFiveColumns("select * from user where status='1'");
		ArrayList<Object> row;
		if(data.size()==0){
			userDb.queryFiveColumns("update user set status='1'");
			data = userDb.queryFiveColumns("select * from user where status='1' limit 1");
		}
		row = data.get(0);
		dbName = row.get(1).toString();
		companyName = row.get(2).toString();

		companyDb = new LedgerDatabase(this,dbName);
		// Journal rows with an empty perkiraan are deleted on every start.
		companyDb.queryJournal("delete from jurnal where perkiraan=''");
		int rekecount = companyDb.countRekening();
		int laporancount = companyDb.countPerkiraan();
		// Accounts and perkiraan are seeded only when empty, so existing rows survive restarts.
		if(rekecount==0){
			companyDb.seedRekening();
		}
		if(laporancount==0){
			companyDb.seedPerkiraan();
		}
		ArrayList<ArrayList<String>> first = companyDb.queryRekening("SELECT * FROM rekening order by kdrek asc limit 1");
		ArrayList<String> firstrow;
		firstrow = first.get(0); 
		// When the lowest-numbered account has "Aktiva" in column 2, a fixed tipe of D or K is
		// written for account codes 10 through 70, on every start.
		if(firstrow.get(2).toString().equals("Aktiva")){
			companyDb.queryRekening("update rekening set tipe='D' where kdrek='10'"); 
			companyDb.queryRekening("update rekening set tipe='D' where kdrek='11'"); 
			companyDb.queryRekening("update rekening set tipe='K' where kdrek='12'"); 
			companyDb.queryRekening("update rekening set tipe='K' where kdrek='20'");  
			companyDb.queryRekening("update rekening set tipe='K' where kdrek='21'");  
			companyDb.queryRekening("update rekening set tipe='K' where kdrek='30'"); 
			companyDb.queryRekening("update rekening set tipe='K' where kdrek='40'"); 
			companyDb.queryRekening("update rekening set tipe='D' where kdrek='50'"); 
			companyDb.queryRekening("update rekening set tipe='D' where kdrek='51'"); 
			companyDb.queryRekening("update rekening set tipe='D' where kdrek='52'"); 
			companyDb.queryRekening("update rekening set tipe='K' where kdrek='60'"); 
			companyDb.queryRekening("update rekening set tipe='D' where kdrek='70'"); 
		}
        // Runs on every creation; the date check inside keeps duplicate reminders from piling up.
        scheduleMonthlyReminder();
        int locks = userDb.countLocks();
        // With exactly one lock, the screen counts as unlocked only when the launching intent
        // carries password "ok"; a missing extra throws, is caught and leaves it locked.
        if(locks==1){
        	boolean locked = true;
        	try{
            	if(getIntent().getStringExtra("password").equals("ok")){
            		locked = false;
            		try{
                    	// A "user" extra other than "user", or none at all (the caught exception),
                    	// sends an unlocked start straight to the journal.
                    	if(!getIntent().getStringExtra("user").equals("user")){
                        	startActivity(new Intent(getApplicationContext(), JurnalActivity.class));
                    	}
            		}catch(Exception e){
                    	startActivity(new Intent(getApplicationContext(), JurnalActivity.class));
            		}        		
            	}
        	}catch(Exception e){
        		
        	}
			// A locked start shows the lock screen and closes this activity.
			if(locked){
				startActivity(new Intent(getApplicationContext(), LockScreenActivity.class));
				finish();
			}
        }
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		linearLayout.setOnClickListener(new  MainJurnalButtonListener(this));

		companyCount = companyDb.countPerusahaan();
		// With no company row, a "user" extra opens the company picker; any other case, including
		// a missing extra, opens the settings dialog to enter company details.
		if(companyCount==0){
        	boolean launched = false;
        	try{
            	if(getIntent().getStringExtra("user").equals("user")){
                	showCompanyPicker();
                	launched = true;
            	}
        	}catch(Exception e){
        		
        	}
        	if(!launched){
        		showCompanySettings();
        	}
		}else{
			int c = userdbcount;
			// c==0 means the registry was empty at this start, so the default file and its user
			// row are renamed after the company, with the same name cleaning as restoreBackup.
			if(c==0){
				ArrayList<ArrayList<Object>> comp = companyDb.queryPerusahaan("select * from perusahaan limit 1");
				ArrayList<Object> perusahaan = comp.get(0);
    			dbName = perusahaan.get(1).toString().replace(" ", "_").replace("'", "").replace("\"", "").replace("\\", "").replace("/", "").replace(":", "").replace("*", "").replace("?", "").replace("<", "").replace(">", "").replace("|", "")+".db";
    			companyName = perusahaan.get(1).toString();
				userDb.queryFiveColumns("update user set nama="+DatabaseUtils.sqlEscapeString(dbName)+",view="+DatabaseUtils.sqlEscapeString(companyName)+" where nama="+DatabaseUtils.sqlEscapeString(defaultDbName));

	            dbFile = MainActivity.this.getDatabasePath(defaultDbName);
	            renamed = dbFile.renameTo(new File(getDatabasePath(defaultDbName).getParent(), dbName));
        		companyDb = new LedgerDatabase(this,dbName);
			}
        	try{
            	// A "user" extra opens the picker; without the extra, the exception path opens the
            	// journal when no lock is set.
            	if(getIntent().getStringExtra("user").equals("user")){
                	showCompanyPicker();
            	}
        	}catch(Exception e){
             	if(locks==0){
                	startActivity(new Intent(getApplicationContext(), JurnalActivity.class));
            	}
        	}
		}
		// Built last; restoreBackup and onResume call setUserName on it, so they depend on
		// onCreate having reached this line.
		titleBar = new DrawerMenu(findViewById(android.R.id.content),this,companyName);
	}

	@Override
	public void onResume(){
		super.onResume();
		// Repeats onCreate's active-user selection on every resume.
		int userdbcount = userDb.countUsers();
		if(userdbcount==0){
			userDb.addDefaultUser();
		}

		ArrayList<ArrayList<Object>> data = userDb.queryFiveColumns("select * from user where status='1'");
		ArrayList<Object> row;
		// If nothing was active, every row is activated and MainActivity restarts with the extras
		// user="user" and password="ok", which bypasses the lock and opens the picker.
		if(data.size()==0){
			userDb.queryFiveColumns("update user set status='1'");
			data = userDb.queryFiveColumns("select * from user where status='1' limit 1");
			row = data.get(0);
			dbName = row.get(1).toString();
			companyName = row.get(2).toString();
			Intent resultIntent=new Intent();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("user","user");
            intent.putExtra("password","ok");
            startActivityForResult(intent, 1);
            finish();
		}
		row = data.get(0);
		dbName = row.get(1).toString();
		companyName = row.get(2).toString();

 		// Clearing every status and setting only rows with the chosen file name keeps that company
 		// alone active.
 		userDb.queryFiveColumns("update user set status='0'");
 		userDb.queryFiveColumns("update user set status='1' where nama="+DatabaseUtils.sqlEscapeString(dbName));
		// Reopening the ledger on each resume lets a company chosen in another screen take effect.
		companyDb = new LedgerDatabase(this,dbName);
		int rekecount = companyDb.countRekening();
		int laporancount = companyDb.countPerkiraan();
		if(rekecount==0){
			companyDb.seedRekening();
		}
		if(laporancount==0){
			companyDb.seedPerkiraan();
		}
        titleBar.setUserName(companyName);
	}
}
