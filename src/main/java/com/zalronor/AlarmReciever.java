/*
 * Handles alarm broadcasts for reminders stored in the user database and runs a month-end ledger
 * close. On device boot, onReceive re-arms an alarm for every enabled reminder. On any other
 * broadcast it looks up the reminder named by the "kd" extra and either shows a notification or,
 * for a SYSTEM type string, schedules next month's reminder and closes the previous month for
 * every user. The methods share state through instance fields: onReceive sets the date fields and
 * alarmManager before any helper reads them, and parseReminderTime leaves its results in dateTime
 * and timeOfDay for the caller.
 */
package com.zalronor;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.akutansiukm.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AlarmReciever extends BroadcastReceiver
{

    /**
     * appDb is opened anew in onReceive for each broadcast. journalDb is reassigned there for the
     * online user and again by each closeMonthJournal call, so it ends up holding the last ledger
     * opened.
     */
    UserDatabase appDb;
    LedgerDatabase journalDb;
    /**
     * Epoch milliseconds written by parseReminderTime: dateTime is the full stored date and time,
     * and timeOfDay is today at the stored hour and minute. A failed parse leaves both at their
     * previous values.
     */
    long dateTime = 0, timeOfDay = 0;
    /**
     * Filled from the clock at the start of onReceive. month is Calendar's 0-based value, so
     * January is 0, and scheduleMonthlyJournal and closeMonthJournal add 1 before they build
     * dates.
     */
    int day, month, year, hour, minute;
    DateFormat df = DateFormat.getDateInstance();
    Calendar cCal = Calendar.getInstance();
    /**
     * Shared by onReceive and scheduleMonthlyJournal. Each scheduling step overwrites alarmIntent
     * and pendingIntent, and alarmManager must already be set by onReceive.
     */
    Intent alarmIntent;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * These start empty. username and companyName come from the online user row and keep their old
     * values when no user is online; reminder_id is the kd of the reminder being handled.
     */
    String username="", companyName="", reminder_id="";
    
    public AlarmReciever(){
    }

    
	/**
	 * Inserts a reminder for 01:01 on the first of next month, unless the same SYSTEM row already
	 * exists, and arms a one-shot alarm for it. It reads the month, year, appDb and alarmManager
	 * fields, so it must run after onReceive has set them.
	 */
	public void scheduleMonthlyJournal(Context context, String date) {
		// Target is the 1-based month after the current one. Example: month 4 gives 6, and month
		// 11 gives 1 of the next year.
		int nextMonth = month+1;
		if(nextMonth == 12){
			nextMonth = 1;
		}else{
			nextMonth = nextMonth+1;
		}
		// Only a January target moves to the next year.
		int nextYear = (nextMonth == 1) ? year + 1 : year;
		// The stored date is unpadded, as 1-M-yyyy 01:01, so this exact match, the inserted row
		// and the parsed alarm time must all build the same string.
		ArrayList existingReminders = appDb.querySevenColumns("select * from reminder where title='SYSTEM' and subtitle='SYSTEM JURNAL 1ST MONTH' and date='1-"+nextMonth+"-"+nextYear+" 01:01'");
		// Skipping when the row exists keeps repeated firings in the same month from adding
		// duplicate reminders and alarms.
		if(existingReminders.size() == 0){
			//jika bulan ini sudah belum ada, maka buat reminder baru
								
			appDb.insertReminder("SYSTEM", "SYSTEM JURNAL 1ST MONTH", "1-"+nextMonth+"-"+nextYear+" 01:01", "0", "1", "SYSTEM#REPEAT#MONTH#NEWJOURNAL");
			// The row with the highest kd is taken as the one just inserted, and column 0 of that
			// row is its kd.
			ArrayList newest = appDb.querySevenColumns("select * from reminder order by kd desc limit 1");
			String kd = ((ArrayList)newest.get(0)).get(0).toString();		
			alarmIntent = new Intent(context, AlarmReciever.class);
			alarmIntent.putExtra("kd",kd);
			// Using kd as the request code gives each reminder its own PendingIntent;
			// FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code
			// instead of making another.
			pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(kd), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// The alarm time is the new row's date. If parsing fails, dateTime keeps its previous value.
			parseReminderTime("1-"+nextMonth+"-"+nextYear+" 01:01");		
			// RTC_WAKEUP takes a wall-clock time and wakes the device when that time is reached.
			alarmManager.set(AlarmManager.RTC_WAKEUP, dateTime, pendingIntent);
		}
	}
    
    /**
     * Posts an auto-cancelling notification with the default notification sound. Tapping it opens
     * MainActivity, and the expanded view shows the full subtitle through BigTextStyle.
     */
    public void showNotification(Context context, String title, String subtitle) {
        Intent notificationIntent = new Intent();
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one content
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Builds the notification and issues it.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(title)
        .setStyle(new NotificationCompat.BigTextStyle()
        .bigText(subtitle))
        .setContentText(subtitle)
        .setContentIntent(contentIntent)
        .setAutoCancel(true);
        
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Random rand = new Random();
        NotificationManager notificationManager = 
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is random from 0 to 999, so separate notifications usually stack, but two that
        // get the same id replace each other.
        notificationManager.notify(rand.nextInt(1000), builder.build());
    }
    
    /**
     * Parses a stored reminder time of the form dd-MM-yyyy HH:mm into the dateTime and timeOfDay
     * fields instead of returning a value.
     */
    public void parseReminderTime(String dateAndTime){
    	// Input with no space fails here, before the try, and the exception goes to the caller.
    	String timePart = dateAndTime.split(" ")[1];    	
    	String [] timeParts = timePart.split(":");
    	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    	SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
    	try {
			// Non-lenient parsing rejects out-of-range fields, such as a month of 13, instead of
			// rolling them over. Unpadded values such as 1-6 still parse, because numeric fields
			// separated by dashes accept fewer digits.
			sdf.setLenient(false);
			Date date = sdf.parse(dateAndTime);
			dateTime = date.getTime();
			// Starts from now and replaces only the hour, minute and second, so timeOfDay is today
			// at the stored time with the current milliseconds kept, and it may already be in the
			// past.
			Calendar cal = Calendar.getInstance();
	        cal.set(cal.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
	        cal.set(cal.MINUTE, Integer.parseInt(timeParts[1]));
	        cal.set(cal.SECOND, 0);
	        timeOfDay = cal.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Closes the previous month in one user's ledger and posts opening balances dated the first of
     * the current month. It runs only if no opening-balance entry exists in the current month and
     * the previous month has journal rows. The order of steps matters: account balances are
     * written to perkiraan first, the group totals read them back, and the carried-forward entries
     * need the laporan row saved in between.
     */
    public void closeMonthJournal(Context context, String username){
        /*
        MENUTUP SALDO BULAN
        */
    	
    	//connect to database
    	journalDb = new LedgerDatabase(context, username);
    	// The current month as unpadded M-yyyy, so LIKE '%-M-yyyy' matches journal dates of the
    	// form d-M-yyyy in that month. For example, a month field of 4 gives 5 followed by the
    	// year.
    	String monthYear = (month+1)+"-"+year;
		
		String openingBalanceName = context.getResources().getString(R.string.saldoawal);
		//cek apakah sudah pernah dijurnalkan atau belum
		ArrayList alreadyClosed = journalDb.queryJournal("select * from jurnal where tgl like '%-"+monthYear+"' and jurnal='"+openingBalanceName+"' order by kd asc");
		if(alreadyClosed.size() == 0){
			//belum di jurnalkan oleh pengguna, maka jurnalkan saldo awal
			String [] monthParts = monthYear.split("-");
			String [] previousParts;
			// Steps back one month and wraps January to December of the year before; for example,
			// 1-Y gives 12-(Y-1) and 5-Y gives 4-Y.
			if(monthParts[0].equals("1")){
				previousParts = new String[] {"12", ""+(Integer.valueOf(monthParts[1])-1)};
			}else{
				previousParts = new String[] {""+(Integer.valueOf(monthParts[0])-1), monthParts[1]};
			}
			
			//validate 1st journal
			String previousMonthYear = previousParts[0]+"-"+previousParts[1];			
			ArrayList firstDayJournal = journalDb.queryJournal("select * from jurnal where tgl like '%-"+previousMonthYear+"' order by kd asc");				
			// A previous month with no journal rows is not closed, and nothing is written.
			if(firstDayJournal.size() > 0){
				
				
				/*
				 * Proses penutupan:
				 * 1. Menjumlah akumulasi per bulan
				 * 2. Menyimpan di tabel perkiraan
				 */
						
				double totalPerkiraan_debet = 0, totalPerkiraan_kredit = 0;
				ArrayList akumulasi = journalDb.queryPerkiraan("select * from perkiraan order by kdrek asc");
				/*
				 * lakukan perulangan sebanyak perkiraan yg dimiliki
				 * selama 1 bulan.
				 * kredit dan debet dicari lalu dijumlahkan
				 */
				for(int i=0; i < akumulasi.size(); i++){
					// Column 1 of a perkiraan row is the account code. In journal rows, columns 4
					// and 5 hold the debit and the credit.
					ArrayList perkiraan = (ArrayList)akumulasi.get(i);
				    ArrayList transaksi = journalDb.queryJournal("select * from jurnal where perkiraan='"+perkiraan.get(1).toString()+"' and tgl like '%-"+previousMonthYear+"' order by tgl asc");
				    double total_debet = 0, total_kredit = 0, total = 0;
				    if(transaksi.size() > 0){
						for(int a=0; a < transaksi.size(); a++){
							ArrayList accDetails = (ArrayList)transaksi.get(a);
							total_debet = total_debet + Double.valueOf(accDetails.get(4).toString()); // debet
							total_kredit = total_kredit + Double.valueOf(accDetails.get(5).toString()); // kredit
						}
					}
				    // A positive net is stored as a debit balance and anything else as a credit
				    // balance of its magnitude, so at most one side is non-zero. Example: debits
				    // of 300 and credits of 500 give -200, stored as saldod 0 and saldok 200.
				    total = total_debet - total_kredit;
				    double saldo_debet = 0, saldo_kredit = 0;
				    if(total > 0){
				    	saldo_debet = total;
				    }else{				    	
				    	saldo_kredit = Math.abs(total);
				    }				    
				    totalPerkiraan_debet = totalPerkiraan_debet + saldo_debet;
				    totalPerkiraan_kredit = totalPerkiraan_kredit + saldo_kredit;
				    // The group sums below read these balances back as perkiraan columns 3 and 4,
				    // so this update has to finish first.
				    journalDb.queryPerkiraan("update perkiraan set saldod='"+saldo_debet+"',saldok='"+saldo_kredit+"' where kdrek='"+perkiraan.get(1).toString()+"'");
				}
				/*
				Perhitungan menggunakan perkiraan yang sudah terupdate
				*/
				//cari hpp, misal 40, 50
				
				double totalHpp = 0, total40 = 0, total50 = 0, total60 = 0, total70 = 0;
				//hpp = 40 + 50
				ArrayList acc4 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '40%' order by kdrek asc");			
				// Each group sum counts a credit balance as positive and a debit as negative, and
				// it reads the credit only when the debit is zero. Example: saldok 120 adds 120,
				// and saldod 80 subtracts 80.
				for(int i=0; i < acc4.size(); i++){
					ArrayList acc4_details = (ArrayList)acc4.get(i);
					if(Double.valueOf(acc4_details.get(3).toString()) != 0){
						total40 = total40-Double.valueOf(acc4_details.get(3).toString()); // debet
					}else{
						if(Double.valueOf(acc4_details.get(4).toString()) != 0){
							total40 = total40+Double.valueOf(acc4_details.get(4).toString()); // kredit
						}
					}
				}				
				ArrayList acc5 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '50%' order by kdrek asc");			
				for(int i=0; i < acc5.size(); i++){
					ArrayList acc5_details = (ArrayList)acc5.get(i);
					if(Double.valueOf(acc5_details.get(3).toString()) != 0){
						total50 = total50-Double.valueOf(acc5_details.get(3).toString()); // debet
					}else{
						if(Double.valueOf(acc5_details.get(4).toString()) != 0){
							total50 = total50+Double.valueOf(acc5_details.get(4).toString()); // kredit
						}
					}
				}	
				totalHpp = total40+total50;
				
				//beban operasional
				ArrayList acc6 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '60%' order by kdrek asc");
				for(int i=0; i < acc6.size(); i++){
					ArrayList acc6_details = (ArrayList)acc6.get(i);
					if(Double.valueOf(acc6_details.get(3).toString()) != 0){
						total60 = total60-Double.valueOf(acc6_details.get(3).toString()); // debet
					}else{
						if(Double.valueOf(acc6_details.get(4).toString()) != 0){
							total60 = total60+Double.valueOf(acc6_details.get(4).toString()); // kredit
						}
					}
				}	
				
				//beban non-operasional 
				ArrayList acc7 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '70%' order by kdrek asc");
				for(int i=0; i < acc7.size(); i++){
					ArrayList acc7_details = (ArrayList)acc7.get(i);
					if(Double.valueOf(acc7_details.get(3).toString()) != 0){
						total70 = total70-Double.valueOf(acc7_details.get(3).toString()); // debet
					}else{
						if(Double.valueOf(acc7_details.get(4).toString()) != 0){
							total70 = total70+Double.valueOf(acc7_details.get(4).toString()); // kredit
						}
					}
				}
				
				// Gross profit starts from the 40 and 50 groups; groups 51 and 52 are then added
				// with the same sign rule.
				double total5 = 0,
					   labaKotor  = totalHpp;
				ArrayList acc5_b = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '51%' order by kdrek asc");
				if(acc5_b.size() > 0){
					
					//cari 5
					for(int i=0; i < acc5_b.size(); i++){
						ArrayList acc5_b_details = (ArrayList)acc5_b.get(i);
						if(Double.valueOf(acc5_b_details.get(3).toString()) != 0){
							total5 = total5-Double.valueOf(acc5_b_details.get(3).toString()); // debet
						}else{
							if(Double.valueOf(acc5_b_details.get(4).toString()) != 0){
								total5 = total5+Double.valueOf(acc5_b_details.get(4).toString()); // kredit
							}
						}
					}					
				}				
				
				//cari 6
				double total6 = 0;
				
				ArrayList acc6_b = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '52%' order by kdrek asc");
				for(int i=0; i < acc6_b.size(); i++){
					ArrayList acc6_b_details = (ArrayList)acc6_b.get(i);
					if(Double.valueOf(acc6_b_details.get(3).toString()) != 0){
						total6 = total6-Double.valueOf(acc6_b_details.get(3).toString()); // debet
					}else{
						if(Double.valueOf(acc6_b_details.get(4).toString()) != 0){
							total6 = total6+Double.valueOf(acc6_b_details.get(4).toString()); // kredit
						}
					}
				}
				
				// With credit counted positive, the sum over groups 40, 50, 51, 52, 60 and 70 is
				// the profit figure. Example: a credit of 1000 in group 40 and a debit of 300 in
				// group 60, with the rest zero, give 700.
				double labaRugi = labaKotor + total5 + total6 + total60 + total70;
				
				//simpan laporan bulanan -- laba rugi
				ArrayList chkLr = journalDb.querySaldoPerkiraan("select * from laporan where tgl='"+previousMonthYear+"'");
				// One laporan row is kept per closed month, so a rerun updates labarugi on that
				// row rather than adding a second one.
				if(chkLr.size() > 0){
					journalDb.querySaldoPerkiraan("update laporan set labarugi='"+labaRugi+"' where tgl='"+previousMonthYear+"'");
				}else{
					journalDb.insertProfitLoss(previousMonthYear, labaRugi);
				}					
				
				
				//laporan neraca saldo
				ArrayList chkLn = journalDb.querySaldoPerkiraan("select * from laporan where tgl='"+previousMonthYear+"'"); //laba rugi
				// The row just saved is read back. Its column 2 is parsed as a number and added
				// into account 301 and into the equity total below; Double.valueOf throws if that
				// value is not numeric, which ends the close.
				if(chkLn.size() > 0){
					//perkiraan dilanjutkan ke bulan berikutnya
					String bln_sebelum = ((ArrayList)chkLn.get(0)).get(2).toString();
					/*
					 * hapus 1st journal
					 */
					String delete1stJurnal = "delete from jurnal where tgl='1-"+monthParts[0]+"-"+monthParts[1]+"' and jurnal='"+openingBalanceName+"'";
					// Removes opening-balance rows already dated the first of the current month,
					// so the carried-forward entries below are not posted twice.
					ArrayList checkifFistJurnalExist = journalDb.queryJournal("select * from jurnal where tgl='1-"+monthParts[0]+"-"+monthParts[1]+"' and jurnal='"+openingBalanceName+"' order by kd asc");								
					if(checkifFistJurnalExist.size() > 0)
						journalDb.queryJournal(delete1stJurnal);
					
					// Recomputes each account's net for the previous month in the same way as the
					// first loop.
					ArrayList accounts = journalDb.queryPerkiraan("select * from perkiraan order by kdrek asc");	
					/*
					 * lakukan perulangan sebanyak perkiraan yg dimiliki
					 * selama 1 bulan.
					 * kredit dan debet dicari lalu dijumlahkan
					 */
					for(int i=0; i < accounts.size(); i++){
						ArrayList perkiraan = (ArrayList)accounts.get(i);
					    ArrayList transaksi = journalDb.queryJournal("select * from jurnal where perkiraan='"+perkiraan.get(1).toString()+"' and tgl like '%-"+previousMonthYear+"' order by tgl asc");
					    double total_debet = 0, total_kredit = 0, total = 0;
					    if(transaksi.size() > 0){
							for(int a=0; a < transaksi.size(); a++){
								ArrayList accDetails = (ArrayList)transaksi.get(a);
								total_debet = total_debet + Double.valueOf(accDetails.get(4).toString()); // debet
								total_kredit = total_kredit + Double.valueOf(accDetails.get(5).toString()); // kredit
							}
						}
					    total = total_debet - total_kredit;
					    double saldo_debet = 0, saldo_kredit = 0;
					    if(total > 0){
					    	saldo_debet = total;
					    }else{				    	
					    	saldo_kredit = Math.abs(total);
					    }	
					    totalPerkiraan_debet = totalPerkiraan_debet + saldo_debet;
					    totalPerkiraan_kredit = totalPerkiraan_kredit + saldo_kredit;
					    //save to jurnal
					    if(Integer.valueOf(perkiraan.get(1).toString().substring(0, 1)) < 3){
							// Reached only for accounts whose code starts with 0, 1 or 2; a code
							// that is empty or starts with a non-digit throws just above. Only a
							// non-zero balance gets an opening-balance row, and group 30 equity is
							// posted separately below.
							if(!(saldo_debet == 0 && saldo_kredit == 0)){
								journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, perkiraan.get(1).toString(), saldo_debet, saldo_kredit);
							}
						}
					}
					
					
					// Asset groups 10, 11 and 12 use the opposite sign rule, with debit positive
					// and credit negative, while liability groups 20 and 21 count credit as
					// positive, as the profit groups do.
					double aktivalancar = 0, 
							aktivatetap = 0,
							hutangjk = 0,
							hutangpjk = 0;
					//hitung aktiva lancar 10
					
					ArrayList acc10 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '10%' order by kdrek asc");		
					for(int i=0; i < acc10.size(); i++){
						ArrayList acc1_details = (ArrayList)acc10.get(i);
						if(Double.valueOf(acc1_details.get(3).toString()) != 0){
							aktivalancar = aktivalancar+Double.valueOf(acc1_details.get(3).toString()); // debet
						}else{
							if(Double.valueOf(acc1_details.get(4).toString()) != 0){
								aktivalancar = aktivalancar-Double.valueOf(acc1_details.get(4).toString()); // kredit
							}
						}
					}
					
					//hitung aktiva tetap 11 & 12
					ArrayList acc11 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '11%' or kdrek like '12%' order by kdrek asc");		
					for(int i=0; i < acc11.size(); i++){
						ArrayList acc1_details = (ArrayList)acc11.get(i);
						if(Double.valueOf(acc1_details.get(3).toString()) != 0){
							aktivatetap = aktivatetap+Double.valueOf(acc1_details.get(3).toString()); // debet
						}else{
							if(Double.valueOf(acc1_details.get(4).toString()) != 0){
								aktivatetap = aktivatetap-Double.valueOf(acc1_details.get(4).toString()); // kredit
							}
						}
					}
					
					aktivalancar = aktivalancar+aktivatetap;
					
					//hitung hutang jangka pendek 20
					ArrayList acc20 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '20%' order by kdrek asc");		
					for(int i=0; i < acc20.size(); i++){
						ArrayList acc1_details = (ArrayList)acc20.get(i);
						if(Double.valueOf(acc1_details.get(3).toString()) != 0){
							hutangjk = hutangjk-Double.valueOf(acc1_details.get(3).toString()); // debet
						}else{
							if(Double.valueOf(acc1_details.get(4).toString()) != 0){
								hutangjk = hutangjk+Double.valueOf(acc1_details.get(4).toString()); // kredit
							}
						}
					}
					
					//hitung hutang jangka panjang 21
					ArrayList acc21 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '21%' order by kdrek asc");		
					for(int i=0; i < acc21.size(); i++){
						ArrayList acc1_details = (ArrayList)acc21.get(i);
						if(Double.valueOf(acc1_details.get(3).toString()) != 0){
							hutangpjk = hutangpjk-Double.valueOf(acc1_details.get(3).toString()); // debet
						}else{
							if(Double.valueOf(acc1_details.get(4).toString()) != 0){
								hutangpjk = hutangpjk+Double.valueOf(acc1_details.get(4).toString()); // kredit
							}
						}
					}
					
					// Equity group 30 builds modal with credit positive and posts opening rows
					// along the way. Account 301 absorbs the laporan value, accounts whose name
					// contains prive in any case are summed into prive instead of posted, and any
					// other account is posted with its balance on the same side.
					double modal = 0, prive = 0;
					
					//hitung 30
					ArrayList acc30 = journalDb.queryPerkiraan("select * from perkiraan where kdrek like '30%' order by kdrek asc");		
					for(int i=0; i < acc30.size(); i++){
						ArrayList acc1_details = (ArrayList)acc30.get(i);
						if(Double.valueOf(acc1_details.get(3).toString()) != 0){
							modal = modal-Double.valueOf(acc1_details.get(3).toString()); // debet
							//masukkan saldo sebelumnya ke jurnal bulan ini
							if(acc1_details.get(1).toString().equals("301")){
								//masukkan saldo lama ke modal / prive								
								double kurangModal = (-Double.valueOf(acc1_details.get(3).toString()))+Double.valueOf(bln_sebelum);
								// For a debit balance on 301, the net is minus the debit plus the
								// laporan value; a negative result is posted as a debit, otherwise
								// as a credit. Example: a debit of 500 and a laporan value of 200
								// give -300, posted as a debit of 300.
								if(kurangModal < 0){
									journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, acc1_details.get(1).toString(), Math.abs(kurangModal), 0);
								}else{
									journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, acc1_details.get(1).toString(), 0, Math.abs(kurangModal));
								}								
							}else{
								if(acc1_details.get(2).toString().toLowerCase().contains("prive")){
									prive = prive-Double.valueOf(acc1_details.get(3).toString()); // debet
								}else{
									journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, acc1_details.get(1).toString(), Double.valueOf(acc1_details.get(3).toString()), 0);
								}			
							}							
						}else{
							if(Double.valueOf(acc1_details.get(4).toString()) != 0){								
								modal = modal+Double.valueOf(acc1_details.get(4).toString()); // kredit
								//masukkan saldo sebelumnya ke jurnal bulan ini
								if(acc1_details.get(1).toString().equals("301")){
									//masukkan saldo lama ke modal / prive								
									double kurangModal = Double.valueOf(acc1_details.get(4).toString())+Double.valueOf(bln_sebelum);
									// The same rule for a credit balance on 301: a credit of 500
									// and a laporan value of 200 give 700, posted as a credit of
									// 700.
									if(kurangModal < 0){
										journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, acc1_details.get(1).toString(), Math.abs(Double.valueOf(acc1_details.get(4).toString())+Double.valueOf(bln_sebelum)), 0);
									}else{
										journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, acc1_details.get(1).toString(), 0, Double.valueOf(acc1_details.get(4).toString())+Double.valueOf(bln_sebelum));
									}								
								}else{
									if(acc1_details.get(2).toString().toLowerCase().contains("prive")){
										prive = prive+Double.valueOf(acc1_details.get(4).toString()); // kredit
									}else{								
										journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, acc1_details.get(1).toString(), 0, Double.valueOf(acc1_details.get(4).toString()));
									}								
								}								
							}
						}
					}
					// The laporan value is added to modal here as well as into the 301 row, so the
					// equity total includes it once.
					modal = modal+Double.valueOf(bln_sebelum);
					
					// Liabilities plus equity, stored as lapneraca on the previous month's laporan
					// row at the end.
					double total_modal = hutangjk+hutangpjk+modal;
					
					//masukkan modal 301 ke jurnal saldo awal bulan ini
					ArrayList checkexist1stjurnal = journalDb.queryJournal("select * from jurnal where tgl='1-"+monthParts[0]+"-"+monthParts[1]+"' and jurnal='"+openingBalanceName+"' and perkiraan like '30%'");
					// Rows posted by the loop above make this query non-empty, so the whole modal
					// goes to 301 here only when no group 30 account was posted. A positive modal
					// is posted as a credit.
					if(checkexist1stjurnal.size() == 0){
						if(modal > 0){
							journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, "301", 0, modal);
						}else{
							journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, "301", Math.abs(modal), 0);
						}
					}else{
						//jurnal modal sudah pernah dibuat oleh pengguna
						ArrayList chkModal = journalDb.queryJournal("select * from jurnal where tgl='1-"+monthParts[0]+"-"+monthParts[1]+"' and jurnal='"+openingBalanceName+"' and perkiraan='301'");
						// Another group 30 account was posted but 301 was not, so 301 gets the
						// laporan value alone, as a credit when it is positive and as a debit
						// otherwise.
						if(chkModal.size() == 0){
							if(Double.valueOf(bln_sebelum) > 0){
								journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, "301", 0, Double.valueOf(bln_sebelum));
							}else{
								journalDb.insertJournal("1-"+monthParts[0]+"-"+monthParts[1], openingBalanceName, "301", Math.abs(Double.valueOf(bln_sebelum)), 0);
							}
						}else{
							// 301 already exists, so a non-zero prive (credit-positive) is added to a
							// credit balance and subtracted from a debit one.
							if(!(prive == 0)){
								// Column 5 of the journal row is the credit and column 4 the
								// debit, and a credit above zero decides which side is adjusted.
								ArrayList updateM = (ArrayList)chkModal.get(0);
								//cek saldo kredit / debet
								if((Double.valueOf(updateM.get(5).toString()))  > 0){
									//saldo di kredit
									double differenceKredit = Double.valueOf(updateM.get(5).toString())+prive;
									journalDb.queryJournal("update jurnal set kredit="+differenceKredit+" where tgl='1-"+monthParts[0]+"-"+monthParts[1]+"' and jurnal='"+openingBalanceName+"' and perkiraan='301'");						
								}else{
									//saldo di debet
									double differenceDebet = Double.valueOf(updateM.get(4).toString())-prive;
									journalDb.queryJournal("update jurnal set debet="+differenceDebet+" where tgl='1-"+monthParts[0]+"-"+monthParts[1]+"' and jurnal='"+openingBalanceName+"' and perkiraan='301'");												
								}							
							}							
						}
					}
					
					journalDb.querySaldoPerkiraan("update laporan set lapneraca='"+total_modal+"' where tgl='"+previousMonthYear+"'");	
				}
			}
		}
    }
    
	/**
	 * Each broadcast rebuilds the shared fields before it branches: the user database and online
	 * user, the current date, and the AlarmManager.
	 */
	@Override
    public void onReceive(Context context, Intent intent) {
		
		/*
		 * baca user yang sedang online
		 */
		appDb = new UserDatabase(context);
		// Column 1 is the username, which chooses the ledger database opened below. With no user
		// online (the open company was deleted) the reminders are still handled.
		ArrayList user_status = appDb.queryFiveColumns("select * from user where status='1'");
		// When no user row has status 1, username and companyName keep their earlier values and
		// journalDb is not reassigned here.
		if (user_status.size() > 0) {
			ArrayList userRow = (ArrayList)user_status.get(0);
			username = userRow.get(1).toString();
			companyName = userRow.get(2).toString();
			
			journalDb = new LedgerDatabase(context, username);
		}
        
		Calendar cal = Calendar.getInstance();		
		day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, so the reminder date comparison below adds 1.
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	
		
		 /* Set the alarm here. */
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			   // Alarms set with AlarmManager do not survive a reboot, so on boot each reminder
			   // row is scheduled again from its stored date and time in column 3.
			   ArrayList reminders = appDb.querySevenColumns("select * from reminder");
				for(int i=0; i < reminders.size(); i++){
				    ArrayList r = (ArrayList)reminders.get(i);
				    if (r.get(5).toString().equals("0")) continue; // switched off
				    reminder_id = r.get(0).toString();
	    			alarmIntent = new Intent(context, AlarmReciever.class);
			        alarmIntent.putExtra("kd",reminder_id);
		    		// The kd is the per-reminder request code, the same one scheduleMonthlyJournal
		    		// uses. A non-numeric kd throws here, outside any try, and ends the boot
		    		// handling.
		    		pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(reminder_id), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		    		parseReminderTime(r.get(3).toString());
		    		// Column 4 is a repeat interval in days. A value of 0, empty or the text null
		    		// gives a one-shot alarm at dateTime, and anything else repeats from
		    		// timeOfDay. Example: 7 gives 7*24*60*60*1000 = 604800000 ms, and the 24L
		    		// keeps the product in long arithmetic.
		    		if(!((r.get(4).toString().equals("0")) || (r.get(4).toString().isEmpty()) || (r.get(4).toString().equals("null")) || (r.get(4).toString() == null))){    			
		    			// A non-numeric interval is swallowed, so that reminder is left without an
		    			// alarm.
		    			try{
		    				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeOfDay, Integer.parseInt(r.get(4).toString())*24L*60*60*1000, pendingIntent);
		    			}catch(Exception e){
		    			}
					}else{    			
						alarmManager.set(AlarmManager.RTC_WAKEUP, dateTime, pendingIntent);
					}	    
			    }
	    } else {
	    	try{
		    	// A missing or non-numeric kd extra throws and is caught at the end, where the
		    	// broadcast is dropped. Parsing and formatting back also turn a value like 007
		    	// into 7.
		    	reminder_id = String.valueOf(Integer.parseInt(intent.getStringExtra("kd")));
	    		//check if exist
	    		ArrayList chkReminderKd = appDb.querySevenColumns("select * from reminder where kd='"+reminder_id+"'");
	    		// A kd with no row, such as a one-shot reminder that was already deleted, ends the
	    		// broadcast without a notification.
	    		if(chkReminderKd.size() > 0){
	    			ArrayList reminderRow = (ArrayList)chkReminderKd.get(0);
		    		String title = reminderRow.get(1).toString();
		    		// The title and subtitle are read before a one-shot row, one with a repeat
		    		// interval of 0, is deleted below, so the notification still has its text
		    		// after the row is gone.
		    		String subtitle = reminderRow.get(2).toString();
		    		/* 
		    		 * 0 = false (repeat)
		    		 * 1 = true
		    		 * 
		    		 */
		    		
		    		
		    		//cek apakah pengulangan
		    		
		    		if(reminderRow.get(4).toString().equals("0")){
		    			//jika bukan pengulangan, maka hapus dari db
		    			appDb.querySevenColumns("delete from reminder where kd='"+reminder_id+"'");
		    		}
		    		
		    		// dateParts[0] is compared with today as unpadded d-M-yyyy, for example "1-6-2024". A
		    		// repeating reminder acts only when its stored date is not today.
		    		String [] dateParts = reminderRow.get(3).toString().split(" ");
		    		
		    		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		    		try {
		    			sdf.parse((reminderRow.get(3).toString()));
		    		} catch (ParseException e) {
		    			e.printStackTrace();
		    		}
		    		
		    		//diproses jika bukan pengulangan atau bukan tanggal hari ini
		    		if(reminderRow.get(4).toString().equals("0") || !dateParts[0].equals(day+"-"+(month+1)+"-"+year)){
		    			    // Column 6 is the type. An empty type means a plain notification;
		    			    // otherwise it is split on '#', so SYSTEM#REPEAT#MONTH#NEWJOURNAL
		    			    // gives SYSTEM, REPEAT, MONTH and NEWJOURNAL. A SYSTEM type shows no
		    			    // notification, and one with fewer than four parts throws and is
		    			    // dropped by the outer catch.
		    			    String reminder_type = reminderRow.get(6).toString();
		    			    if(reminder_type.equals("")){
		    			    	//notifikasi biasa
		    			    	showNotification(context, title, subtitle);	
		    			    }else{
		    			    	//sistem request
		    			    	String [] typeParts = reminder_type.split("#");
		    			    	if(typeParts[0].equals("SYSTEM")){
		    			    		/*
		    			    		 * SPECIAL REQUEST
		    			    		 */
		    			    		if(typeParts[1].equals("REPEAT")){
		    			    			if(typeParts[2].equals("MONTH")){
						    			    // Schedules next month's close before the current
						    			    // close runs.
						    			    scheduleMonthlyJournal(context, reminderRow.get(3).toString());
		    			    			}			    			    			
		    			    		}	
	    			    			// NEWJOURNAL closes the previous month for every user row, not
	    			    			// only the online one, with column 1 as the username. An
	    			    			// exception in one close stops the rest through the outer
	    			    			// catch.
	    			    			if(typeParts[3].equals("NEWJOURNAL")){
	    			    				ArrayList users = appDb.queryFiveColumns("select * from user");
		    			    			for(int i=0; i < users.size(); i++){
		    			    				ArrayList userRow = (ArrayList)users.get(i);
		    			    				closeMonthJournal(context, userRow.get(1).toString());
		    			    			}	    			    				
	    			    			}
		    			    	}
		    			    }
		    		}
	    		}else{
	    			return;
	    		}		    		
	    		}catch(Exception e){
	    			return;
	    		}
	   
	    }   
	}
}
