/*
 * Robolectric tests for the book screens. Each test seeds a ledger straight through
 * LedgerDatabase, starts a screen, and drives it with clicks, synthetic touches and typed text. It
 * then checks the list rows, totals, rendered HTML and the stored journal, hutang and piutang
 * rows. Work done on threads or after a delay is waited out by idling the main looper; the fixture
 * helpers at the end find dialogs, read rows, pick dates and long-press.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;

/** General ledger (BukuBesarActivity), payables / receivables book (BukuHPActivity) and its detail (BukuHPDetActivity). */
@RunWith(RobolectricTestRunner.class)
public class BukuTest {

	@Test
	public void ledgerOfASearchedAccountOverOneAndTwoMonths() throws Exception {
		// The Kas balance runs 1,000,000 after the opening entry, 750,000 after the 250,000
		// purchase and 800,000 after April's 50,000 sale; the 2024 entry lies outside every range
		// checked.
		LedgerDatabase ledger = seed();
		journal(ledger, "5-3-2023", "Modal awal", "101", "301", 1000000);
		journal(ledger, "12-3-2023", "Beli perlengkapan", "105", "101", 250000);
		journal(ledger, "2-4-2023", "Jual", "101", "402", 50000);
		journal(ledger, "1-2-2024", "Jual lagi", "101", "402", 10);
		BukuBesarActivity activity = Robolectric.buildActivity(BukuBesarActivity.class).setup().get();

		// the account picker opens by itself; search the account and take the suggestion
		waitFor(() -> picker() != null);
		AlertDialog picker = picker();
		Spinner accounts = find(picker.getWindow().getDecorView(), Spinner.class);
		AutoCompleteTextView search = find(picker.getWindow().getDecorView(), AutoCompleteTextView.class);
		long t = SystemClock.uptimeMillis();
		// A tap on the account spinner reveals the search field (asserted next) instead of only a
		// dropdown.
		accounts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		accounts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(View.VISIBLE, search.getVisibility());
		search.setText("Kas");
		// Idling lets the autocomplete filter post its suggestions before the first one is taken.
		idle(0);
		search.setListSelection(0);
		search.performCompletion();
		assertEquals("Kas", accounts.getSelectedItem());
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		// The report is built behind a progress dialog, so the title and HTML are read only after
		// it has gone.
		settle();
		assertEquals("Buku Besar\nKas", activity.labelJudul.getText().toString());

		// years newest first (the current year leads)
		List<String> years = new ArrayList<>();
		for (int i = 0; i < activity.spinnerTahunAwal.getCount(); i++) years.add((String) activity.spinnerTahunAwal.getItemAtPosition(i));
		List<String> sorted = new ArrayList<>(years);
		Collections.sort(sorted, Collections.reverseOrder());
		assertEquals(sorted, years);

		// Positions count from January, so start position 2 is March; at this point the report
		// holds March alone and the April sale is absent.
		activity.spinnerTahunAwal.setSelection(years.indexOf("2023"));
		idle(0);
		activity.spinnerBulanAwal.setSelection(2);
		idle(0);
		settle();
		String march = html(activity);
		assertTrue(march.contains("05-03-2023</td><td align='left' style='padding-left:3px;'>Modal awal"));
		// The 250,000 credit leaves 1,000,000 - 250,000 = 750,000 in the running balance.
		assertTrue(march.contains("250,000</td><td align='right' style='padding-right:3px;'>750,000</td>"));
		assertFalse(march.contains("Jual"));

		// End position 3 widens the range to April, so each month gets a subtotal and April's sale
		// lifts the balance to 750,000 + 50,000 = 800,000.
		activity.spinnerBulanAkhir.setSelection(3);
		idle(0);
		settle();
		String both = html(activity);
		assertTrue(both.contains("Subtotal Maret") && both.contains("Subtotal April"));
		assertTrue(both.contains(">Jual</td><td align='right' style='padding-left:4px;padding-right:4px;'>50,000</td><td align='right' style='padding-right:3px;'>0</td><td align='right' style='padding-right:3px;'>800,000</td>"));

		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hutangBookListsOpenDebtsByYearAndSearchesNameOrDate() throws Exception {
		// 201 and 211 collect payables; the 106 debit is a receivable, so it never shows in this
		// book.
		LedgerDatabase ledger = seed();
		journal(ledger, "1-1-2023", "Saldo Awal", "101", "201", 100000);
		journal(ledger, "10-3-2023", "Beli barang", "103", "201", 500000);
		journal(ledger, "1-1-2024", "Saldo Awal", "101", "201", 100000);
		journal(ledger, "15-2-2024", "Pinjam bank", "101", "211", 1000000);
		journal(ledger, "16-2-2024", "Jual kredit", "106", "402", 70000);
		BukuHPActivity activity = book("hutang");

		// newest year; its opening balance only counts in the journal's first year
		assertEquals("Hutang", ((TextView) activity.findViewById(R.id.label)).getText().toString());
		// 2024 is selected first; its Saldo Awal is left out, so the list shows only Pinjam bank.
		assertEquals("15 Februari|Pinjam bank|1,000,000\n", rows(activity.listView));
		assertEquals("1,000,000", activity.totalText.getText().toString());

		// Position 1 is 2023: 500,000 + 100,000 = 600,000, and the opening balance counts because
		// 2023 is the journal's first year.
		activity.tahunSpinner.setSelection(1);
		// 600 ms covers the delay before the list reloads; the search steps below wait the same
		// way.
		idle(600);
		assertEquals("10 Maret|Beli barang|500,000\n1 Januari|Saldo Awal|100,000\n", rows(activity.listView));
		assertEquals("600,000", activity.totalText.getText().toString());

		activity.searchField.setText("barang");
		idle(600);
		assertEquals("10 Maret|Beli barang|500,000\n", rows(activity.listView));
		// Dates are stored as d-m-yyyy, so "1-1-" matches 1-1-2023 but not 10-3-2023; 1-1-2024
		// also matches but stays hidden because the year is still 2023.
		activity.searchField.setText("1-1-");
		idle(600);
		assertEquals("1 Januari|Saldo Awal|100,000\n", rows(activity.listView));
	}

	@Test
	public void hutangBookPagesThirtyRowsWhenScrolledToTheEnd() throws Exception {
		LedgerDatabase ledger = seed();
		// Thirty-one payables of 1,000 to 31,000 on consecutive May days.
		for (int d = 1; d <= 31; d++) journal(ledger, d + "-5-2023", "Utang " + d, "103", "201", 1000 * d);
		BukuHPActivity activity = book("hutang");
		ListView list = activity.listView;
		assertEquals(30, list.getAdapter().getCount());
		// The total covers all 31 rows, not just the 30 shown: 1,000 × (1+…+31) = 1,000 × 496 =
		// 496,000.
		assertEquals("496,000", activity.totalText.getText().toString());

		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		boolean barHidden = false;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Sixty moves of 30 px each, 10 ms apart, drag 1,800 px upward and push the list to its
		// end; the total bar is sampled at every step because it hides only while scrolling.
		for (int k = 1; k <= 60; k++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y - k * 30, 0));
			idle(10);
			barHidden |= activity.totalLayout.getVisibility() == View.GONE;
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 0, 0));
		idle(100);
		// Reaching the end loads the next page, which holds the one remaining row.
		assertEquals(31, list.getAdapter().getCount());
		assertTrue(barHidden);
	}

	@Test
	public void paymentThatSettlesADebt() throws Exception {
		LedgerDatabase ledger = seed();
		journal(ledger, "10-3-2023", "Beli barang", "103", "201", 500000);
		journal(ledger, "15-3-2023", "Pinjam bank", "101", "211", 1000000);
		BukuHPActivity activity = book("hutang");

		// Rows are newest first, so index 1 is Beli barang; tapping its date view opens the
		// payment dialog rather than the detail screen.
		activity.listView.getChildAt(1).findViewById(R.id.tgl).performClick();
		idle(10);
		AlertDialog pay = picker();
		assertEquals("Bayar Hutang", text(pay, R.id.title));
		assertEquals("Bayar Beli barang", text(pay, R.id.etJurnal));
		assertEquals("Kas", ((Spinner) pay.findViewById(R.id.spinPerkiraanDari)).getSelectedItem());
		assertEquals("Hutang Usaha", ((Spinner) pay.findViewById(R.id.spinPerkiraanKe)).getSelectedItem());
		assertEquals(View.GONE, pay.findViewById(R.id.searchRek1).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.btn_srcRek2).getVisibility());
		// DatePicker months are zero-based, so month 3 with day 1 gives 1-4-2023.
		pickDate(pay, 2023, 3, 1);
		((EditText) pay.findViewById(R.id.etNominal)).setText("2000000");
		// An entry above the amount still owed is capped at it: 2,000,000 becomes 500,000.
		assertEquals("500,000", text(pay, R.id.etNominal));
		pay.findViewById(R.id.tvSimpan).performClick();
		idle(600);

		// The settled entry shows Lunas and drops out of the total, leaving 1,000,000.
		assertEquals("15 Maret|Pinjam bank|1,000,000\n10 Maret|Beli barang|Lunas\n", rows(activity.listView));
		assertEquals("1,000,000", activity.totalText.getText().toString());
		// The four seeded lines take kd 1 to 4, so the payment's debit line on 201 and credit line
		// on 101 get kd 5 and 6.
		assertEquals("[[5, 1-4-2023, Bayar Beli barang, 201, 500000.0, 0.0], [6, 1-4-2023, Bayar Beli barang, 101, 0.0, 500000.0]]",
				ledger.queryJournal("select * from jurnal where tgl='1-4-2023' order by kd").toString());
		// The hutang row links the original entry's date and name to the payment date, and joins
		// the account and the payment name.
		assertEquals("[[10-3-2023, Beli barang, 1-4-2023, 201#|#Bayar Beli barang]]", ledger.queryHutang("select * from hutang").toString());

		// a settled entry opens read-only
		activity.listView.getChildAt(1).findViewById(R.id.tgl).performClick();
		idle(10);
		assertEquals("Lunas", text(picker(), R.id.title));
		assertEquals(View.GONE, picker().findViewById(R.id.tvSimpan).getVisibility());
	}

	@Test
	public void rowTapOpensTheDetailAndLongPressDeletesTheEntryWithItsPayments() throws Exception {
		LedgerDatabase ledger = seed();
		journal(ledger, "10-3-2023", "Beli barang", "103", "201", 500000);
		journal(ledger, "1-4-2023", "Bayar Beli barang", "201", "101", 200000);
		ledger.insertHutang("10-3-2023", "Beli barang", "1-4-2023", "201#|#Bayar Beli barang");
		journal(ledger, "15-3-2023", "Pinjam bank", "101", "211", 1000000);
		BukuHPActivity activity = book("hutang");
		// The 200,000 payment leaves 500,000 - 200,000 = 300,000 outstanding.
		assertEquals("15 Maret|Pinjam bank|1,000,000\n10 Maret|Beli barang|300,000\n", rows(activity.listView));

		activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(BukuHPDetActivity.class.getName(), detail.getComponent().getClassName());
		// totHP carries the original 500,000, not the remaining balance.
		assertEquals("10-3-2023|Beli barang|201|500000.0|hutang", detail.getStringExtra("tglJur") + "|" + detail.getStringExtra("nmJur")
				+ "|" + detail.getStringExtra("kdPerkiraan") + "|" + detail.getStringExtra("totHP") + "|" + detail.getStringExtra("buku"));

		longPress(activity.listView, 1);
		picker().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(600);
		assertEquals("15 Maret|Pinjam bank|1,000,000\n", rows(activity.listView));
		// Six journal lines existed; the entry and its payment go (four lines), leaving Pinjam
		// bank's two.
		assertEquals(2, ledger.queryJournal("select * from jurnal").size());
		assertEquals(0, ledger.queryHutang("select * from hutang").size());
	}

	@Test
	public void piutangDetailListsSearchesEditsAndDeletesReceipts() throws Exception {
		LedgerDatabase ledger = seed();
		// 300,000 on credit, less receipts of 100,000 and 50,000, leaves 150,000 outstanding.
		journal(ledger, "20-3-2023", "Jual kredit", "106", "402", 300000);
		journal(ledger, "5-4-2023", "Dibayar Jual kredit", "101", "106", 100000);
		ledger.insertPiutang("20-3-2023", "Jual kredit", "5-4-2023", "106#|#Dibayar Jual kredit");
		journal(ledger, "9-4-2023", "Cicilan Jum'at", "101", "106", 50000);
		ledger.insertPiutang("20-3-2023", "Jual kredit", "9-4-2023", "106#|#Cicilan Jum'at");
		BukuHPActivity book = book("piutang");
		assertEquals("20 Maret|Jual kredit|150,000\n", rows(book.listView));
		book.listView.performItemClick(book.listView.getChildAt(0), 0, 0);
		// The detail screen is built from the intent the book actually started, so the extras
		// tested above are the ones it reads.
		BukuHPDetActivity activity = Robolectric.buildActivity(BukuHPDetActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		idle(600);
		assertEquals("20 Maret 2023\nJual kredit", ((TextView) activity.findViewById(R.id.label)).getText().toString());
		assertEquals("9 April 2023|Cicilan Jum'at|50,000\n5 April 2023|Dibayar Jual kredit|100,000\n", rows(activity.listView));

		// Only the receipt dated 5-4-2023 matches; the emptied field afterwards restores both
		// rows.
		activity.searchField.setText("5-4-2023");
		idle(600);
		assertEquals("5 April 2023|Dibayar Jual kredit|100,000\n", rows(activity.listView));
		activity.searchField.setText("");
		idle(600);

		// edit: new date, amount capped at what is left plus this receipt
		activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 0);
		idle(10);
		AlertDialog edit = picker();
		assertEquals("Ubah Transaksi", text(edit, R.id.title));
		assertEquals("Piutang Usaha", ((Spinner) edit.findViewById(R.id.spinPerkiraanDari)).getSelectedItem());
		assertEquals("Kas", ((Spinner) edit.findViewById(R.id.spinPerkiraanKe)).getSelectedItem());
		pickDate(edit, 2023, 3, 7);
		((EditText) edit.findViewById(R.id.etNominal)).setText("900000");
		// The cap is what is left plus this receipt: 150,000 + 100,000 = 250,000, so 900,000
		// becomes 250,000.
		assertEquals("250,000", text(edit, R.id.etNominal));
		edit.findViewById(R.id.tvSimpan).performClick();
		idle(10);
		// The receipt keeps kd 3 and 4 and is changed in place, with its new date and amount.
		assertEquals("[[3, 7-4-2023, Dibayar Jual kredit, 101, 250000.0, 0.0], [4, 7-4-2023, Dibayar Jual kredit, 106, 0.0, 250000.0]]",
				ledger.queryJournal("select * from jurnal where jurnal='Dibayar Jual kredit' order by kd").toString());
		assertEquals("[[20-3-2023, Jual kredit, 7-4-2023, 106#|#Dibayar Jual kredit]]",
				ledger.queryHutang("select * from piutang where jurnal_bayar like '%Dibayar%'").toString());

		assertEquals("9 April 2023|Cicilan Jum'at|50,000\n7 April 2023|Dibayar Jual kredit|250,000\n", rows(activity.listView));
		// Index 0 is the 9 April receipt whose name contains an apostrophe; it is then looked up
		// with a bound argument, so the quote needs no escaping.
		longPress(activity.listView, 0);
		picker().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(600);
		assertEquals("7 April 2023|Dibayar Jual kredit|250,000\n", rows(activity.listView));
		assertEquals(0, ledger.queryJournal("select * from jurnal where jurnal=?", "Cicilan Jum'at").size());
		// Only the link row of the deleted receipt goes; the edited receipt's link remains.
		assertEquals(1, ledger.queryHutang("select * from piutang").size());
	}

	// ---- fixture

	/** The active user and its ledger, seeded with the chart of accounts. */
	static LedgerDatabase seed() {
		// Robolectric gives each test a fresh application, so every test seeds its own user and
		// ledger.
		Context context = RuntimeEnvironment.getApplication();
		new UserDatabase(context).addDefaultUser();
		LedgerDatabase ledger = new LedgerDatabase(context, "zalronor.db");
		ledger.seedRekening();
		ledger.seedPerkiraan();
		return ledger;
	}

	/** A two-line journal: debit line first, as the app writes them. */
	static void journal(LedgerDatabase ledger, String date, String name, String debit, String credit, double amount) {
		// The debit line is inserted first, so it always gets the lower kd of the pair.
		ledger.insertJournal(date, name, debit, amount, 0);
		ledger.insertJournal(date, name, credit, 0, amount);
	}

	static BukuHPActivity book(String type) {
		BukuHPActivity activity = Robolectric.buildActivity(BukuHPActivity.class, new Intent().putExtra("buku", type)).setup().get();
		idle(600);
		return activity;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Idles the main looper until what the screen's worker threads post has arrived. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1,000 rounds of 20 ms, about 20 seconds, sleeping so the worker threads can run;
		// the final assert fails the test on timeout.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits until every progress dialog is gone: the ledger reports built on worker threads are then shown. */
	static void settle() throws InterruptedException {
		waitFor(() -> {
			// Progress dialogs still showing mean a report is being built.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ProgressDialog && d.isShowing()) return false;
			return true;
		});
	}

	/** The last dialog shown that is not a progress dialog. */
	static AlertDialog picker() {
		AlertDialog found = null;
		// The last match in show order wins, so the newest payment, edit or confirm dialog is
		// returned.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) found = (AlertDialog) d;
		return found;
	}

	static <T> T find(View view, Class<T> type) {
		// Depth-first search that returns the first view of the type, or null.
		if (type.isInstance(view)) return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	static String html(BukuBesarActivity activity) {
		// The last HTML loaded into webLedger is the report as currently shown.
		return shadowOf(activity.webLedger).getLastLoadDataWithBaseURL().data;
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** date, name and amount (or Lunas) of each list row */
	static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			JurnalListItem r = (JurnalListItem) list.getAdapter().getItem(i);
			// One line per row: the date, then the name and the amount as carried in getRepeat and
			// getTag.
			b.append(r.getDate()).append('|').append(r.getRepeat()).append('|').append(r.getTag()).append('\n');
		}
		return b.toString();
	}

	/** Taps the dialog's date and sets it in the date picker. */
	static void pickDate(Dialog dialog, int year, int month, int day) {
		dialog.findViewById(R.id.tvTgl).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, the same as the calls in the tests.
		picker.updateDate(year, month, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle(10);
	}

	/** Holds a finger on a list row until the long press fires. */
	static void longPress(ListView list, int position) {
		View row = list.getChildAt(position);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding past the long-press timeout plus 200 ms lets the long click fire before the up
		// event arrives.
		idle(ViewConfiguration.getLongPressTimeout() + 200);
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle(10);
	}
}
