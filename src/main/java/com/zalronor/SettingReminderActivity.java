package com.zalronor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity untuk kelola reminder (pengingat)
 */
public class SettingReminderActivity extends Activity {
	
	/**
	 * UserDatabase
	 */
	UserDatabase db;
	
	/**
	 * adapter daftar reminder
	 */
	JurnalListAdapter adapter;
	
	/**
	 * daftar reminder
	 */
	ArrayList<JurnalListItem> reminders;
	
	/**
	 * widget untuk daftar reminder
	 */
	ListView listView;
	
	/**
	 * tanggal saat ini (1-31)
	 */
    int day;
    
    /**
     * bulan saat ini (0-11)
     */
    int month;
    
    /**
     * tahun saat ini
     */
    int year;
    
    /**
     * waktu saat ini (0-23)
     */
    int hour;
    
    /**
     * waktu saat ini (0-59)
     */
    int minute;
    
    /**
     * waktu saat ini (0-59)
     */
    int second;
    
    /**
     * tanggal waktu saat ini
     */
    private Calendar now;
	
	/**
	 * Daftar nama bulan dalam setahun
	 */
	String[] monthNames;
	
	/**
	 * Alarm Manager
	 */
	AlarmManager alarmManager;
	
	/**
	 * PendingIntent untuk alarm
	 */
	PendingIntent pendingIntent;
	
	int pendingIndex = 0;
	
	/**
	 * objek {@link Intent}
	 */
	Intent intent;
	
	/**
	 * objek {@link DrawerMenu}
	 */
	DrawerMenu drawerMenu;
	
	/**
	 * format tanggal
	 */
	DateFormat dateFormat = DateFormat.getDateInstance();
	
	/**
	 * objek {@link Calendar}
	 */
	Calendar calendar = Calendar.getInstance();
	
	/**
	 * waktu awal (start) dalam milidetik
	 */
	long startMillis = 0;
	
	/**
	 * waktu target dalam milidetik
	 */
	long targetMillis = 0;
	
	int counter = 0;
	
	/**
	 * nama pengguna saat ini
	 */
	String userName = "";
    
    /**
	 * nama perusahaan saat ini
	 */
    String companyName = "";
	
	/**
	 * tanggal saat ini dalam format dd-m-yyyy
	 */
	String todayDate = "";
	
	/**
	 * waktu saat ini dalam format h:mm
	 */
	String todayTime = "";
	
	String reminderId = "";
	
    /**
	 * Memuat daftar reminder
	 */
    final ArrayList loadReminders() {
    	String title;
    	String icon;
    	
		// A new list is built on each call, so reloading replaces the old entries instead of
		// appending. Rows titled SYSTEM are never shown.
		reminders = new ArrayList();

		// Columns are read by position. Column 3 is the stored date-time text. Column 4 equal to
		// "0" marks a reminder of the first kind, and column 5 picks the colour of the other kind.
		ArrayList rows = db.querySevenColumns("select * from reminder where title!='SYSTEM'");	
		for (int i=0; i<rows.size(); i++) {
			ArrayList cols = (ArrayList) rows.get(i);
			// Here column 3 goes through formatDate, so it must be day-month-year text split by
			// '-'.
			if (cols.get(4).toString().equals("0")) {
				icon = "#3f5a9b";
				String dateTimeInput = formatDate(cols.get(3).toString());
				title = dateTimeInput;
			} else {
				// Column 5 equal to "1" gives green; any other value gives red.
				if (cols.get(5).toString().equals("1")) {
					icon = "#13a42a";
				} else {
					icon = "#cf0000";
				}
				
				String dateTimeInput = cols.get(3).toString();
				// Column 3 must contain a space. The part after the first space is shown in
				// brackets, and without a space index 1 throws.
				String[] todayPartsInput = dateTimeInput.split(" ");
				
				title = getResources().getString(R.string.setiap)+" " 
						+cols.get(4).toString() +" "+getResources().getString(R.string.hari)
						+" ("+todayPartsInput[1] +")";
			}
			
			// Column 2 is passed twice, and the colour is passed both as the icon and again in a
			// later slot.
			reminders.add(new JurnalListItem(
					"", 
					icon, 
					title,
					cols.get(2).toString(), 
					cols.get(0).toString(), 
					cols.get(1).toString(), 
					cols.get(2).toString(), 
					cols.get(3).toString(), 
					"#000000", 
					"#2c3e50", 
					"", 
					icon , 
					"LEFT"));
		}    	
				
		return reminders;
    }

    /**
     * Turns "day-month-year" into "day monthName year". Fewer than three parts or a non-numeric
     * month throws. A trailing time stays attached to the year part.
     */
    public String formatDate(String date) {
    	monthNames = getResources().getStringArray(R.array.month_array);
    	
		String[] korDate = date.split("-");
    	String korTgl = korDate[0];
    	int bln = Integer.valueOf(korDate[1]);
    	String korBln = "";
    	String korThn = korDate[2];
    	
    	// Month n maps to monthNames[n - 1]. Values outside 1-12 fall through and leave the month
    	// name empty.
    	switch (bln) {
    		case 1:
    			korBln = monthNames[0];
    			break;
    		case 2:
    			korBln = monthNames[1];
    			break;
    		case 3:
    			korBln = monthNames[2];
    			break;
            case 4:
    			korBln = monthNames[3];
    			break;
            case 5:
    			korBln = monthNames[4];
    			break;
            case 6:
    			korBln = monthNames[5];
    			break;
            case 7:
    			korBln = monthNames[6];
    			break;
            case 8:
    			korBln = monthNames[7];
    			break;
            case 9:
    			korBln = monthNames[8];
    			break;
    		case 10:
    			korBln = monthNames[9];
    			break;
    		case 11:
    			korBln = monthNames[10];
    			break;
    		case 12:
    			korBln = monthNames[11];
    			break;
    		
    	}
    	
    	// For example, day 7 and month 3 give "7 " + monthNames[2] + " " + the year part.
    	String korDateFix = korTgl+" "+korBln+" "+korThn;
		return korDateFix;
	}
    
    /**
	 * menampilkan dialog reminder
	 */
    public void showAddDialog() {
		//inflate dialog untuk klik tambah reminder
		LayoutInflater inflater = LayoutInflater.from(this);
		final View dialogView = inflater.inflate(R.layout.activity_setting_reminderadd, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView(dialogView);
	
		//tab 1 -- widget input reminder sekali
		TextView tvTgl1 = (TextView)dialogView.findViewById(R.id.tvTgl1);
		TextView tvTime1 = (TextView)dialogView.findViewById(R.id.tvTime1);
		EditText uraian1 = (EditText)dialogView.findViewById(R.id.uraian1);
		TextView tvSimpanSekali = (TextView)dialogView.findViewById(R.id.tvSimpanSekali);

		//tab 2 -- widget input reminder berulang
		TextView tvTgl2 = (TextView)dialogView.findViewById(R.id.tvTgl2);
		TextView tvTime2 = (TextView)dialogView.findViewById(R.id.tvTime2);
		EditText hari = (EditText)dialogView.findViewById(R.id.hari);
		EditText uraian2 = (EditText)dialogView.findViewById(R.id.uraian2);
		TextView tvSimpanBerulang = (TextView)dialogView.findViewById(R.id.tvSimpanBerulang);
		
		//isi widget date/time
		tvTgl1.setText(dateFormat.format(calendar.getTime()));
		// Hour and minute come from onCreate and are joined without padding, so 9 and 5 give
		// "9:5".
		tvTime1.setText(hour+":"+minute);
		tvTgl2.setText(dateFormat.format(calendar.getTime()));
		tvTime2.setText(hour+":"+minute);
		
		//listener untuk widget date picker
		ReminderDateSetListener dateSetListener = new ReminderDateSetListener(this, tvTgl1, tvTgl2);
		
		//listener untuk widget time picker
		ReminderTimeSetListener timeSetListener = new ReminderTimeSetListener(this, tvTime1, tvTime2);
		
		//listener untuk tombol klik tanggal reminder sekali
		tvTgl1.setOnClickListener(new ReminderDatePickerClickListener(this, dateSetListener));
		
		//listener untuk tombol klik waktu reminder sekali
		tvTime1.setOnClickListener(new ReminderTimePickerClickListener(this, timeSetListener));
		
		//listener untuk tombol klik simpan reminder sekali
		tvSimpanSekali.setOnClickListener(new ReminderOnceSaveClickListener(this, uraian1, dialog));
	
		//listener untuk tombol klik tanggal reminder berulang
		tvTgl2.setOnClickListener(new ReminderDatePickerClickListener(this, dateSetListener));
		
		//listener untuk tombol klik waktu reminder berulang
		tvTime2.setOnClickListener(new ReminderTimePickerOpenListener(this, timeSetListener));

		//listener untuk tombol klik reminder berulang
		tvSimpanBerulang.setOnClickListener(new ReminderSaveClickListener(this, uraian2, hari, dialog));
		
		TabHost tabs=(TabHost)dialogView.findViewById(R.id.tabHost);
		tabs.setup(); //penting sebelum addTab
		
		TabSpec spec1=tabs.newTabSpec("TabOne");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator(getResources().getString(R.string.setRemind));		
		tabs.addTab(spec1);
		
		TabSpec spec2=tabs.newTabSpec("TabTwo");		
		spec2.setContent(R.id.tab2);
		spec2.setIndicator(getResources().getString(R.string.berulang));
		tabs.addTab(spec2);		

		// The dialog is shown only after both tabs are added.
		dialog.show();
	}

    /**
	 * Mengambil tanggal dan waktu yang diatur user
	 */
    public void parseDateTime(String input, String input2) {
    	// The input must be "date time" separated by a space. The time part split on ':' gives the
    	// hour and the minute.
    	String[] todayParts = input.split(" ");
    	todayParts[1].split("-");
    	String[] timestr = todayParts[1].split(":");

    	// Strict parsing means the whole input must match dd-MM-yyyy HH:mm. A mismatch throws
    	// before either field is written, so both keep their old values.
    	SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
    	try {
    		//cek apakah format tanggal benar-benar acceptable
            date.setLenient(false);
            Date d = date.parse(input);
            startMillis = d.getTime();
            
            // targetMillis is today's date with the entered hour and minute. Seconds are zeroed,
            // but milliseconds are left from the current time.
            Calendar c = Calendar.getInstance(); 
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timestr[0])); 
            c.set(Calendar.MINUTE, Integer.parseInt(timestr[1]));
            c.set(Calendar.SECOND, 0);
            
            targetMillis = c.getTimeInMillis();
    	} catch (Exception e) {
            e.printStackTrace();
        }    	
    }
    
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    
    public void onClickKembali(View v) {
    	finish();
    }
    
    public void onClickTambah(View v) {
    	showAddDialog();    	
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_setting_reminder);
        
        //get first current user & company name
    	db = new UserDatabase(this);
		// The first user with status '1' is taken. If there is no such row, get(0) throws. Column
		// 1 is the ledger file name and column 2 the company name.
		ArrayList rows = db.queryFiveColumns("select * from user where status='1'");
		ArrayList cols = (ArrayList) rows.get(0);
		userName = cols.get(1).toString();
		companyName = cols.get(2).toString();
		
		((TextView)findViewById(R.id.label)).setText(R.string.setRemind);

    	now = Calendar.getInstance();
    	day = now.get(Calendar.DAY_OF_MONTH);
    	month = now.get(Calendar.MONTH);
        year = now.get(Calendar.YEAR);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        second = now.get(Calendar.SECOND);
        
        // Month is 0-based, so 1 is added. No padding is applied, so day 5 with month index 2
        // gives "5-3-" followed by the year.
        todayDate = day+"-"+(month+1)+"-"+year;
        todayTime = hour+":"+minute;
      
        listView = (ListView)findViewById(R.id.listView1);        
        
        // db must already be set here, because loadReminders queries it.
        adapter = new JurnalListAdapter(getApplicationContext(), loadReminders());
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReminderItemClickListener(this));

    	listView.setOnItemLongClickListener(new ReminderLongClickListener(this));
    	
    	alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// This runs last, so companyName from the query above is already filled.
		drawerMenu = new DrawerMenu(findViewById(android.R.id.content), this, companyName);     
    }
}
