/*
 * Shows the payment rows of one payable or receivable entry, picked by the date, journal name,
 * account code and book type passed in the intent, and offers a dialog for editing a journal from
 * its first two lines. onCreate opens the active user's ledger and sets number formatting for the
 * locale. It then fills the search suggestions, shows the progress bar and posts a delayed task.
 * loadJournalRows reads the book table, totals each linked journal's lines and keeps only two-line
 * journals that match the payable or receivable account patterns. Fields such as bookType,
 * journalDate, journalName, accountCode and keyword must be set before it runs, and
 * selectedFromCode/selectedToCode before buildAccountSpinnerAdapter.
 */
package com.zalronor;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class BukuHPDetActivity extends Activity {
	LedgerDatabase db;
	/**
	 * Rows last built for the list; loadJournalRows and resetJournalRows each assign a new list
	 * here instead of clearing the old one.
	 */
	ArrayList journalRows;
	JurnalListAdapter journalAdapter;
	ListView listView;
	String[] monthNames;
	ColoredItemAdapter pageStyleA, pageStyleB;
	DecimalFormat decimalFormat;
	DecimalFormatSymbols formatSymbols;
	/**
	 * todayDate is built in onCreate as day-month-year without zero padding, e.g. 5-3-2024;
	 * showEditDialog uses it together with selectedJournal to find the journal to edit.
	 */
	String journalNames[], fromAccountCodes[], toAccountCodes[], todayDate, selectedJournal,
			selectedFromCode,
			selectedToCode;
	ProgressBar progressBar;
	Spinner yearSpinner;
	int day, month, year;
	private Calendar calendar;

	/**
	 * Per account group, the list position of that group's header row; length 1 until
	 * buildAccountSpinnerAdapter reallocates them to the group count.
	 */
	int[] fromIndexes = new int[1], toIndexes = new int[1];
	ArrayAdapter fromAdapter, toAdapter;
	ArrayList fromItems, toItems;
	DrawerMenu drawerMenu;
	UserDatabase userDb;

	AutoCompleteTextView searchField;

	int spinnerPos = 0, selectedPosition = 0;
	/**
	 * totalAmount is the sum of debit totals of the rows kept by loadJournalRows and is reset at
	 * its start; totalHp is parsed from the totHP extra.
	 */
	double totalAmount = 0, totalHp=0;

	/**
	 * Passed to queryPiutangLike together with the two ? placeholders on jurnal_bayar and
	 * tgl_bayar in loadJournalRows.
	 */
	String keyword = "";
	String editAmount = "";

	/**
	 * bookType is both the table loadJournalRows reads (lower-cased and quoted) and the switch
	 * between the "hutang" branch and the receivable branch; the other three come from intent
	 * extras.
	 */
	String bookType = "", journalDate = "", journalName = "", accountCode = "";

	String username = "", userRole = "";

	/**
	 * Rebuilds journalRows and totalAmount from scratch. For each matching book row it loads the
	 * linked journal lines, compares debit and credit, and adds a list item only for two-line
	 * journals of a recognised shape. Rows of any other shape add nothing, not even to
	 * totalAmount.
	 */
	ArrayList loadJournalRows() {
		totalAmount = 0;
		journalRows = new ArrayList();

		// The CASE keeps rows whose jurnal_bayar holds "#|#" only when it starts with accountCode;
		// other rows match on jurnal alone. The ORDER BY takes the day part of tgl_bayar:
		// "5-3-2024" has '-' at position 2, so "5" is taken, padded to "05", and sorts as 5;
		// "15-3-2024" gives "015", cut to "15", so 15. Days sort descending, with ties broken by
		// jurnal_bayar descending.
		ArrayList rows = db.queryPiutangLike("select * from "
				+ quoteIdentifier(bookType.toLowerCase())
				+ " where tgl="
				+ DatabaseUtils.sqlEscapeString(journalDate)
				+ " and (CASE WHEN jurnal_bayar LIKE '%#|#%' THEN (jurnal_bayar like "+DatabaseUtils.sqlEscapeString(accountCode + "#|#%")+" and jurnal="+DatabaseUtils.sqlEscapeString(journalName)+") ELSE jurnal="+DatabaseUtils.sqlEscapeString(journalName)+" END) and (jurnal_bayar like ? or tgl_bayar like ?) "
				+ "order by CAST(SUBSTR('0'||REPLACE(SUBSTR(tgl_bayar, 1, CASE SUBSTR(tgl_bayar, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) desc, jurnal_bayar desc",
				keyword);

		for (int i = 0; i < rows.size(); i++) {
			ArrayList arrVal = (ArrayList) rows.get(i);

			String jurnal = arrVal.get(3).toString();
			// A payment reference in the form "A#|#B" names its journal in the part after the
			// separator, so B is the journal looked up below.
			if (arrVal.get(3).toString().contains("#|#")) {
				String[] jurns = arrVal.get(3).toString().split("#\\|#");
				jurnal = jurns[1];
			}

			ArrayList detail = db
					.queryJournal("select * from jurnal where tgl="
							+ DatabaseUtils.sqlEscapeString(arrVal.get(2).toString())
							+ " and jurnal="
							+ DatabaseUtils.sqlEscapeString(jurnal)
							+ " order by kd asc");

			ArrayList dets = null;

			double total_kre = 0, total_deb = 0;

			// Column 4 is summed as debit and column 5 as credit. Double.parseDouble throws on a
			// non-numeric value, which aborts the whole load. After the loop, dets holds the last
			// line.
			for (int j = 0; j < detail.size(); j++) {

				dets = (ArrayList) detail.get(j);

				total_deb += Double.parseDouble(dets.get(4).toString());
				total_kre += Double.parseDouble(dets.get(5).toString());

			}

			String color, nominal;

			// An unbalanced journal shows the gap in red and in brackets. For example, debit
			// 150000 and credit 100000 gives "(50,000)" with US symbols. A balanced one shows the
			// debit total in black.
			if (total_deb != total_kre) {
				color = "#e74c3c";
				nominal = "(" + decimalFormat.format(Math.abs(total_deb - total_kre)) + ")";
			} else {
				color = "#000000";
				nominal = decimalFormat.format(total_deb) + "";
			}

			// Only two-line journals are listed: detail1 is the line with the lower kd and detail2
			// the other. substring(0, 2) below needs account codes of at least two characters.
			if (detail.size() == 2) {
				ArrayList detail1 = (ArrayList) detail.get(0);
				ArrayList detail2 = (ArrayList) detail.get(1);

				ArrayList perkiraansql = db
						.queryPerkiraan("select * from perkiraan where kdrek="
								+ DatabaseUtils.sqlEscapeString(detail2.get(3).toString()) + " order by kdrek asc");

				// The first account row for detail2's code; get(0) throws if the code has no entry
				// in perkiraan.
				ArrayList perkiraan = (ArrayList) perkiraansql.get(0);

				// Payable shape: the first line's account starts with 20 or 21 and the second with
				// 10, 11, 50, 51, 52 or 70.
				if (((detail1.get(3).toString().substring(0, 2)).equals("20") || (detail1
						.get(3).toString()
						.substring(0, 2)).equals("21"))
						&& ((detail2.get(3).toString()
								.substring(0, 2)).equals("10")
								|| (detail2.get(3).toString()
										.substring(0, 2))
										.equals("11")
								|| (detail2.get(3).toString()
										.substring(0, 2))
										.equals("50")
								|| (detail2.get(3).toString()
										.substring(0, 2))
										.equals("51")
								|| (detail2.get(3).toString()
										.substring(0, 2))
										.equals("52") || (detail2.get(3)
								.toString().substring(0, 2))
								.equals("70"))) {

					// The opposite-side colour is dark blue when the second account starts with
					// 50, 51, 52 or 70, and red when it starts with 10 or 11.
					String colOpp = ((detail2.get(3).toString()
							.substring(0, 2)).equals("50") ||
							detail2.get(3).toString().substring(0, 2)
									.equals("51")
							|| (detail2.get(3).toString()
									.substring(0, 2))
									.equals("52")|| (detail2.get(3)
							.toString().substring(0, 2))
							.equals("70")) ? "#34495E" : "#F91C48";

					totalAmount += total_deb;

				    // dets is detail2 here, so the row's date and name come from the journal's
				    // second line.
				    journalRows.add(new JurnalListItem("", colOpp, formatDate(dets.get(1).toString(), ""), dets.get(2).toString(),
				        dets.get(0).toString(), dets.get(1).toString(), dets.get(2).toString(), dets.get(3).toString(), color, "#7f8c8d", nominal, "#F91C48", "LEFT"));
				} else if (((detail1.get(3).toString()
						.substring(0, 2)).equals("10")
						|| (detail1.get(3).toString().substring(0, 2)).equals("40")
						|| (detail1.get(3).toString().substring(0, 2)).equals("52"))
						&& (detail2.get(3).toString().substring(0, 2))
								.equals("10")
						&& perkiraan
								.get(2)
								.toString()
								.toLowerCase()
								.contains(
										""
												+ getResources()
														.getString(
																R.string.piutang)
														.toLowerCase())) {

					// Receivable branch: the first account starts with 10, 40 or 52 and the second
					// starts with 10 and is named with the receivable word. The colour depends on
					// the first account's prefix: dark blue for 40, black for 52, yellow for 10.
					String colOpp = (detail1.get(3).toString()
							.substring(0, 2)).equals("40") ? "#34495E" : (detail1.get(3).toString()
								.substring(0, 2)).equals("52") ? "#000000" : "#F0C203";

					totalAmount += total_deb;

				    journalRows.add(new JurnalListItem("", colOpp, formatDate(dets.get(1).toString(), ""), dets.get(2).toString(),
				        dets.get(0).toString(), dets.get(1).toString(), dets.get(2).toString(), dets.get(3).toString(), color, "#7f8c8d", nominal, "#F0C203", "LEFT"));
				}

			}
		}

		// loadJournalRows is the code in this class that hides the progress bar again after
		// onCreate shows it.
		progressBar.setVisibility(ProgressBar.GONE);

		return journalRows;
	}

	/**
	 * Gives the list an empty starting list, so the adapter can be created before any data is
	 * loaded.
	 */
	ArrayList resetJournalRows() {
		journalRows = new ArrayList();

		return journalRows;
	}

	/**
	 * Wraps a name in double quotes and doubles any embedded quote, so ab"c becomes "ab""c" and
	 * can be used as a table name.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Builds the account picker for one side ("dari" fills the from* fields, any other value fills
	 * the to* fields). It produces a flat list of a blue header per non-empty group followed by
	 * that group's accounts. Positions are shared between the label list, the colour arrays, the
	 * code array and the AccountItem list. Items are appended to fromItems/toItems without
	 * clearing them first. selectedPosition ends at the last account whose code matches the
	 * preselected one.
	 */
	public ArrayAdapter buildAccountSpinnerAdapter(String dir, String sqlRekening, String sqlPerkiraan, String where) {

		List<String> spinnerArray = new ArrayList<String>();

		ArrayList groups = db.queryRekening("select * from rekening "+sqlRekening+" order by CAST(kdrek AS INTEGER) asc");
		ArrayList group = db.queryPerkiraan("select * from perkiraan "+sqlPerkiraan+" order by CAST(kdrek AS INTEGER) asc");

		// Sized as one header per group plus one slot per account returned by sqlPerkiraan.
		String backgroundColorsP[] = new String[groups.size()+group.size()];
		String textColorsP[] = new String[groups.size()+group.size()];

		if(dir.equals("dari")){

			fromAccountCodes = new String[groups.size()+group.size()];

		}else{

			toAccountCodes = new String[groups.size()+group.size()];

		}

		// Same query as groups above, so both lists walk the groups in the same order.
		ArrayList kelompok = db.queryRekening("select * from rekening "+sqlRekening+" order by CAST(kdrek AS INTEGER) asc");

		// Groups that get no header keep index 0 here and in fromIndexes/toIndexes.
		int indices[] = new int[kelompok.size()];

		ArrayList perkiraan;

		if(dir.equals("dari")){

			fromIndexes = new int[kelompok.size()];

		}else{

			toIndexes = new int[kelompok.size()];

		}

		// Running position across headers and accounts; every array write and AccountItem below
		// uses it.
		int cycle = 0;

		for (int i = 0; i < kelompok.size(); i++) {

			ArrayList arrayKelompok = (ArrayList) kelompok.get(i);

			// Special cases: for "ke", group 40 lists only return or discount accounts and group
			// 52 only receivable accounts. For "dari", group 50 lists only return or discount
			// accounts. Every other group uses its code prefix plus the caller's where clause.
			// Each list puts accounts first whose name shares its first two letters with the
			// lowest-kd account of the group, then sorts by name.
			String query = arrayKelompok.get(0).toString().equals("40") && dir.equals("ke") ? "select * from perkiraan where (kdrek like '"+ arrayKelompok.get(0).toString() + "%' and nama like '%"+getResources().getString(R.string.retur)+"%') or (kdrek like '"+ arrayKelompok.get(0).toString() + "%' and nama like '%"+getResources().getString(R.string.potongan)+"%') order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+ arrayKelompok.get(0).toString() + "%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc" :
				(arrayKelompok.get(0).toString().equals("52") && dir.equals("ke") ? "select * from perkiraan where kdrek like '"+ arrayKelompok.get(0).toString() + "%' and nama like '%"+getResources().getString(R.string.piutang)+"%' order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+ arrayKelompok.get(0).toString() + "%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc" : (arrayKelompok.get(0).toString().equals("50") && dir.equals("dari") ? "select * from perkiraan where (kdrek like '"+ arrayKelompok.get(0).toString() + "%' and nama like '%"+getResources().getString(R.string.retur)+"%') or (kdrek like '"+ arrayKelompok.get(0).toString() + "%' and nama like '%"+getResources().getString(R.string.potongan)+"%') order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+ arrayKelompok.get(0).toString() + "%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc" : "select * from perkiraan where kdrek like '"+ arrayKelompok.get(0).toString()+"%' "+where+" order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+ arrayKelompok.get(0).toString() + "%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc"));

			perkiraan = db.queryPerkiraan(query);

			// A header row is added only when the group has accounts, so empty groups do not
			// appear in the picker at all.
			if(perkiraan.size()>0){

				spinnerArray.add(arrayKelompok.get(1).toString());

				indices[i] = cycle;

				backgroundColorsP[cycle] = "#0072E5";
				textColorsP[cycle] = "#FFFFFF";

				if(dir.equals("dari")){

					// Header rows get an empty code, which tells them apart from real accounts at
					// the same position.
					fromAccountCodes[cycle] = "";

					fromIndexes[i] = cycle;

					fromItems.add(new AccountItem(cycle, arrayKelompok.get(1).toString(), textColorsP[cycle], backgroundColorsP[cycle]));

				}else{

					toAccountCodes[cycle] = "";

					toIndexes[i] = cycle;

					toItems.add(new AccountItem(cycle, arrayKelompok.get(1).toString(), textColorsP[cycle], backgroundColorsP[cycle]));

				}

				cycle++;

			}

			for(int j = 0; j < perkiraan.size(); j++){

				ArrayList arrPer = (ArrayList) perkiraan.get(j);

				backgroundColorsP[cycle] = "#FFFFFF";
				textColorsP[cycle] = "#000000";

				spinnerArray.add(arrPer.get(2).toString());

				if(dir.equals("dari")){

					// selectedPosition is shared by both sides, so the side built last decides its
					// final value.
					if(arrPer.get(1).toString().equals(selectedFromCode)){selectedPosition = cycle;}

					fromAccountCodes[cycle] = arrPer.get(1).toString();

					fromItems.add(new AccountItem(cycle, arrPer.get(2).toString(), textColorsP[cycle], backgroundColorsP[cycle]));

				}else{

					if(arrPer.get(1).toString().equals(selectedToCode)){selectedPosition = cycle;}

					toAccountCodes[cycle] = arrPer.get(1).toString();

					toItems.add(new AccountItem(cycle, arrPer.get(2).toString(), textColorsP[cycle], backgroundColorsP[cycle]));

				}

				cycle++;

			}

		}

		 return new BukuHPDetAccountSpinnerAdapter(this, BukuHPDetActivity.this, android.R.layout.simple_spinner_item,
		 	 spinnerArray, indices, backgroundColorsP, textColorsP);
	}

	DateFormat dateFormat = DateFormat.getDateInstance();

	String dFlag = "";

	/**
	 * Turns "d-m-yyyy" into "d <month name> yyyy", or "d <month name>" when flag is "dm". For
	 * example, "7-3-2024" with "" gives "7 " + third month_array entry + " 2024". The day and year
	 * are kept as written.
	 */
	public String formatDate(String date, String flag) {
		String tgl, nm_tgl = "";
		int bln;
		String thn;
		monthNames = getResources().getStringArray(R.array.month_array);

		// The date must have at least three '-'-separated parts with a numeric middle part;
		// otherwise indexing or Integer.valueOf throws.
		String[] parts = date.split("-");
		tgl = parts[0];
		bln = Integer.valueOf(parts[1]);
		thn = parts[2];

		// A month outside 1..12 leaves the name empty, giving e.g. "7  2024".
		switch (bln) {
		case 1:
			nm_tgl = monthNames[0];
			break;
		case 2:
			nm_tgl = monthNames[1];
			break;
		case 3:
			nm_tgl = monthNames[2];
			break;
		case 4:
			nm_tgl = monthNames[3];
			break;
		case 5:
			nm_tgl = monthNames[4];
			break;
		case 6:
			nm_tgl = monthNames[5];
			break;
		case 7:
			nm_tgl = monthNames[6];
			break;
		case 8:
			nm_tgl = monthNames[7];
			break;
		case 9:
			nm_tgl = monthNames[8];
			break;
		case 10:
			nm_tgl = monthNames[9];
			break;
		case 11:
			nm_tgl = monthNames[10];
			break;
		case 12:
			nm_tgl = monthNames[11];
			break;
		}

		return flag.equals("dm") ? tgl + " " + nm_tgl : tgl + " " + nm_tgl
				+ " " + thn;

	}

	Calendar calendarNow = Calendar.getInstance();

	/**
	 * Fills the year spinner with each distinct year found in journal dates, newest first, and
	 * selects the current calendar year. If there are no journals, it offers only the current
	 * year.
	 */
	public void loadYearSpinner() {
		int ind = 0;

		List<String> spinnerArray = new ArrayList<String>();

		// Grouping on the last four characters of tgl returns one sample row per year; column 1 of
		// that row is the date it is split from.
		ArrayList group = db
				.queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
		if (group.size() != 0) {

			int i2 = 0;

			for (int i = 0; i < group.size(); i++) {

				ArrayList arrTgl = (ArrayList) group.get(i);

				String[] parts = arrTgl.get(1).toString().split("-");

				// ind counts only years that were added, so it is the current year's position in
				// the spinner. If the current year is absent, ind stays at 0, the newest year.
				if (!spinnerArray.contains(parts[2])) {

					spinnerArray.add("" + parts[2]);

					if (Integer.valueOf(parts[2]) == year) {
						ind = i2;
					}

					i2++;

				}

			}

		} else {

			spinnerArray.add("" + year);

		}

		ArrayAdapter<String> yearSpinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, spinnerArray);
		yearSpinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		yearSpinner.setAdapter(yearSpinnerArrayAdapter);

		yearSpinner.setSelection(ind);
	}

	String editDate = "", editJournalName = "";

	/**
	 * Opens an edit dialog for the journal named selectedJournal on todayDate. The dialog is
	 * prefilled from its first two lines, the transaction type is fixed to the book type, and
	 * saving is left to BukuHPDetEditSaveClickListener. dir is forwarded to the transaction-type
	 * listener.
	 */
	public void showEditDialog(String dir) {

		editDate = todayDate;
		editJournalName = selectedJournal;

		// Needs at least two lines for this date and name; get(1) throws otherwise.
		ArrayList detail = db.queryJournal("select * from jurnal where tgl="
				+ DatabaseUtils.sqlEscapeString(todayDate) + " and jurnal="
				+ DatabaseUtils.sqlEscapeString(selectedJournal) + " order by kd asc");

		ArrayList detail1 = (ArrayList) detail.get(0);
		ArrayList detail2 = (ArrayList) detail.get(1);

		// The sides are crossed: the second line's account preselects the from picker and the
		// first line's account the to picker.
		selectedFromCode = detail2.get(3).toString();
		selectedToCode = detail1.get(3).toString();

		ArrayList perkiraansql = db
				.queryPerkiraan("select * from perkiraan where kdrek="
						+ DatabaseUtils.sqlEscapeString(detail1.get(3).toString())
						+ " order by kdrek asc");

		ArrayList perkiraan = (ArrayList) perkiraansql.get(0);

		ArrayList perkiraansql2 = db
				.queryPerkiraan("select * from perkiraan where kdrek="
						+ DatabaseUtils.sqlEscapeString(detail2.get(3).toString())
						+ " order by kdrek asc");

		ArrayList perkiraan2 = (ArrayList) perkiraansql2.get(0);

		View promptsView = LayoutInflater.from(this).inflate(
				R.layout.activity_jurnal_oneadd, null);

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		AlertDialog alert = dialog.create();

		alert.setView(promptsView);

		final TextView tvSeperator = (TextView) promptsView
				.findViewById(R.id.tvgap);
		final TextView title = (TextView) promptsView.findViewById(R.id.title);
		final ImageView plusOne = (ImageView) promptsView
				.findViewById(R.id.btn_plusOneDet);
		final TextView tvTgl = (TextView) promptsView.findViewById(R.id.tvTgl);
		final Spinner spinTransaksi = (Spinner) promptsView
				.findViewById(R.id.spinTransaksi);
		final TextView tvDr = (TextView) promptsView.findViewById(R.id.tvDari);
		final Spinner spinPerkiraanDr = (Spinner) promptsView
				.findViewById(R.id.spinPerkiraanDari);
		final TextView tvKe = (TextView) promptsView.findViewById(R.id.tvKe);
		final Spinner spinPerkiraanKe = (Spinner) promptsView
				.findViewById(R.id.spinPerkiraanKe);
		final AutoCompleteTextView etJurnal = (AutoCompleteTextView) promptsView
				.findViewById(R.id.etJurnal);
		final EditText etNominal = (EditText) promptsView
				.findViewById(R.id.etNominal);
		final TextView tvSimpan = (TextView) promptsView
				.findViewById(R.id.tvSimpan);

		final ImageView btnSearch1 = (ImageView) promptsView.findViewById(R.id.btn_srcRek1);
		final ImageView btnSearch2 = (ImageView) promptsView.findViewById(R.id.btn_srcRek2);

		final AutoCompleteTextView search1 = (AutoCompleteTextView) promptsView.findViewById(R.id.searchRek1);
		final AutoCompleteTextView search2 = (AutoCompleteTextView) promptsView.findViewById(R.id.searchRek2);

		title.setText(getResources().getString(R.string.transaksiedit));
		etJurnal.setHint(getResources().getString(R.string.transaksinama));
		plusOne.setImageResource(R.drawable.ic_action_menu);
		plusOne.setVisibility(ImageView.GONE);
		tvSeperator.setVisibility(View.GONE);

		Date tglTrans;

		try {

			// On a parse failure the stack trace is printed and tvTgl keeps its layout text.
			tglTrans = new SimpleDateFormat("dd-MM-yyy").parse(todayDate);

			tvTgl.setText(dateFormat.format(tglTrans));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		BukuHPDetDateSetListener dateSetListener = new BukuHPDetDateSetListener(this, tvTgl);

		tvTgl.setOnClickListener(new DatePickerOpenListener(this, dateSetListener));

		List<String> list = Arrays.asList(getResources().getStringArray(
				R.array.list_transaksi));
		ArrayAdapter<String> spinnerArrayAdapter = new HeaderSpinnerAdapter(this,this,
				android.R.layout.simple_spinner_item, list);

		spinnerArrayAdapter
				.setDropDownViewResource(R.layout.spinner_item);

		spinTransaksi.setAdapter(spinnerArrayAdapter);

		// The transaction type is preset to entry 4 for payables and 6 otherwise, then locked, so
		// the account pickers always follow the book type.
		if (bookType.equals("hutang")) {
			spinTransaksi.setSelection(4);
		} else {
			spinTransaksi.setSelection(6);
		}

		spinTransaksi.setEnabled(false);

		spinTransaksi.setOnItemSelectedListener(new TransactionTypeSelectListener(BukuHPDetActivity.this, search1, search2, tvDr, tvKe, spinPerkiraanDr, dir, spinPerkiraanKe, btnSearch1, btnSearch2));

		// search1 and btnSearch1 drive spinPerkiraanDr; search2 and btnSearch2 drive
		// spinPerkiraanKe through the matching listener set below.
		search1.setOnClickListener(new ShowDropDownClickListener(BukuHPDetActivity.this, search1));

		search1.setOnKeyListener(new EmptyDropDownKeyListener(BukuHPDetActivity.this, search1));

		search1.setOnItemClickListener(new SelectSpinnerItemClickListener(BukuHPDetActivity.this, spinPerkiraanDr, search1, btnSearch1));

		spinPerkiraanDr.setOnTouchListener(new SelectSpinnerTouchListener(BukuHPDetActivity.this, spinPerkiraanDr, btnSearch1, search1));

		btnSearch1.setOnClickListener(new BukuHPDetDariCloseSearchClickListener(BukuHPDetActivity.this, search1, btnSearch1, spinPerkiraanDr));

		search2.setOnClickListener(new ShowDropDownTextClickListener(BukuHPDetActivity.this, search2));

		search2.setOnKeyListener(new ShowDropDownKeyListener(BukuHPDetActivity.this, search2));

		search2.setOnItemClickListener(new SearchSpinnerItemClickListener(BukuHPDetActivity.this, spinPerkiraanKe, search2, btnSearch2));

		spinPerkiraanKe.setOnTouchListener(new SearchSpinnerTouchListener(BukuHPDetActivity.this, spinPerkiraanKe, btnSearch2, search2));

		btnSearch2.setOnClickListener(new BukuHPDetKeCloseSearchClickListener(BukuHPDetActivity.this, search2, btnSearch2, spinPerkiraanKe));

		// Suggestions here come from every journal name in the ledger, unlike the search field's
		// list, which onCreate limits to this year and these accounts.
		ArrayList rowJurnal = db
				.queryJournal("select * from jurnal group by jurnal order by jurnal asc");

		String fruits[] = new String[rowJurnal.size()];

		for (int i = 0; i < rowJurnal.size(); i++) {
			ArrayList row = (ArrayList) rowJurnal.get(i);

			fruits[i] = row.get(2).toString();
		}

		ArrayAdapter<String> adapterj = new ArrayAdapter<String>(getApplication(), R.layout.spinner_item, fruits);
		etJurnal.setAdapter(adapterj);

		// Suggestions appear once two characters are typed.
		etJurnal.setThreshold(2);

		etNominal.addTextChangedListener(new CurrencyFormatTextWatcher(this, etNominal));

		etJurnal.setText(detail1.get(2).toString());

		// Each line carries the amount on one side only. If the first line's column 4 is "0", the
		// amount is taken from the second line; otherwise from the first.
		if (detail1.get(4).toString().equals("0")) {

			etNominal.setText(decimalFormat.format(Double.parseDouble(detail2.get(4).toString())));

		} else {

			etNominal.setText(decimalFormat.format(Double.parseDouble(detail1.get(4).toString())));

		}

		// The listener gets both lines, both account rows and the dialog, so it can write the edit
		// back and close the dialog.
		tvSimpan.setOnClickListener(new BukuHPDetEditSaveClickListener(BukuHPDetActivity.this, etJurnal, detail1, etNominal, spinPerkiraanKe, spinPerkiraanDr,
				detail2, perkiraan, perkiraan2, alert));

		alert.show();

	}

	/**
	 * Ends this activity and returns to the previous screen in the back stack.
	 */
	public void onClickKembali(View v) {
		finish();
	}

	String rekeningWhere = "", perkiraanWhere = "";
	String lastQuery = "";
	String filterDate = "", filterAccount = "";

	String groupSeparator = ",", decimalSeparator = ".";

	/**
	 * Setup order matters here: the user and ledger database come first, then the formatters that
	 * formatDate and the lists use, then the intent extras that every query reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buku_hp);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		userDb = new UserDatabase(this);
		
		// The first user whose status is '1' is treated as the active one; get(0) throws if there
		// is none. Column 1 is the name that selects the ledger, and column 2 is the role passed
		// to the drawer menu.
		ArrayList userActive = userDb.queryFiveColumns("select * from user where status='1'");

		ArrayList activeRow = (ArrayList) userActive.get(0);

		username = activeRow.get(1).toString();
		userRole = activeRow.get(2).toString();
		
		db = new LedgerDatabase(this, username);

		// Only the in_ID locale gets '.' grouping and ',' decimals; every other locale uses US
		// symbols.
		if (Locale.getDefault().toString().equals("in_ID")) {
			groupSeparator = ".";
			decimalSeparator = ",";
			formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
			formatSymbols.setDecimalSeparator(',');
			formatSymbols.setGroupingSeparator('.');
		} else {
			groupSeparator = ",";
			decimalSeparator = ".";
			formatSymbols = new DecimalFormatSymbols(Locale.US);
			formatSymbols.setDecimalSeparator('.');
			formatSymbols.setGroupingSeparator(',');
		}

		// Groups digits in threes with up to three decimals: 1234567.5 becomes "1.234.567,5" under
		// in_ID and "1,234,567.5" otherwise.
		decimalFormat = new DecimalFormat(",###.###", formatSymbols);

		calendar = Calendar.getInstance();

		day = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);

		// MONTH is zero-based, so 1 is added; for the 5th of March 2024 this gives "5-3-2024".
		todayDate = day + "-" + (month + 1) + "-" + year;

		monthNames = getResources().getStringArray(R.array.month_array);

		// getStringExtra returns null for a missing extra, and toString then throws, so all five
		// extras are required. totHP must also parse as a number.
		journalDate = getIntent().getStringExtra("tglJur").toString();
		journalName = getIntent().getStringExtra("nmJur").toString();
		accountCode = getIntent().getStringExtra("kdPerkiraan").toString();
		totalHp = Double.parseDouble(getIntent().getStringExtra("totHP").toString());
		bookType = getIntent().getStringExtra("buku").toString();

		TextView tvTanggal = (TextView) findViewById(R.id.label);
		tvTanggal.setGravity(Gravity.CENTER);
		tvTanggal.setText(formatDate(journalDate, "")
				+ "\n" + journalName);

		ImageView back = (ImageView) findViewById(R.id.btn_back);
		back.setPadding(0, 8, 4, 8);

		// Spinner year
		yearSpinner = (Spinner) findViewById(R.id.spinTahun);
		// The year spinner is hidden but still filled and listened to, so its selection still
		// reaches JournalFilterSelectListener.
		yearSpinner.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		searchField = (AutoCompleteTextView) findViewById(R.id.search);

		searchField.addTextChangedListener(new SearchTextWatcher(this));

		// From here on month is one-based, matching the month in todayDate.
		month++;

		loadYearSpinner();

		String where = "";

		// Builds an OR list of account equality tests over the book's accounts: for payables,
		// codes starting 20 or 21; otherwise receivable-named codes starting 10. Two accounts A
		// and B give "perkiraan='A' or perkiraan='B'".
		if(bookType.equals("hutang")){

			ArrayList query = db.queryPerkiraan("select * from perkiraan where kdrek like '20%' or kdrek like '21%' order by kdrek asc");
			
			for(int j = 0; j < query.size(); j++){
				ArrayList arr = (ArrayList) query.get(j);
						
				where = j == 0 ? where + "perkiraan="+ DatabaseUtils.sqlEscapeString(arr.get(1).toString()) : where + " or "+ "perkiraan="+ DatabaseUtils.sqlEscapeString(arr.get(1).toString());
						
			}

		}else{

			ArrayList query = db.queryPerkiraan("select * from perkiraan where kdrek like '10%' and nama like '%"+getResources().getString(R.string.piutang)+"%' order by kdrek asc");
			
			for(int j = 0; j < query.size(); j++){
				ArrayList arr = (ArrayList) query.get(j);
						
				where = j == 0 ? where + "perkiraan="+ DatabaseUtils.sqlEscapeString(arr.get(1).toString()) : where + " or "+ "perkiraan="+ DatabaseUtils.sqlEscapeString(arr.get(1).toString());
						
			}

		}

		// Only journals dated in the current year (tgl ending in "-<year>") that touch one of
		// those accounts are offered as search suggestions, one per journal name.
		ArrayList rowJurnal = db.queryJournal("select * from jurnal where tgl like '%-"+year+"' and ("+where+") group by jurnal order by jurnal asc");
		journalNames = new String[rowJurnal.size()];

		for (int i = 0; i < rowJurnal.size(); i++) {
			ArrayList row = (ArrayList) rowJurnal.get(i);

			journalNames[i] = row.get(2).toString();
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item, journalNames);
		searchField.setAdapter(adapter);

		searchField.setThreshold(2);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(new DetailItemClickListener(this));
		listView.setOnItemLongClickListener(new DeleteJournalLongClickListener(this));
		yearSpinner.setOnItemSelectedListener(new JournalFilterSelectListener(this));

		// The list starts empty and the progress bar is shown; the rows arrive later from the task
		// posted below.
		journalAdapter = new JurnalListAdapter(getApplicationContext(), resetJournalRows());
		listView.setAdapter(journalAdapter);
		progressBar.setVisibility(ProgressBar.VISIBLE);

		Handler h = new Handler();
		// The task runs on the main thread after 500 ms, once onCreate has returned.
		h.postDelayed(new ApplySearchRunnable(this), 500);

        drawerMenu = new DrawerMenu(findViewById(android.R.id.content),BukuHPDetActivity.this, userRole);

	}

	/**
	 * Refreshes the year list whenever the screen returns, for example after an edit; on first
	 * start it runs again right after onCreate's own call.
	 */
	@Override
	public void onResume() {
		super.onResume();

		loadYearSpinner();

	}

  }
