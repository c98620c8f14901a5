/*
 * On each start command, takes a wake lock and, when not busy, turns the active company's ledger
 * tables (jurnal, rekening, perkiraan, laporan, perusahaan) into text for MyServiceSyncTask. In
 * that text, columns are joined by '#' and each row ends with ';'. A background
 * MyServicePollThread is started with the service. onDestroy resets the flags and releases the
 * wake lock.
 */
package com.zalronor;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;

public class MyService extends Service {
	
	LedgerDatabase journalDb;
	UserDatabase userDb;
	/**
	 * Held from one start command until the next start or onDestroy.
	 */
	private PowerManager.WakeLock wakeLock;

	/** set by a start while not busy: the next MyServiceSyncTask posts the whole ledger and clears it */
	Boolean running = false;

	Boolean active = true;
	
	Boolean idle = true;
	/**
	 * While busy, a start command still takes the wake lock but skips the snapshot and sync.
	 */
	Boolean busy = false;
	Handler handler;
	
	String pendingMessage = "";
	String dbName = "";
	String journalData = "";
	String accountData = "";
	String perkiraanData = "";		
	String reportData = "";
	String companyData = "";
	String syncUrl = "http://sync-service.example/sync";

	/**
	 * Created with the service object; a Thread can be started only once.
	 */
	Thread worker = new MyServicePollThread(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {	
		handler = new Handler();
		Log.d("MyService", "onCreate");		
	}
	
    @Override
    public void onDestroy() {
    	running = false;
    	active = false;
    	idle = true;
    	busy = false;
    	if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
		Log.d("MyService", "onDestroy");		
    }
    
    @Override
    public void onStart(Intent intent, int startid) {
    	worker.start();
    	Log.d("MyService", "onStart");		
    }
    
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		// The isAlive guard lets repeated start commands share the poll thread already running.
		if (!worker.isAlive()) {
			worker.start();
		}
        // one wake lock at a time: the previous start's is released before a new one is taken
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on and keeps the CPU running
        // while held.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
        PowerManager.ACQUIRE_CAUSES_WAKEUP, "whatever");
        wakeLock.acquire();
		if(!busy){
			// The db_name extra is passed to the sync task. The tables read below come from the
			// active user's ledger file instead, named in column 1 of the status '1' row.
			dbName = intent.getStringExtra("db_name");
		    running = true;
			
			userDb = new UserDatabase(this);
			ArrayList<? extends ArrayList<?>> data = userDb.queryFiveColumns("select * from user where status='1'");
			ArrayList<?> row;
			row = data.get(0);
			
			journalDb = new LedgerDatabase(this,row.get(1).toString());
			data = journalDb.queryJournal("select * from jurnal");
			// Each row is appended as '#'-joined columns ending in ';', so journal columns a
			// through f give "a#b#c#d#e#f;".
			for (int i = 0; i < data.size(); i++) {
        		row = data.get(i);
        		journalData+=row.get(0).toString()+"#"+row.get(1).toString()+"#"+row.get(2).toString()+"#"+row.get(3).toString()+"#"+row.get(4).toString()+"#"+row.get(5).toString()+";";        
			}
			data = journalDb.queryRekening("select * from rekening");
			for (int i = 0; i < data.size(); i++) {
        		row = data.get(i);
        		accountData+=row.get(0).toString()+"#"+row.get(1).toString()+"#"+row.get(2).toString()+";";      
			}
			data = journalDb.queryPerkiraan("select * from perkiraan");
			for (int i = 0; i < data.size(); i++) {
        		row = data.get(i);
        		perkiraanData+=row.get(0).toString()+"#"+row.get(1).toString()+"#"+row.get(2).toString()+"#"+row.get(3).toString()+"#"+row.get(4).toString()+";";        
			}
			data = journalDb.querySaldoPerkiraan("select * from laporan");
			for (int i = 0; i < data.size(); i++) {
        		row = data.get(i);
        		reportData+=row.get(0).toString()+"#"+row.get(1).toString()+"#"+row.get(2).toString()+"#"+row.get(3).toString()+";";      
			}
			data = journalDb.queryPerusahaan("select * from perusahaan");
			for (int i = 0; i < data.size(); i++) {
				row = data.get(i);
        		companyData+=row.get(0).toString()+"#"+row.get(1).toString()+"#"+row.get(2).toString()+"#"+row.get(3).toString()+"#"+row.get(4).toString()+";";        
			}
			// Arguments go in a fixed order: "true", the db name, then journal, account,
			// perkiraan, report and company text.
			new MyServiceSyncTask(this).execute("true",dbName,journalData,accountData,perkiraanData,reportData,companyData);
		}
		// START_REDELIVER_INTENT makes the system deliver the last intent again after the process
		// is killed, so intent and its db_name extra are present on a restart.
		return Service.START_REDELIVER_INTENT;
	}
}
