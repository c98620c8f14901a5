/*
 * Screen for entering or editing one journal transaction made of rows, each row holding an account
 * chosen from a spinner or search box plus debit and credit amounts. onCreate opens the active
 * company's ledger, picks separators by locale and builds the shared DecimalFormat. It then
 * chooses a mode from the intent's "type" extra: "new" adds two empty rows, "add" adds one row for
 * a given date, and any other value loads the stored entries of a named journal as one row each.
 * onClickTambah reads the fields transID, kdJur, debet and kredit, so onCreate assigns them before
 * every call. recalculateTotals sums all rows into the two total labels.
 */
package com.zalronor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JurnalAddActivity extends Activity{
	private Calendar calendar;
	/**
	 * month is kept 1-based because it is joined straight into the date string, for example day 5
	 * with Calendar month 2 gives "5-3-" followed by the year, with no zero padding.
	 */
	int day, month, year;
	String date, type, journalName, kdJur, debet, kredit, transID;
	/**
	 * These defaults match the non-in_ID case; onCreate sets both again from the locale.
	 */
	String groupingSeparator=",", decimalSeparator=".";
	LinearLayout llT;
	ScrollView scrlTrans;
	TextView tvTgl, tvTotD, tvTotK, tvSimpan;
	AutoCompleteTextView etJurnal;
	String[] kdPrkr, dropdownJurnal;
	DrawerMenu drawer;
	UserDatabase userDb;
	LedgerDatabase logDB;
	DecimalFormat df;
	DecimalFormatSymbols custom;
	DateFormat formatDate = DateFormat.getDateInstance();
	Calendar currentDate = Calendar.getInstance();
	DatePickerDialog.OnDateSetListener tgl = new DatePickerDialog.OnDateSetListener() {
	
		@Override
		public void onDateSet(DatePicker view, int y, int m, int dy) {
			currentDate.set(y, m, dy);
			year = y;
			// DatePicker reports a zero-based month, so one is added before building date, while
			// currentDate keeps the Calendar form used for the label.
			month = m + 1;
			day = dy;
			tvTgl.setText(formatDate.format(currentDate.getTime()));
			date = day + "-" + month + "-" + y;
		}
	};
	
	/**
	 * Walks every row in llTransaksi, treats an empty debit or credit field as zero, parses each
	 * value by the device locale and writes both sums through df. In "new" mode it also copies the
	 * typed journal name into journalName.
	 */
	public void recalculateTotals() {
		try {
			if (type.equals("new"))
				journalName = etJurnal.getText().toString();
			
			LinearLayout llTransaksi = (LinearLayout) findViewById(R.id.llTransaksi);
			double debit = 0, kredit = 0;
			for (int i = 0; i < llTransaksi.getChildCount(); i++) {
				LinearLayout llTrx = (LinearLayout) llTransaksi.getChildAt(i);
				EditText etD = (EditText) llTrx.findViewById(R.id.txtDebet);
				EditText etK = (EditText) llTrx.findViewById(R.id.txtKredit);
				String d = etD.getText().toString(), k = etK.getText().toString();
				
				if (d.equals(""))
					d = "0";
				if (k.equals(""))
					k = "0";
				
				double valDebit = 0, valKredit = 0;
				// Under in_ID the dot groups digits and the comma marks decimals, so dots are
				// removed and the comma becomes a dot: "1.250,5" parses as 1250.5. Elsewhere only
				// commas are removed, so "1,250.5" also gives 1250.5.
				if (Locale.getDefault().toString().equals("in_ID")) {
					valDebit = Double.valueOf(d.replace(".", "")
							.replace(",", "."));
					valKredit = Double.valueOf(k.replace(".", "").replace(",",
							"."));
				} else if (!Locale.getDefault().toString().equals("in_ID")) {
					valDebit = Double.valueOf(d.replace(",", ""));
					valKredit = Double.valueOf(k.replace(",", ""));
				}
				
				debit += valDebit;
				kredit += valKredit;
			}
			
			// df uses the separators chosen in onCreate, so a total of 1250.5 shows as "1.250,5"
			// under in_ID and "1,250.5" elsewhere.
			tvTotD.setText("" + df.format(debit));
			tvTotK.setText("" + df.format(kredit));
		   } catch (Exception e) {
				// unparsable amounts leave the totals unchanged
				}
	}

	public void onClickKembali(View view) {
		finish();
	}
	
	int ids = 0;
	/**
	 * Inflates one row, fills its account spinner and search box from the ledger, wires the row's
	 * listeners and appends it to llT. The view argument is never read, which lets onCreate call
	 * it with null.
	 */
	public void onClickTambah(View view) {
		LinearLayout transaksi = (LinearLayout) getLayoutInflater().inflate(
				R.layout.jurnal_add_item, null);

		EditText etV1, etV2;
		TextView tJur;
		Spinner spinPerkiraan;
		ImageView btnSrc1;
		AutoCompleteTextView spSearch;
		spinPerkiraan = (Spinner) transaksi.findViewById(R.id.spinPerkiraan);
		etV1 = (EditText) transaksi.findViewById(R.id.txtDebet);
		etV2 = (EditText) transaksi.findViewById(R.id.txtKredit);
		tJur = (TextView) transaksi.findViewById(R.id.kdJur);
		btnSrc1 = (ImageView) transaksi.findViewById(R.id.btn_srcRek);
		spSearch = (AutoCompleteTextView) transaksi.findViewById(R.id.searchRek);
		
		// add list
		ArrayList<AccountItem> arraylist = new ArrayList<AccountItem>();
		// auto insert comma/dot
		etV1.addTextChangedListener(new DebitTextWatcher(this, etV1));
		etV2.addTextChangedListener(new CreditTextWatcher(this, etV2));
		
		ArrayList<?> data = new ArrayList<Object>();
		List<String> lst = new ArrayList<String>();
		data = logDB.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
		ArrayList<?> data2 = new ArrayList<Object>();
		data2 = logDB.queryPerkiraan("select * from perkiraan order by CAST(kdrek AS INTEGER) asc");
		
		// These arrays are sized from the total row counts of both tables and indexed by the list
		// position j.
		String colorCodeBg[] = new String[data.size() + data2.size()];
		String colorCodeFont[] = new String[data.size() + data2.size()];
		kdPrkr = new String[data.size() + data2.size()];
		
		int selection = 0;
		int j = 0;
		ArrayList<?> data0 = new ArrayList<Object>();
		data0 = logDB.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
		// One slot per rekening row, holding the list position of that group's header; a group
		// with no matching perkiraan leaves its slot at 0.
		int disableItems[] = new int[data0.size()];
		
		for (int i = 0; i < data0.size(); i++) {
			ArrayList<Object> row = (ArrayList<Object>) data0.get(i);
			
			ArrayList<?> data1 = new ArrayList<Object>();
			// A group's children are the perkiraan rows whose kdrek starts with the group's code.
			// Children sharing the first two letters of the name of the lowest-kd child sort
			// first, then all sort by name.
			data1 = logDB.queryPerkiraan("select * from perkiraan where kdrek like '" + row.get(0).toString() +"%' order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '" + row.get(0).toString() + "%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc");
			
			// A group is listed only if it has children. Its header takes one position with a blue
			// background and an empty account code, and its children take the following positions.
			if (data1.size() > 0) {
				lst.add(row.get(1).toString() + " (" + row.get(2).toString() + ")");
				disableItems[i] = j;
				colorCodeBg[j] = "#0072E5";
				colorCodeFont[j] = "#FFFFFF";
				kdPrkr[j] = "";
				AccountItem perkiraanItem = new AccountItem(j, row.get(1).toString() + " (" + row.get(2).toString() + ")", colorCodeFont[j], colorCodeBg[j]);
				arraylist.add(perkiraanItem);
				j++;
				for (int x = 0; x < data1.size(); x++) {
					ArrayList<Object> row1 = (ArrayList<Object>) data1.get(x);
					lst.add(row1.get(2).toString());
					
					// Records the position of the child whose code equals kdJur so edit mode can
					// preselect it; if several match, the last one wins.
					if (row1.get(1).toString().equals(kdJur))
						selection = j;
					
					kdPrkr[j] = row1.get(1).toString();
					colorCodeBg[j] = "#FFFFFF";
					colorCodeFont[j] = "#000000";
					AccountItem childItem = new AccountItem(j, row1.get(2).toString(), colorCodeFont[j], colorCodeBg[j]);
					arraylist.add(childItem);
					j++;
				}
			}
		}
		
		ArrayAdapter<String> adapter = new AccountSpinnerAdapter(this, this,
				android.R.layout.simple_spinner_item, lst, disableItems,
				colorCodeBg, colorCodeFont);
		
		adapter.setDropDownViewResource(R.layout.spinner_item);
		
		spinPerkiraan.setAdapter(adapter);
		ColoredItemAdapter adapter2 = new ColoredItemAdapter(this, arraylist, disableItems);
		spSearch.setAdapter(adapter2);
		spSearch.setThreshold(0); // Set the threshold for the first dropdown
		btnSrc1.setOnClickListener(new AutoCompleteToggleListener(this, spSearch, btnSrc1, spinPerkiraan, etV1, etV2));
		spSearch.setOnClickListener(new JurnalAddDropDownClickListener(this, spSearch));
		spSearch.setOnKeyListener(new EmptyTextKeyListener(this, spSearch));
		spSearch.setOnItemClickListener(new SuggestionItemClickListener(this, spinPerkiraan, arraylist, spSearch, btnSrc1, etV1, etV2));
		spinPerkiraan.setOnTouchListener(new AccountFieldTouchListener(this, spinPerkiraan, etV1, etV2, btnSrc1, spSearch));
		// When any group has children, position 0 is its header, so position 1 is the first
		// account under it.
		spinPerkiraan.setSelection(1);
		// type reads "edit" only while onCreate loads the stored entries; afterwards it is
		// "editing", so rows the user adds later are not prefilled.
		if (type.equals("edit")) {
			tJur.setText(transID);
			String amount1=null;
			try {
				// The stored amount is a plain number reformatted through df for display; if
				// parsing fails, amount1 stays null.
				amount1 = df.format(Double.parseDouble(debet));
			} catch (Exception e) {

			}
			etV1.setText(amount1);
			etV1.setSelection(etV1.length());
			String amount2=null;
			try {
				amount2 = df.format(Double.parseDouble(kredit));
			} catch (Exception e) {

			}
			etV2.setText(amount2);
			etV2.setSelection(etV2.length());
			// selection is the position found while building the list, or 0 when no account code
			// matched kdJur.
			spinPerkiraan.setSelection(Integer.valueOf(selection));
		}

		Button delete = (Button) transaksi.findViewById(R.id.btnDel);
		// Loaded rows get DeleteClickListener with tJur, which holds the stored transaction id;
		// other rows get RemoveRowClickListener with the row view.
		if (type.equals("edit"))
				delete.setOnClickListener(new DeleteClickListener(this, tJur, transaksi));
		else
				delete.setOnClickListener(new RemoveRowClickListener(this, transaksi));
		llT.addView(transaksi);
		// Scrolls so the row just appended is visible.
		scrlTrans.fullScroll(ScrollView.FOCUS_DOWN);

		// During onCreate the name field is still empty, because edit mode sets it only after
		// loading the rows, so focus moves only for rows added later.
		if (!etJurnal.getText().toString().equals(""))
			etV1.requestFocus();

	}
	
	String dbName = "", companyName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jurnal_add);
		// create database
		userDb = new UserDatabase(JurnalAddActivity.this);

		ArrayList<Object> data = new ArrayList<Object>();
		data = (ArrayList<Object>) userDb.queryFiveColumns(
				"select * from user where status='1'").get(0);
		dbName = data.get(1).toString();
		companyName = data.get(2).toString();
		logDB = new LedgerDatabase(JurnalAddActivity.this, dbName);

		// Auto insert comma and dot
		if (Locale.getDefault().toString().equals("in_ID")) {
			groupingSeparator=".";
			decimalSeparator=",";
			custom = new DecimalFormatSymbols(Locale.getDefault());
			custom.setDecimalSeparator(','); 
			custom.setGroupingSeparator('.'); 
		}
        else {
			groupingSeparator=",";
			decimalSeparator=".";
			custom = new DecimalFormatSymbols(Locale.US);
			custom.setDecimalSeparator('.'); 
			custom.setGroupingSeparator(','); 
        }
		
		
		// The pattern groups digits by three and keeps at most three fraction digits; the actual
		// marks come from custom.
		df = new DecimalFormat(",###.###", custom);
		
		// get date
		calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DATE);
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);

		// get widgets
		scrlTrans = (ScrollView) findViewById(R.id.scrlTrans);
		llT = (LinearLayout) findViewById(R.id.llTransaksi);
		tvTgl = (TextView) findViewById(R.id.tvTgl);
		tvSimpan = (TextView) findViewById(R.id.tvSimpan);
		etJurnal = (AutoCompleteTextView) findViewById(R.id.etJurnal);
		tvTotD = (TextView) findViewById(R.id.tvTotD);
		tvTotK = (TextView) findViewById(R.id.tvTotK);
		tvTgl.setText(formatDate.format(currentDate.getTime()));
		date = day + "-" + month + "-" + year;
		etJurnal.setHint(R.string.transaksinama);
		
		// Distinct journal names feed the name autocomplete; column 2 of each row is the name, and
		// suggestions appear after two typed characters.
		ArrayList<?> data1 = new ArrayList<Object>();
		data1 = logDB
				.queryJournal("select * from jurnal group by jurnal order by jurnal asc");
		dropdownJurnal = new String[data1.size()];
		for (int i = 0; i < data1.size(); i++) {
			ArrayList<Object> row = (ArrayList<Object>) data1.get(i);
			dropdownJurnal[i] = row.get(2).toString();
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this
				.getApplicationContext(), R.layout.spinner_item, dropdownJurnal);
		etJurnal.setAdapter(adapter);
		etJurnal.setThreshold(2);

		
		// set action bar
		TextView label = (TextView) findViewById(R.id.label);

		type = getIntent().getStringExtra("type");
		// The caller must supply a "type" extra, since it is compared without a null check.
		if (type.equals("new")) {
			label.setText(R.string.transaksinew);
			onClickTambah(null);
			onClickTambah(null);
		} else if (type.equals("add")) {
			date = getIntent().getStringExtra("tgl");
			label.setText(R.string.transaksinew);
			try {
				Date date1 = new SimpleDateFormat("dd-MM-yyy").parse(date);
				tvTgl.setText(formatDate.format(date1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Switched to "new" before onClickTambah so the row is built empty and
			// recalculateTotals reads the typed name.
			type = "new";
			onClickTambah(null);
		} else {
			date = getIntent().getStringExtra("tglJur");
			journalName = getIntent().getStringExtra("nmJur");

			// quotes in the journal name are doubled so they stay inside the SQL literal
			String safeJournalName = journalName == null ? null : journalName.replace("'", "''");
			ArrayList<?> dataLog = new ArrayList<Object>();
			dataLog = logDB.queryJournal("select * from jurnal where tgl='"
					+ date + "' and jurnal='" + safeJournalName
					+ "' order by kd asc");
			// Each stored entry sets the four fields that onClickTambah reads and then adds one
			// row; the rows are prefilled only when the caller passed type "edit".
			for (int i = 0; i < dataLog.size(); i++) {
				ArrayList<Object> row = (ArrayList<Object>) dataLog.get(i);
				transID = row.get(0).toString();
				kdJur = row.get(3).toString();
				debet = row.get(4).toString();
				kredit = row.get(5).toString();
				onClickTambah(null);
			}
			

			label.setText(R.string.transaksiedit);
			try {
				Date date1 = new SimpleDateFormat("dd-MM-yyy").parse(date);
				tvTgl.setText(formatDate.format(date1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			etJurnal.setText(journalName);
			
			// Set after loading so later rows are neither prefilled nor given DeleteClickListener,
			// and recalculateTotals no longer overwrites journalName.
			type = "editing";
		}
		
		tvTgl.setOnClickListener(new DatePickerButtonListener(this));

		tvSimpan.setOnClickListener(new JurnalAddSaveClickListener(this));

		// Computes the totals once, after all initial rows exist.
		recalculateTotals();
		drawer = new DrawerMenu(findViewById(android.R.id.content),
				JurnalAddActivity.this, companyName);
	}
}
