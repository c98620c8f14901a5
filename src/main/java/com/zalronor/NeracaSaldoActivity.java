/*
 * Builds a trial balance for the active user's ledger and shows it as an HTML table in a WebView:
 * one row per account and a debit/credit column pair per month over a chosen month/year range.
 * onCreate loads the active user and opens that user's ledger database. It then fills two month
 * spinners and two year spinners (years taken from journal dates), configures the WebView,
 * attaches four spinner listeners, and starts a NeracaSaldoRefreshTask thread behind a progress
 * dialog. buildHtmlReport reads the range fields, queries each account's journal entries month by
 * month, and nets and totals them. It then passes the finished htmlReport to NeracaSaldoWebLoader
 * on the UI thread.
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

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NeracaSaldoActivity extends Activity {
	LedgerDatabase accountingDb;
	UserDatabase userQuery;
	private Calendar calendar;
	DrawerMenu layoutHelper;
	DecimalFormatSymbols formatSymbols;
	DecimalFormat numberFormat;
	TextView titleLabel;
	String title;
	int currentDay, currentMonth, currentYear;
	
	/**
	 * startMonth and endMonth are 1-based (1–12), unlike the 0-based spinner positions. Together
	 * with startYear and endYear they bound the range that buildHtmlReport iterates.
	 */
	int defaultYear, startMonth, startYear, endMonth, endYear;
	String[] monthNames;
	
	Spinner spinBulan1, spinTahun1, spinBulan2, spinTahun2;
	WebView webView;
	
	String debitKey = "debet";
	
	/**
	 * Scratch values reused for every month cell. Each cell resets them, sums one month's entries,
	 * and then replaces them with the netted balance.
	 */
	double debitAmount = 0, creditAmount = 0;
	double totalDebitBuffer = 0, totalCreditBuffer = 0;
	
	int selectionCount = 0;
	String htmlReport = "";
	String userName = "", companyName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_neracasaldo);
		
		userQuery = new UserDatabase(this);
		// Takes the first row whose status is '1'; column 1 is the user name and column 2 the
		// company name. If no such row exists, get(0) throws, so this screen requires an active
		// user.
		ArrayList<?> list = (ArrayList<?>) userQuery.queryFiveColumns("select * from user where status='1'").get(0);
		userName = list.get(1).toString();
		companyName = list.get(2).toString();

		accountingDb = new LedgerDatabase(this, userName);
		
		title = getResources().getString(R.string.neracasaldo);
		titleLabel = (TextView) findViewById(R.id.label);
		titleLabel.setGravity(Gravity.CENTER);
		titleLabel.setText(title);
		
		// Only the exact in_ID locale string gets Indonesian separators; every other locale falls
		// back to US symbols.
		if(Locale.getDefault().toString().equals("in_ID")){
			formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
			formatSymbols.setDecimalSeparator(',');
			formatSymbols.setGroupingSeparator('.');
		}else{
			formatSymbols = new DecimalFormatSymbols(Locale.US);
			formatSymbols.setDecimalSeparator('.');
			formatSymbols.setGroupingSeparator(',');
		}
		// Groups thousands and keeps at most three decimals. For example, 1234567.5 prints as
		// "1.234.567,5" under in_ID and "1,234,567.5" otherwise.
		numberFormat = new DecimalFormat(",###.###", formatSymbols);
		
		calendar = Calendar.getInstance();
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentMonth = calendar.get(Calendar.MONTH);
		currentYear = calendar.get(Calendar.YEAR);
		defaultYear = calendar.get(Calendar.YEAR);
		
		monthNames = getResources().getStringArray(R.array.month_array);
		
		// The range starts and ends at the current month, so the first report covers one month.
		// The +1 converts Calendar's 0-based month to 1-based.
		startMonth = currentMonth+1;
		startYear = defaultYear;
		endMonth = currentMonth+1;
		endYear = defaultYear;
		
		spinBulan1 = (Spinner) findViewById(R.id.spinBulan1);
		spinBulan2 = (Spinner) findViewById(R.id.spinBulan2);
		
		List<String> spinnerArray = new ArrayList<String>();
		for(int i=0;i<=11;i++){
			spinnerArray.add(""+monthNames[i]);
		}
		ArrayAdapter<String> adapterArray = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, spinnerArray);
		adapterArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinBulan1.setAdapter(adapterArray);
		spinBulan1.setSelection(currentMonth);
		
		spinBulan2.setAdapter(adapterArray);
		spinBulan2.setSelection(currentMonth);
		
		spinTahun1 = (Spinner) findViewById(R.id.spinTahun1);
		spinTahun2 = (Spinner) findViewById(R.id.spinTahun2);

		List<String> spinnerArray2 = new ArrayList<String>();
		// Groups journal rows by the last four characters of tgl (the year in day-month-year
		// form), newest first, so each row stands for one distinct year.
		ArrayList<?> arrayList = accountingDb.queryJournal(
				"select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
		int position = 0, m = 0;
		if (arrayList.size() == 0) {
			spinnerArray2.add("" + defaultYear);
			position = 0;
		}else{
			for (int i = 0; i < arrayList.size(); i++) {
				ArrayList<?> record = (ArrayList<?>) arrayList.get(i);
				
				String date = record.get(1).toString();
				String[] dateParams = date.split("-");
				
				// Inserts the current year in descending order when no journal uses it. With
				// journal years 2022 and 2021 and a current year of 2024, the list becomes 2024,
				// 2022, 2021 with position 0. Once added, the contains check stops it from being
				// added again.
				if (!dateParams[2].equals("" + defaultYear)
						&& !spinnerArray2.contains("" + defaultYear)) {
					int dateInt = Integer.valueOf(dateParams[2]);
					if (dateInt < defaultYear) {
						spinnerArray2.add("" + defaultYear);
						position = m;
						m++;
					}
				}
				if (!spinnerArray2.contains(dateParams[2])) {
					spinnerArray2.add("" + dateParams[2]);
					// Position points at the current year's entry. With journal years 2025 and
					// 2024 in 2024, the list is 2025, 2024 and position is 1. The second check
					// only applies when defaultYear and currentYear differ.
					if (Integer.valueOf(dateParams[2]) == defaultYear
							&& defaultYear == currentYear) {
						position = m;
					}
					if (Integer.valueOf(dateParams[2]) == currentYear
							&& defaultYear != currentYear) {
						position = m;
					}
					m++;
				}
			}
		}
		ArrayAdapter<String> adapterArray2 = new ArrayAdapter<String>(
			this, android.R.layout.simple_spinner_item, spinnerArray2);
		adapterArray2
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinTahun1.setAdapter(adapterArray2);
		// Both year spinners share one adapter and start on the same year, matching the one-month
		// initial range.
		spinTahun1.setSelection(position);

		spinTahun2.setAdapter(adapterArray2);
		spinTahun2.setSelection(position);
		
		webView = (WebView) findViewById(R.id.wvNeracaSaldo);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setBackgroundColor(Color.parseColor("#dee0e3"));
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		
		// setDisplayZoomControls needs API 11 or newer. The focus request and the WebView and
		// Chrome clients are also set only on those versions.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			webView.getSettings().setDisplayZoomControls(false);
		
			webView.requestFocusFromTouch(); 
			webView.setWebViewClient(new WebViewClient());
			webView.setWebChromeClient(new WebChromeClient());
		}
		
		spinBulan1.setOnItemSelectedListener(new NeracaSaldoFirstSpinnerListener(this));
		spinTahun1.setOnItemSelectedListener(new NeracaSaldoSecondSpinnerListener(this));
		spinBulan2.setOnItemSelectedListener(new NeracaSaldoPeriodSelectListener(this));
		spinTahun2.setOnItemSelectedListener(new NeracaSaldoYearSelectListener(this));
		
		// The dialog is handed to the refresh task so that the background work can close it.
		final ProgressDialog progress = ProgressDialog.show(this, "", 
				getResources().getString(R.string.proses),true);
		progress.setCancelable(true);
		new Thread(new NeracaSaldoRefreshTask(this, progress)).start();
		layoutHelper = new DrawerMenu(findViewById(android.R.id.content), this, companyName);
	}
	
	/**
	 * Rebuilds htmlReport from scratch on each call. Because the result is loaded through
	 * runOnUiThread at the end, the method can run off the main thread.
	 */
	public void buildHtmlReport(){
		htmlReport = "";
		htmlReport += 
		"<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, " +
		"user-scalable=yes, width=device-width\" /><style>*{white-space: " +
		"nowrap;margin:0px;}body{background:#dee0e3;padding-top:4px;" +
		"padding-bottom:4px;}table{background:#fff;padding:7px;position:" +
		"relative;margin:4px auto;}th{border-bottom:1pt solid black;}" +
		".subtotal td{border-top:1pt solid black;}.total td{border-top:1pt " +
		"solid black;}</style></head><body><table cellspacing='0' cellpadding=" +
		"'3' width='100%25'><tr><th align='left' rowspan='2'>"+getResources().
		getString(R.string.perkiraan) + "</th>";
		// First pass writes one month header per column and counts years and total months. For
		// March 2023 to February 2024 that gives yearCount 2 and monthSpan 12.
		int yearCount = 0;
		int monthSpan = 0;
		for(int year=startYear;year<=endYear; year++, yearCount++){
			int start = (year > startYear) ? 1 : startMonth;
			int end = (year < endYear) ? 12 : endMonth;
			for(int month=start; month<=end; month++){
				htmlReport += "<th align='center' colspan='2'>" +
					"<strong>"+monthNames[month-1]+" "+year+"</strong></th>";
				monthSpan++;
			}
		}
		// The month index keeps counting across years instead of resetting, so the second
		// dimension is sized by the total month count. If the start lies after the end, both
		// counts are 0 and the table has no month columns.
		double[][] debitReport = new double[yearCount][monthSpan];
		double[][] creditReport = new double[yearCount][monthSpan];
		htmlReport += "</tr><tr>";
		
		int headerYear = 0;
		int headerMonth = 0;
		for(int year=startYear;year<=endYear; year++, headerYear++){
			int start = (year > startYear) ? 1 : startMonth;
			int end = (year < endYear) ? 12 : endMonth;
			for(int month=start; month<=end; month++, headerMonth++){
				debitReport[headerYear][headerMonth] = 0;
				creditReport[headerYear][headerMonth] = 0;
				// Only the first month column of the whole range gets a black left border; the
				// other columns get a light grey one.
				String border = ((year == startYear) && (month == start)) ? 
					"style='border-left:1px solid #000000;'" : 
					"style='border-left:1px solid #dddddd;'";
				htmlReport += "<th align='right' "+border+">" +
						getResources().getString(R.string.debet)+"</th>"+
					"<th align='right' style='border-left:1px solid " +
					"#dddddd;border-right:1px solid #000000;'>" +
						getResources().getString(R.string.kredit) + 
					"</th>";
			}
		}
		htmlReport += "</tr>";
		
		int accountRowId = 0;
		
		// Top-level account groups, ordered by their code taken as a number.
		ArrayList<?> rekeningList = accountingDb.queryRekening(
			"select * from rekening order by CAST(kdrek AS INTEGER) asc");
		
		String rowColor = "#ffffff";
		
		for(int h=0;h<rekeningList.size();h++){
			ArrayList<?> item = (ArrayList<?>) rekeningList.get(h);
			
			// Accounts are matched by code prefix against the group code using LIKE.
			ArrayList<?> perkiraanList = accountingDb.queryPerkiraan("select * from perkiraan where " +
				"kdrek like '"+ item.get(0).toString()+"%' order by " +
				"CAST(kdrek AS INTEGER) asc");
			
			for(int i=0;i<perkiraanList.size();i++){
				ArrayList<?> record = (ArrayList<?>) perkiraanList.get(i);
				// Alternates row shading per account so adjacent rows differ.
				if(rowColor.equals("#ffffff")){
					rowColor = "#eeeeee";
				} else {
					rowColor = "#ffffff";
				}
				accountRowId++;
				htmlReport += "<tr style='background:"+rowColor+";' " +
						"id='rek"+accountRowId+"'><td align='left'>" + record.
						get(2).toString() + "</td>";
				// total is only tested against zero later, to decide whether the row is shown.
				double total = 0;
				int yearIndex = 0;
				int monthIndex = 0;
				
				for(int year=startYear;year<=endYear; year++, yearIndex++){
					String dateRangeFilter = "", upperBound = "";
					int start = (year > startYear) ? 1 : startMonth;
					int end = (year < endYear) ? 12 : endMonth;
					for(int month=start; month<=end; month++, monthIndex++){
						String month1 = "" + month;
						String month2 = "" + month;
						String year1 = "" + year;
						String year2 = "" + year;
						// December's upper bound rolls to January of the next year, e.g. month 12
						// of 2023 gives 2024-01-01.
						if (month == 12){
							month2 = "1";
							year2 = "" + (year + 1);
						}else{
							month2 = "" + (month + 1);
						}
						// Zero-pads months so that SQLite date() receives yyyy-mm-dd, e.g. 3
						// becomes "03".
						if (month1.length() == 1) {
							month1 = "0" + month1;
						}
						if (month2.length() == 1) {
							month2 = "0" + month2;
						}
						// tgl is stored as day-month-year; rebuild it as yyyy-mm-dd to compare dates
						dateRangeFilter = "date(SUBSTR(tgl,-4)||'-'||" +
							"SUBSTR('0'||REPLACE(SUBSTR" +
							"(tgl, -5,CASE SUBSTR(tgl, -7, 1) " +
							"WHEN '-' THEN -1 ELSE -2 " +
							"END ), '-', ''), -2)||'-'||" +
							"SUBSTR('0'||REPLACE(SUBSTR" +
							"(tgl, 1, CASE SUBSTR(tgl, 2, 1) " +
							"WHEN '-' THEN 1 ELSE 2 " +
							"END), '-', ''), -2)) >= " +
							"date('" + year1 + "-" + month1 + "-01') and date(" +
							"SUBSTR(tgl,-4)||'-'||" +
							"SUBSTR('0'||REPLACE(SUBSTR" +
							"(tgl, -5,CASE SUBSTR(tgl, -7, 1) " +
							"WHEN '-' THEN -1 ELSE -2 " +
							"END ), '-', ''), -2)||'-'||" +
							"SUBSTR('0'||REPLACE(SUBSTR" +
							"(tgl, 1, CASE SUBSTR(tgl, 2, 1) " +
							"WHEN '-' THEN 1 ELSE 2 " +
							"END), '-', ''), -2))";
						// upperBound closes the date(' that the query opens, which makes the range
						// half-open: [first of month, first of next month).
						upperBound = year2 + "-" + month2 + "-01')";
						debitAmount = 0;
						creditAmount = 0;
						
						// The account code is bound as a parameter, while the date range is built
						// into the SQL. Column 4 of each entry holds the debit and column 5 the
						// credit.
						ArrayList<?> jurnalList = accountingDb.queryJournal("select * from " +
								"jurnal where perkiraan=? and " + dateRangeFilter + " < " +
								"date('" + upperBound, record.get(1).toString());
						for(int n=0;n<jurnalList.size();n++){
							ArrayList<?> record2 = (ArrayList<?>) jurnalList.get(n);
							debitAmount += Double.valueOf(record2.get(4).
									toString());
							creditAmount += Double.valueOf(record2.get(5).
									toString());
							// Adds the running sums after each entry, so total stays 0 only if
							// every entry for this account in the range has zero amounts.
							total += debitAmount + creditAmount;
						}
						// Nets the month onto one side. Debit 500 and credit 200 show as debit 300
						// and credit 0. Equal sums fall to the else branch and show 0 on both
						// sides.
						double tmp = debitAmount - creditAmount;
						if(tmp>0){
							debitAmount = tmp;
							creditAmount = 0;
						}else{
							debitAmount = 0;
							creditAmount = Math.abs(tmp);
						}
						String border = ((year == startYear) && 
								(month == start)) ? 
								"style='border-left:1px solid #000000;'" : 
								"style='border-left:1px solid #dddddd;'";
						htmlReport += "<td align='right' " + border + ">" + 
								numberFormat.format(debitAmount) + "</td>" + 
								"<td align='right' style='border-left:1px solid " +
								"#dddddd;border-right:1px solid #000000;'>" + 
								numberFormat.format(creditAmount) + "</td>";
						// Column totals accumulate the netted values, not the raw debit and credit
						// sums.
						debitReport[yearIndex][monthIndex] += debitAmount;
						creditReport[yearIndex][monthIndex] += creditAmount;
					}
				}
				// hide accounts without any journal entries in the period
				if(total == 0){
					htmlReport += "<style>#rek"+accountRowId+"{display:none;}</style>";
					// The hidden row already flipped the colour, so it is flipped back and the
					// next visible row keeps the alternation.
					if(rowColor.equals("#ffffff")){
						rowColor = "#eeeeee";
					} else {
						rowColor = "#ffffff";
					}
				}
				htmlReport += "</tr>";
			}
		}	
		// Totals row; it walks the range in the same order as the filling loop so that n and m
		// index the same cells.
		int n = 0;
		int m = 0;
		htmlReport += "<tr class='total'><td align='left'><strong>"+
			getResources().getString(R.string.total)+
			"</strong></td>";
		for(int year=startYear;year<=endYear; year++, n++){
			int start = (year > startYear) ? 1 : startMonth;
			int end = (year < endYear) ? 12 : endMonth;
			for(int month=start; month<=end; month++, m++){
				String border = ((year == startYear) && (month == start)) ? 
						"style='border-left:1px solid #000000;'" : 
						"style='border-left:1px solid #dddddd;'";
				htmlReport += "<td align='right' "+border+">" +
					"<strong>"+ numberFormat.format(debitReport[n][m]) + 
					"</strong></td>" + 
					"<td align='right' style='border-left:1px solid " +
					"#dddddd;border-right:1px solid #000000;'><strong>" + 
					numberFormat.format(creditReport[n][m]) + "</strong></td>";
				
			}
		}
		htmlReport += "</tr>";
		htmlReport += "</table></body></html>";
		// WebView work must happen on the UI thread, so loading is posted there with this
		// activity, whose htmlReport is now complete.
		runOnUiThread(new NeracaSaldoWebLoader(this));
	}
	
	/**
	 * Closes this screen and returns to the previous activity.
	 */
	public void onClickKembali(View v){
		finish();
	}
}
