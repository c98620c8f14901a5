/*
 * Shows the accounting journal for a range of months as an HTML table in a WebView, with debit and
 * credit per entry, a subtotal per month and a grand total. onCreate finds the active user, opens
 * that user's ledger database, fills month and year spinners that default to the current month,
 * sets up the WebView, and starts JournalReportLoadTask on a new thread behind a progress dialog.
 * buildReport reads the range from startMonth, startYearValue, endMonth and endYear, queries the
 * jurnal table, builds the page into the html field, and posts JournalReportWebLoadTask to the UI
 * thread. The four spinner listener classes are each handed this activity.
 */
package com.zalronor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalronor.printing.DrawerMenu;
import com.akutansiukm.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LaporanJurnalActivity extends Activity {
	
	Spinner spinnerMonthStart, spinnerYearStart, spinnerMonthEnd, spinnerYearEnd;
	WebView webView;
	String accountCode, journalTitle, html = "", userName = "", companyName = "";
	TextView titleLabel;
	UserDatabase userDatabase;
	LedgerDatabase ledgerDatabase;
	/**
	 * startMonth and endMonth are 1-based (1 to 12), while monthIndex is the 0-based Calendar
	 * month. startYearValue and endYear bound the report. startYear is the calendar year at
	 * creation and is used to place the current year in the year list.
	 */
	int dayOfMonth, monthIndex, currentYear, startYear, startMonth, endMonth, startYearValue, endYear, selectionCount = 0;
	DecimalFormat amountFormat;
	DecimalFormatSymbols formatSymbols;
	private Calendar calendar;
	/**
	 * Grand totals over every row shown. buildReport resets them first, so rebuilding the report
	 * does not add to the old sums.
	 */
	double totalDebit = 0, totalCredit = 0;
	DrawerMenu pageHelper;
	/**
	 * Month names from resources, indexed by month number minus one in month headings and
	 * subtotals.
	 */
	String[] monthNames;
  
	public void buildReport() {
		totalDebit = 0;
		totalCredit = 0;

		String sm = "" + startMonth, stm = "" + endMonth, sy = "" + startYearValue, sty = "" + endYear, lastJournal = null, lastMonth = null;
		double totDeb= 0, totKre = 0;
		int monthAmount = 0;
		int rowIndex = 0;
			
		// The query's upper bound is exclusive, so it is the first day of the month after
		// endMonth. December rolls over to January of the next year: an end of 12/2023 gives
		// 2024-01-01.
		if (endMonth == 12) { stm = "1"; sty = "" + (endYear+1); }
		else stm = "" + (endMonth + 1);
		// Months are zero-padded so the strings form valid ISO dates for SQLite's date(), e.g. 3
		// becomes 03. Years are already four digits.
		if (sm.length() == 1) sm = "0" + sm;	
		if (stm.length() == 1) stm = "0" + stm;	
		
		html = ""; 
		html = "<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=yes, width=device-width\" />" +
				"<style>" +
				"*{white-space: nowrap;margin:0px;}" +
				"body{background:#dee0e3;padding-top:4px;padding-bottom:4px;}" +
				"table{background:#fff;padding:7px;position:relative;margin:4px auto;}" +
				"th{border-bottom:1pt solid black;}" +
				".subtotal td{border-top:1pt solid black;}" +
				".total td{border-top:1pt solid black;}" +
				"</style></head><body>" +
    			"<table cellspacing='0' cellpadding='3' width='100%25'><tr><th align='left'>"+getResources().getString(R.string.tanggal)+"</th><th align='left' " +
    					"style='padding-left:4px;padding-right:4px;'>"+getResources().getString(R.string.keterangan)+"</th><th " +
    					"align='right'>"+getResources().getString(R.string.debet)+"</th><th " +
    					"align='right'>"+getResources().getString(R.string.kredit)+"</th></tr>";    	 		
		// tgl is stored as day-month-year with day and month possibly unpadded. The SUBSTR/REPLACE
		// expressions pad each part to two digits, so 5-3-2020 is returned as 05-03-2020, is
		// range-tested as 2020-03-05, and sorts by the integer 20200305 and then kd. Columns come
		// back as kd, tgl, jurnal, perkiraan, debet, kredit, read below as indexes 0 to 5.
		ArrayList jurnal = ledgerDatabase.queryJournal(
				"select kd, (SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR(tgl,-4)) as tgl, jurnal, perkiraan, debet, kredit from jurnal where date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('"+sy+"-"+sm+"-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('"+sty+"-"+stm+"-01') order by CAST(SUBSTR(tgl,-4)||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) asc,kd asc"
			);
		for (int i = 0; i < jurnal.size(); i++) {
			ArrayList temp = (ArrayList) jurnal.get(i);
            // substring(3, 5) is the two-digit month of the normalized dd-mm-yyyy date. A change
            // of month starts a new month block.
            if (!temp.get(1).toString().substring(3, 5).equals(lastMonth)) {
            	// Before the first month there is nothing to close. Otherwise the previous month's
            	// subtotal row is written first.
            	if (i > 0) {
                	String color = "#ffffff";
                	// Row backgrounds alternate by rowIndex parity: grey when even, white when
                	// odd.
                	if (rowIndex % 2 == 0) color = "#eeeeee";
                	
                	html += "<tr class='subtotal' style='background:" + color + ";' id='blntot" + rowIndex + "'>";
                    html += "<td align='left' colspan='2'><strong>" + getResources().getString(R.string.total) + " " + monthNames[Integer.parseInt(lastMonth)-1] + "</strong></td>";
                    html += "<td align='right' style='padding-left:4px;padding-right:4px;'><strong>"+amountFormat.format(totDeb)+"</strong></td>";
                    html += "<td align='right' style='padding-right:3px;'><strong>"+amountFormat.format(totKre)+"</strong></td>";
                    html += "</tr>" +
                    		"<tr><td colspan='4'></td></tr>"; 
                    
                	// When a month's debits and credits both sum to zero, an inline style hides
                	// the rows whose ids are bln and blntot followed by the current rowIndex.
                	if (totDeb == 0 && totKre == 0) {
                		html += "<style>#bln"+rowIndex+"{display:none;}#blntot"+rowIndex+"{display:none;}</style>";                    	
                    	if (color.equals("#ffffff")) {}
                	}

                    totDeb = 0;
                    totKre = 0;
                    // Clearing lastJournal forces the first journal of the new month to print its
                    // heading even if its name matches the last journal of the previous month.
                    lastJournal = "";
                    rowIndex++;
            	}
				
            	String color = "#ffffff";
            	if (rowIndex % 2 == 0) color = "#eeeeee";     
            	lastMonth = temp.get(1).toString().substring(3, 5);
            	rowIndex++;
            	html += "<tr style='background:" + color + ";' id='bln"+rowIndex+"'>" +
						"<td align='left' colspan='4'><strong>" + monthNames[Integer.parseInt(lastMonth)-1] + "</strong></td>" +
						"</tr>";
            	// monthAmount counts month blocks and decides after the loop whether a final
            	// subtotal is written.
            	monthAmount++;
            }	
			
            // period is the starting month as mm-yyyy, e.g. 03-2020, matched against the row's
            // dd-mm-yyyy date.
            String period = sm + "-" + sy;

            // In the starting month every row is shown, opening-balance entries included. In later
            // months the else branch skips rows whose journal name equals the saldoawal string, so
            // those rows are counted only in the starting month.
            if (temp.get(1).toString().contains(period)) {
				// Each shown row adds to both the grand totals and the current month's totDeb and
				// totKre.
				totalDebit += Double.valueOf(temp.get(4).toString());
				totalCredit += Double.valueOf(temp.get(5).toString());
				totDeb += Double.valueOf(temp.get(4).toString());
				totKre += Double.valueOf(temp.get(5).toString());
				
            	// Fetches the perkiraan row whose kdrek equals the entry's perkiraan code and uses
            	// its column 2 as the description. get(0) needs that row to exist.
            	ArrayList rek = ledgerDatabase.queryPerkiraan("select * from perkiraan where kdrek='"+temp.get(3).toString()+"'");
            	ArrayList<String> rekData = (ArrayList<String>) rek.get(0);
				
            	// A journal heading row is written only when jurnal differs from the previous
            	// shown row, so consecutive lines of one journal share a heading.
            	if (!temp.get(2).toString().equals(lastJournal)) {
            		String color = "#ffffff";
                	if (rowIndex % 2 == 0) color = "#eeeeee";
        			lastJournal = temp.get(2).toString();
        			html += "<tr style='background:" + color + ";'>" +
							"<td></td>" +
							"<td align='left' colspan='3'><strong>" + lastJournal + "</strong></td>" +
							"</tr>";
    				rowIndex++;
            	}
            	String color = "#ffffff";
            	if (rowIndex % 2 == 0) color = "#eeeeee";
    			html += "<tr style='background:" + color + ";'>" +
						"<td align='left' width='90px'>" + temp.get(1).toString() + "</td>" +
						"<td align='left' style='padding-left:3px;'>" + rekData.get(2).toString() + "</td>" +
						"<td align='right' style='padding-left:4px;padding-right:4px;'>"+amountFormat.format(Double.valueOf(temp.get(4).toString()))+"</td>" +
    					"<td align='right' style='padding-right:3px;'>"+amountFormat.format(Double.valueOf(temp.get(5).toString()))+"</td>" +
    					"</tr>";
    			rowIndex++;
            }
            		
            else if (!temp.get(2).toString().equals(getResources().getString(R.string.saldoawal))) {
				// Outside the starting month, rows that are not opening balances are totalled and
				// rendered exactly as in the branch above.
				totalDebit += Double.valueOf(temp.get(4).toString());
				totalCredit += Double.valueOf(temp.get(5).toString());
				totDeb += Double.valueOf(temp.get(4).toString());
				totKre += Double.valueOf(temp.get(5).toString());
				
            	ArrayList rek = ledgerDatabase.queryPerkiraan("select * from perkiraan where kdrek='"+temp.get(3).toString()+"'");
            	ArrayList<String> rekData = (ArrayList<String>) rek.get(0);
				
            	if (!temp.get(2).toString().equals(lastJournal)) {
            		String color = "#ffffff";
                	if (rowIndex % 2 == 0) color = "#eeeeee";
        			lastJournal = temp.get(2).toString();
        			html += "<tr style='background:" + color + ";'>" +
							"<td></td>" +
							"<td align='left' colspan='3'><strong>" + lastJournal + "</strong></td>" +
							"</tr>";
    				rowIndex++;
            	}
            	String color = "#ffffff";
            	if (rowIndex % 2 == 0) color = "#eeeeee";
    			html += "<tr style='background:" + color + ";'>" +
						"<td align='left' width='90px'>" + temp.get(1).toString() + "</td>" +
						"<td align='left' style='padding-left:3px;'>" + rekData.get(2).toString() + "</td>" +
						"<td align='right' style='padding-left:4px;padding-right:4px;'>"+amountFormat.format(Double.valueOf(temp.get(4).toString()))+"</td>" +
    					"<td align='right' style='padding-right:3px;'>"+amountFormat.format(Double.valueOf(temp.get(5).toString()))+"</td>" +
    					"</tr>";
    			rowIndex++;
            }
		}
		
		// The last month's subtotal is written only when more than one month block was produced,
		// since with a single month the grand total gives the same figures. With no rows at all,
		// the page holds only the header and a zero grand total.
		if (monthAmount > 1) {
        	String color = "#ffffff";
        	if (rowIndex % 2 == 0) color = "#eeeeee";
        	
        	html += "<tr class='subtotal' style='background:" + color + ";' id='blntot" + rowIndex + "'>";
            html += "<td align='left' colspan='2'><strong>" + getResources().getString(R.string.total) + " " + monthNames[Integer.parseInt(lastMonth)-1] + "</strong></td>";
            html += "<td align='right' style='padding-left:4px;padding-right:4px;'><strong>"+amountFormat.format(totDeb)+"</strong></td>";
            html += "<td align='right' style='padding-right:3px;'><strong>"+amountFormat.format(totKre)+"</strong></td>";
            html += "</tr>" +
            		"<tr><td colspan='4'></td></tr>"; 
            
        	if (totDeb == 0 && totKre == 0) {
        		html += "<style>#bln"+rowIndex+"{display:none;}#blntot"+rowIndex+"{display:none;}</style>";
            	if (color.equals("#ffffff")) {}
        	}

            rowIndex++;
		}

    	String color = "#ffffff";
    	if (rowIndex % 2 == 0) color = "#eeeeee";
		// The grand total covers all shown rows across the whole range.
		html += "<tr class='total' style='background:" + color + ";'>" +
				"<td align='left' colspan='2'><strong>" + getResources().getString(R.string.total) + "</strong></td>" +
				"<td align='right' style='padding-left:4px;padding-right:4px;'><strong>"+amountFormat.format(totalDebit)+"</strong></td>" +
    			"<td align='right' style='padding-right:3px;'><strong>"+amountFormat.format(totalCredit)+"</strong></td>" +
    			"</tr>";
		
		html += "</table></body></html>";
		// runOnUiThread runs the task at once if already on the main thread and posts it there
		// from any other thread. The task is handed this activity after html is complete.
		runOnUiThread(new JournalReportWebLoadTask(this));
	}

	public void onClickKembali(View v) { 
		finish();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 	
    	setContentView(R.layout.activity_laporanjurnal);
    	
    	userDatabase = new UserDatabase(this);
    	// The active user is the first row with status '1'. Column 1 is the user name and column 2
    	// the company name, and get(0) needs at least one such row.
    	ArrayList<String> rowData = (ArrayList<String>) userDatabase.queryFiveColumns("select * from user where status='1'").get(0);
    	userName = rowData.get(1).toString();
    	companyName = rowData.get(2).toString();
        // The ledger database is opened for that user's name.
        ledgerDatabase = new LedgerDatabase(this, userName);
        
    	accountCode = getIntent().getStringExtra("kdrek");
    	journalTitle = getResources().getString(R.string.jurnal);

		titleLabel = (TextView) findViewById(R.id.label);
		titleLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		titleLabel.setText(journalTitle);

		// The Indonesian locale gets comma decimals and dot grouping. Every other locale uses
		// US-style symbols.
		if (java.util.Locale.getDefault().toString().equals("in_ID")) {
			formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
			formatSymbols.setDecimalSeparator(',');
			formatSymbols.setGroupingSeparator('.');
		} else {
			formatSymbols = new DecimalFormatSymbols(Locale.US);
			formatSymbols.setDecimalSeparator('.');
			formatSymbols.setGroupingSeparator(',');
		}
		// Groups by thousands and keeps up to three decimals: 1234567.5 prints as 1.234.567,5
		// under in_ID and as 1,234,567.5 elsewhere.
		amountFormat = new DecimalFormat(",###.###", formatSymbols);
		
		calendar = Calendar.getInstance();     
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        monthIndex = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        startYear = calendar.get(Calendar.YEAR);
        monthNames = getResources().getStringArray(R.array.month_array);
        
        // The range defaults to the current month for both start and end.
        startMonth = monthIndex + 1;
        startYearValue = startYear;
        endMonth = monthIndex + 1;
        endYear = startYear;

        spinnerMonthStart = (Spinner) findViewById(R.id.spinBulan1);
        spinnerMonthEnd = (Spinner) findViewById(R.id.spinBulan2);

        List<String> list = new ArrayList<String>();
        for (int i = 0; i <= 11; i++) {
        	list.add("" + monthNames[i]);
        }	
        // Both month spinners share one adapter, and the 0-based spinner position matches
        // monthIndex.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        spinnerMonthStart.setAdapter(dataAdapter);
        spinnerMonthStart.setSelection(monthIndex);
        spinnerMonthEnd.setAdapter(dataAdapter);
        spinnerMonthEnd.setSelection(monthIndex);

        spinnerYearStart = (Spinner) findViewById(R.id.spinTahun1);
        spinnerYearEnd = (Spinner) findViewById(R.id.spinTahun2);

        // Year choices: the years found in the journal, with the current year slotted in by order
        List<String> list2 = new ArrayList<String>();
        // Returns one row per distinct year, newest first. Column 1 is split on '-' and part 2 is
        // taken as the year.
        ArrayList dates = ledgerDatabase.queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
        int j = 0, k = 0;
        // With no journal rows, the list holds only the current year, at index 0.
        if (dates.size() == 0) list2.add("" + startYear);
        else {
        	for (int i = 0; i < dates.size(); i++) {
        		String temp = ((ArrayList) dates.get(i)).get(1).toString();
        		String[] isi = temp.split("-");

        		// The current year is inserted before the first journal year lower than it, which
        		// keeps the list descending, and j records its position. For example, journal
        		// years 2024 and 2022 with current 2023 give [2024, 2023, 2022] and j = 1. If
        		// every journal year is above the current year, it is never added and j stays 0.
        		if (!isi[2].equals("" + startYear)) {
        			if (!list2.contains("" + startYear)) {
        				if (Integer.valueOf(isi[2]) < startYear) {
        					list2.add("" + startYear);
        					j = k;
        					k++;
        				}
        			}
        		}
        		
				if (!list2.contains(isi[2])) {
					list2.add("" + isi[2]);
					// k is the index the next added year will take, and j is set when that year is
					// the current one.
					if (Integer.valueOf(isi[2]) == startYear && startYear == currentYear) j = k;
					if (Integer.valueOf(isi[2]) == currentYear && startYear != currentYear) j = k;
					k++;
				}
        	}
        }

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        spinnerYearStart.setAdapter(dataAdapter2);
        // Both year spinners share the adapter and start on the current year's position j.
        spinnerYearStart.setSelection(j);
        spinnerYearEnd.setAdapter(dataAdapter2);
        spinnerYearEnd.setSelection(j);
        
		webView = (WebView) findViewById(R.id.wvLapJurnal);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Matches the body background in buildReport's CSS.
		webView.setBackgroundColor(Color.parseColor("#dee0e3"));
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// setDisplayZoomControls exists only from API 11. It hides the on-screen zoom buttons
		// while pinch zoom stays enabled.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			webView.getSettings().setDisplayZoomControls(false);
		    webView.requestFocusFromTouch();
		    webView.setWebViewClient(new WebViewClient());
		    webView.setWebChromeClient(new WebChromeClient());
		}
		
        // Listeners are attached only after the adapters and initial selections are set.
        spinnerMonthStart.setOnItemSelectedListener(new JournalReportStartListener(this));
        spinnerYearStart.setOnItemSelectedListener(new JournalReportYearListener(this));
        spinnerMonthEnd.setOnItemSelectedListener(new JournalReportEndListener(this));
        spinnerYearEnd.setOnItemSelectedListener(new JournalReportEndYearListener(this));
		
		// The dialog can be cancelled by the user and is passed to the load task below.
		final ProgressDialog progDialog = ProgressDialog.show(this, "", getResources().getString(R.string.proses), true);        
        progDialog.setCancelable(true);
		
		// The report load runs off the main thread.
		final Thread t = new Thread(new JournalReportLoadTask(this, progDialog));        
		t.start();
		
		// The drawer menu is built on the activity's root content view and shows the company name.
		pageHelper = new DrawerMenu(findViewById(android.R.id.content), LaporanJurnalActivity.this, companyName);
    }

}
