/*
 * Builds a period balance report as HTML and shows it in a WebView. onCreate loads the active
 * user, opens that user's ledger, sets up locale-dependent number formatting and the WebView, then
 * opens the period dialog at once through onClickTambah, whose OK listener is given both date
 * pickers. buildReport walks the groups in rekening, the accounts under each group in perkiraan,
 * and each account's journal rows in the range, appending striped rows to htmlReport. The display
 * step is then posted to the UI thread, so htmlReport and the debit and credit sums are state
 * shared between these steps.
 */
package com.zalronor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class LaporanPeriodeActivity extends Activity {
	TextView labelView;
	UserDatabase database;
	LedgerDatabase ledger;
	String kodeRekening, title, debitType = "debet";
	double debitSum = 0, creditSum = 0, spareAmount = 0, spareTotal = 0;
	DecimalFormat numberFormat;
	DecimalFormatSymbols formatSymbols;
	DatePickerDialog.OnDateSetListener dateSetListener;
	WebView webView;
	DrawerMenu drawerMenu;
	String htmlReport = "";
	String userName = "";
	String companyName = "";

	public LaporanPeriodeActivity() {
		// The date-set listener gets this activity before onCreate has run, so views and databases
		// are not yet set at that point.
		dateSetListener = new LaporanPeriodeDateListener(this);
	}

	/**
	 * Both dates must be day-month-year strings joined by dashes, with one- or two-digit day and
	 * month, such as 5-3-2024. They are spliced into the SQL and converted there, and BETWEEN
	 * makes the range inclusive at both ends.
	 */
	public void buildReport(String startDate, String endDate) {
		htmlReport = "";
		htmlReport = "<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=yes, width=device-width\" />"
				+ "<style>*{white-space: nowrap;margin:0px;}body{background:#dee0e3;padding-top:4px;padding-bottom:4px;}"
				+ "table{background:#fff;padding:7px;position:relative;margin:4px auto;}"
				+ "th{border-bottom:1pt solid black;}.subtotal td{border-top:1pt solid black;}"
				+ ".total td{border-top:1pt solid black;}</style></head><body>"
				+ "<table cellspacing='0' cellpadding='3' width='100%25'><tr><th align='left'>" + getResources().getString(R.string.perkiraan)
				+ "</th><th align='right'>" + getResources().getString(R.string.saldo) + "</th></tr>";

		// w counts every row written, whether a group header, an account or a subtotal, so the
		// stripes alternate across the whole table. The row at w=0 gets #eeeeee and the next one
		// #ffffff.
		int w = 0;
		// The CAST sorts codes as numbers, so 10 comes after 9 rather than after 1.
		ArrayList<?> rs = ledger.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
		for (int i = 0; i < rs.size(); i++) {
			ArrayList<?> row_rs = (ArrayList<?>) rs.get(i);
			String bgcolor = "#ffffff";
			if (w % 2 == 0) {
				bgcolor = "#eeeeee";
			}
			w++;
			htmlReport += "<tr style='background:" + bgcolor
					+ ";'><td align='left' colspan='2'><strong>" + row_rs.get(1).toString() + "</strong></td></tr>";

			// This is a prefix match on the group code, so group 1 picks up accounts 1, 11, 101
			// and so on. An account whose code starts with several group codes is listed under
			// each of them.
			ArrayList<?> rss = ledger.queryPerkiraan("select * from perkiraan where kdrek like '" + row_rs.get(0).toString()
					+ "%' order by CAST(kdrek AS INTEGER) asc");
			double subtotal = 0.0;
			for (int k = 0; k < rss.size(); k++) {
				ArrayList<?> rowss = (ArrayList<?>) rss.get(k);

				// Both sums restart for each account. The query below turns a tgl such as 5-3-2024
				// or 15-12-2024 into 2024-03-05 or 2024-12-15. It takes the year from the last
				// four characters, then zero-pads the month and the day; the month's length is
				// chosen by whether the second character is a dash. The start and end dates get
				// the same conversion, so date() compares all three in calendar order.
				debitSum = 0;
				creditSum = 0;

				// quotes in the account code are doubled so they stay inside the SQL literal
				ArrayList<?> rres = ledger.queryJournal("select * from jurnal where perkiraan='" + rowss.get(1).toString().replace("'", "''")
						+ "' and date(SUBSTR(tgl, -4) ||'-'|| SUBSTR('0'||REPLACE(SUBSTR(tgl, 3, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 2"
						+ " ELSE 3 END), '-', ''), -2) ||'-'|| SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1"
						+ " ELSE 2 END), '-', ''), -2))"
						+ "between date(SUBSTR('" + startDate + "', -4) ||'-'||"
						+ " SUBSTR('0'||REPLACE(SUBSTR('" + startDate + "', 3, CASE SUBSTR('" + startDate + "', 2, 1) WHEN '-' THEN 2 ELSE 3 END), '-', ''), -2)"
						+ " ||'-'|| SUBSTR('0'||REPLACE(SUBSTR('" + startDate + "', 1, CASE SUBSTR('" + startDate
						+ "', 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) and date(SUBSTR('" + endDate + "', -4) ||'-'|| SUBSTR('0'||REPLACE(SUBSTR('"
						+ endDate + "', 3, CASE SUBSTR('" + endDate + "', 2, 1) WHEN '-' THEN 2"
						+ " ELSE 3 END), '-', ''), -2) ||'-'|| SUBSTR('0'||REPLACE(SUBSTR('" + endDate + "', 1, CASE SUBSTR('" + endDate + "', 2, 1) WHEN '-' THEN 1"
						+ " ELSE 2 END), '-', ''), -2))");
				// Journal columns are read by position: 1 is the date string, 2 the description, 4
				// the debit and 5 the credit. Double.valueOf throws NumberFormatException on an
				// amount that is not numeric.
				for (int y = 0; y < rres.size(); y++) {
					ArrayList<?> kti = (ArrayList<?>) rres.get(y);

					// Rows dated in the start month (tgl ends with its "-month-year", "-3-2024" for
					// "5-3-2024") are counted in full. Any other row is counted only if its
					// description is not the opening-balance label.
					if (kti.get(1).toString().endsWith(startDate.substring(startDate.indexOf('-')))) {
						debitSum += Double.valueOf(kti.get(4).toString());
						creditSum += Double.valueOf(kti.get(5).toString());
					} else {
						if (!kti.get(2).toString().equals(getResources().getString(R.string.saldoawal))) {
							debitSum += Double.valueOf(kti.get(4).toString());
							creditSum += Double.valueOf(kti.get(5).toString());
						}
					}
				}

				double balance = debitSum - creditSum;
				subtotal += balance;
				bgcolor = "#ffffff";
				if (w % 2 == 0) {
					bgcolor = "#eeeeee";
				}
				w++;
				// The balance is debit minus credit. A negative one is printed as its absolute
				// value in parentheses, so -250000 becomes (250,000) with US symbols.
				if (balance >= 0) {
					htmlReport += "<tr style='background:" + bgcolor + ";'>" + "<td align='left'>&nbsp;&nbsp;&nbsp;" + rowss.get(2).toString()
							+ "</td>" + "<td align='right'>" + numberFormat.format(balance) + "</td></tr>";
				} else {
					htmlReport += "<tr style='background:" + bgcolor + ";'>" + "<td align='left'>&nbsp;&nbsp;&nbsp;" + rowss.get(2).toString()
							+ "</td>" + "<td align='right'>(" + numberFormat.format(Math.abs(balance)) + ")</td></tr>";
				}
			}

			bgcolor = "#ffffff";
			if (w % 2 == 0) {
				bgcolor = "#eeeeee";
			}
			w++;
			// The subtotal sums the signed account balances and uses the same parentheses rule. A
			// group with no matching accounts still gets a Total row of 0.
			if (subtotal >= 0) {
				htmlReport += "<tr style='background:" + bgcolor + ";'>" + "<td align='left' style='border-bottom:1pt solid black;'><strong>"
						+ "Total " + row_rs.get(1).toString() + "</strong></td>"
						+ "<td align='right' style='border-bottom:1pt solid black;border-top:1pt solid black;'><strong>"
						+ numberFormat.format(subtotal) + "</strong></td></tr>";
			} else {
				htmlReport += "<tr style='background:" + bgcolor + ";'>" + "<td align='left' style='border-bottom:1pt solid black;'><strong>"
						+ "Total " + row_rs.get(1).toString() + "</strong></td>"
						+ "<td align='right' style='border-bottom:1pt solid black;border-top:1pt solid black;'><strong>(" + numberFormat.format(Math.abs(subtotal))
						+ ")</strong></td></tr>";
			}
		}

		htmlReport += "</table></body></html>";
		// The display step is posted to the UI thread because WebView calls must run there, which
		// lets buildReport itself run on another thread.
		runOnUiThread(new LaporanPeriodeWebRunnable(this));
	}

	/********************
	 * listeners
	 ********************/
	public void onClickKembali(View v) {
		finish();
	}

	/**
	 * Builds the period dialog in code: a scroll view holding a title and a labelled start and end
	 * DatePicker, with the calendar view hidden. v is never read, which is why onCreate can pass
	 * null.
	 */
	public void onClickTambah(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		getLayoutInflater();
		ScrollView scroll = new ScrollView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout sv = new LinearLayout(this);
		sv.setOrientation(LinearLayout.VERTICAL);
		sv.setBackgroundColor(Color.parseColor("#ecf0f1"));
		LinearLayout.LayoutParams llpp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		llpp.gravity = Gravity.CENTER_HORIZONTAL;
		scroll.addView(sv, lp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// setScaleX and setScaleY shrink only the drawing, not the space the layout reserves, so
		// these negative vertical margins pull the 0.8-scaled pickers closer together.
		llp.setMargins(0, -40, 0, -40);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		TextView title = new TextView(this);
		title.setTypeface(null, Typeface.BOLD);
		title.setPadding(5, 5, 5, 5);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.parseColor("#3f5a9b"));
		title.setText(getResources().getString(R.string.pilihperiode));
		sv.addView(title, llpp);

		TextView startLabel = new TextView(this);
		startLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		startLabel.setText(getResources().getString(R.string.mulai));
		sv.addView(startLabel, llpp);

		final DatePicker start = new DatePicker(this);
		start.setScaleX(0.8f);
		start.setScaleY(0.8f);
		start.setCalendarViewShown(false);
		sv.addView(start, llp);

		TextView endLabel = new TextView(this);
		endLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		endLabel.setText(getResources().getString(R.string.sampai));
		sv.addView(endLabel, llpp);

		final DatePicker end = new DatePicker(this);
		end.setScaleX(0.8f);
		end.setScaleY(0.8f);
		end.setCalendarViewShown(false);
		sv.addView(end, llp);

		alert.setView(scroll);

		Calendar.getInstance();
		// Both pickers are handed to the OK listener so it holds the dates the user set; cancel
		// gets only the activity.
		alert.setPositiveButton(android.R.string.ok, new LaporanPeriodeConfirmListener(this, start, end));
		alert.setNegativeButton(android.R.string.cancel, new LaporanPeriodeCancelListener(this));

		alert.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_periode);

		database = new UserDatabase(this);
		// Takes the first user with status '1', so at least one such row must exist or get(0)
		// fails. Column 1 is the user name, which selects the ledger opened below, and column 2 is
		// the company name.
		ArrayList<?> rx = (ArrayList<?>) database.queryFiveColumns("select * from user where status='1'").get(0);
		userName = rx.get(1).toString();
		companyName = rx.get(2).toString();
		ledger = new LedgerDatabase(this, userName);

		// get parameters
		kodeRekening = getIntent().getStringExtra("kdrek");

		title = getResources().getString(R.string.laporanperiode);
		labelView = (TextView) findViewById(R.id.label);
		labelView.setGravity(Gravity.CENTER);
		labelView.setText(title);

		ImageView addButton = (ImageView) findViewById(R.id.btn_plus);
		addButton.setImageResource(R.drawable.ic_action_menu);

		// Number format & localization
		if (Locale.getDefault().toString().equals("in_ID")) {
			formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
			formatSymbols.setDecimalSeparator(',');
			formatSymbols.setGroupingSeparator('.');
		} else {
			formatSymbols = new DecimalFormatSymbols(Locale.US);
			formatSymbols.setDecimalSeparator('.');
			formatSymbols.setGroupingSeparator(',');
		}

		// The pattern groups digits by three and prints up to three decimals without trailing
		// zeros, so 1234567.5 becomes 1,234,567.5, or 1.234.567,5 for in_ID.
		numberFormat = new DecimalFormat(",###.###", formatSymbols);

		webView = (WebView) findViewById(R.id.wvPeriode);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setBackgroundColor(Color.parseColor("#dee0e3"));
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// Above API 10 the on-screen zoom buttons are hidden while pinch zoom stays enabled.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			webView.getSettings().setDisplayZoomControls(false);
			webView.requestFocusFromTouch();
			webView.setWebViewClient(new WebViewClient());
			webView.setWebChromeClient(new WebChromeClient());
		}

		// The period dialog opens as soon as the screen is created, and the WebView shows nothing
		// until buildReport has run.
		onClickTambah(null);

		View rootView = findViewById(android.R.id.content);
		// DrawerMenu is given the active user's company name taken from the user table.
		drawerMenu = new DrawerMenu(rootView, this, companyName);
	}
}
