/*
 * Drives the journal list screen, its quick-entry dialog and the multi-row editor against a real
 * ledger database, then checks what each one stores. Setup registers a user whose ledger file is
 * toko.db and seeds its account tables. Each test writes journal lines straight into that ledger,
 * opens the screen with the month and year picked through its spinners, acts on views and dialogs,
 * and compares the stored table as text through journal(). The helpers idle the main looper after
 * every UI step, so work the screens post after a selection, text change or click has run before
 * anything is asserted.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;

@RunWith(RobolectricTestRunner.class)
public class JurnalTest {
	/**
	 * Shared by seedCompany and every test; the ledger is the same file the activities read,
	 * because the user row names toko.db.
	 */
	Context context;
	LedgerDatabase ledger;

	@Before
	public void seedCompany() {
		context = RuntimeEnvironment.getApplication();
		// The activities list entries written to this file, so the name here must match the
		// LedgerDatabase opened on the next line.
		new UserDatabase(context).insertUser("toko.db", "Toko Maju", "1", "");
		ledger = new LedgerDatabase(context, "toko.db");
		// Seeding both account tables supplies the codes the tests use (101, 401, 523 and others)
		// and the names the spinners show for them.
		ledger.seedRekening();
		ledger.seedPerkiraan();
	}

	static void idle() {
		// idleFor advances the fake clock by 600 ms and runs tasks that fall due in that time, so
		// delayed posts run as well as work that is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/**
	 * Writes one two-line entry: a debit-only line, then a credit-only line, under the same date
	 * and name. The sides are separate arguments so a test can make them differ, as the
	 * 20000/15000 entry does.
	 */
	void entry(String tgl, String jurnal, String debitAccount, double debit, String creditAccount, double credit) {
		ledger.insertJournal(tgl, jurnal, debitAccount, debit, 0);
		ledger.insertJournal(tgl, jurnal, creditAccount, 0, credit);
	}

	/**
	 * Renders every journal row in kd order as columns 1 to 5 (date, name, account, debit,
	 * credit), one row per line, so a test can compare the whole table as one string; the first
	 * column is dropped.
	 */
	String journal() {
		StringBuilder text = new StringBuilder();
		for (ArrayList<Object> line : ledger.queryJournal("select * from jurnal order by kd"))
			text.append(line.subList(1, 6)).append("\n");
		return text.toString();
	}

	/** Opens the journal and picks the month and year in its spinners, as the user does. */
	JurnalActivity openJournal(int month, String year) {
		JurnalActivity activity = Robolectric.buildActivity(JurnalActivity.class).setup().get();
		idle();
		// Spinner positions are zero-based, so month 3 selects position 2.
		activity.monthSpinner.setSelection(month - 1);
		idle();
		// The year is matched by its label, because the test has no fixed position for it in the
		// spinner.
		pick(activity.yearSpinner, year);
		return activity;
	}

	/**
	 * Selects the first item whose toString equals label, then idles. Throwing when the label is
	 * absent keeps a test from acting on the previous selection.
	 */
	static void pick(Spinner spinner, String label) {
		for (int i = 0; i < spinner.getCount(); i++)
			if (label.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
				idle();
				return;
			}
		throw new AssertionError("no " + label + " in the spinner");
	}

	/**
	 * ListView.getChildAt counts only the laid-out children, so position is relative to the top
	 * visible row, not to the adapter.
	 */
	static TextView row(JurnalActivity activity, int position, int id) {
		return (TextView) activity.listView.getChildAt(position).findViewById(id);
	}

	/**
	 * Clicking the label opens the picker, and the positive button confirms the date. month0 is
	 * zero-based, so (2023, 2, 20) gives 20-3-2023.
	 */
	static void pickDate(View dateLabel, int year, int month0, int day) {
		dateLabel.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month0, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void type(View view, int id, String text) {
		((EditText) view.findViewById(id)).setText(text);
	}

	/**
	 * Depth-first search for any TextView (which includes buttons and edit fields) whose text
	 * equals the string exactly.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}

	/**
	 * Sends a down/up pair at (1, 1) through dispatchTouchEvent instead of calling performClick,
	 * so handlers that watch touches run; in the editor test, touching the account spinner is what
	 * reveals its search field.
	 */
	static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void listShowsTheChosenMonthWithTotalsPagesOnScrollAndSearchesByNameOrDate() {
		// Thirty March sales of day × 1000 each, one per day. Together with the 31st, March has 31
		// entries, one more than the first page shows.
		for (int day = 1; day <= 30; day++)
			entry(day + "-3-2023", "Jual kopi " + day, "101", day * 1000, "401", day * 1000);
		// The sides differ: 20000 debit against 15000 credit. The row shows the 5,000 gap as
		// (5,000) with its name in red.
		entry("31-3-2023", "Bayar listrik", "523", 20000, "101", 15000);
		// An April entry that must not appear while March is viewed.
		entry("12-4-2023", "Bulan lain", "523", 1, "101", 1);
		JurnalActivity activity = openJournal(3, "2023");

		// Only 30 of the 31 March entries load at first, newest first, so row 0 is the 31st.
		assertEquals(30, activity.listView.getCount());
		assertEquals("31", row(activity, 0, R.id.tgl).getText().toString());
		assertEquals("(5,000)", row(activity, 0, R.id.nominal).getText().toString());
		assertEquals(Color.parseColor("#e74c3c"), row(activity, 0, R.id.jurnal).getCurrentTextColor());
		assertEquals("Jual kopi 30", row(activity, 1, R.id.jurnal).getText().toString());
		assertEquals("30,000", row(activity, 1, R.id.nominal).getText().toString());

		// Simulates a touch scroll that reaches the end: first visible 25 plus 5 visible equals
		// the 30 loaded, which loads the remaining 31st entry.
		AbsListView.OnScrollListener scroll = shadowOf(activity.listView).getOnScrollListener();
		scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		scroll.onScroll(activity.listView, 25, 5, 30);
		assertEquals(31, activity.listView.getCount());

		// The search matches the date (here "12-3" against 12-3-2023) as well as the entry name;
		// idling lets the filtered result arrive.
		activity.searchField.setText("12-3");
		idle();
		assertEquals(1, activity.listView.getCount());
		assertEquals("Jual kopi 12", row(activity, 0, R.id.jurnal).getText().toString());
		activity.searchField.setText("listrik");
		idle();
		assertEquals(1, activity.listView.getCount());
		assertEquals("Bayar listrik", row(activity, 0, R.id.jurnal).getText().toString());

		// An entry whose account was removed is still listed, and its lines stay in the ledger.
		ledger.queryPerkiraan("delete from perkiraan where kdrek='523'");
		// Changing the search text forces a fresh query, so the count reflects the state after the
		// account's removal.
		activity.searchField.setText("Bayar");
		idle();
		assertEquals(1, activity.listView.getCount());
		assertEquals(2, ledger.queryJournal("select * from jurnal where jurnal='Bayar listrik'").size());
	}

	@Test
	public void quickEntrySavesBalancedLinesRefusesEmptyFieldsAndSendsADebtPaymentToTheBook() throws Exception {
		// A prior entry gives the month one row, so after the save the list must show 2.
		entry("1-3-2023", "Modal awal", "101", 500000, "301", 500000);
		JurnalActivity activity = openJournal(3, "2023");
		// The add control is reached as the last child of the list's parent layout, not by its id.
		LinearLayout screen = (LinearLayout) activity.listView.getParent();
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		pickDate(dialog.findViewById(R.id.tvTgl), 2023, 2, 20);
		// Items are matched by resource text, so the test follows the app's strings rather than
		// fixed positions.
		pick((Spinner) dialog.findViewById(R.id.spinTransaksi), context.getResources().getStringArray(R.array.list_transaksi)[2]);
		pick((Spinner) dialog.findViewById(R.id.spinPerkiraanDari), context.getString(R.string.kas));
		Spinner debitSide = (Spinner) dialog.findViewById(R.id.spinPerkiraanKe);
		pick(debitSide, context.getString(R.string.bylistrik));
		((EditText) dialog.findViewById(R.id.etJurnal)).setText("Bayar listrik");
		EditText amount = (EditText) dialog.findViewById(R.id.etNominal);
		// Snapshot used to prove that the refused saves write nothing.
		String before = journal();

		// With the amount still empty, the save is refused with the isisemua toast.
		dialog.findViewById(R.id.tvSimpan).performClick();
		assertEquals(context.getString(R.string.isisemua), ShadowToast.getTextOfLatestToast());
		amount.setText("20000");
		// The amount field regroups the digits as they are typed: 20000 shows as 20,000, yet the
		// save stores 20000.0.
		assertEquals("20,000", amount.getText().toString());
		// With the debit spinner back on position 0, the save is refused again even though an
		// amount is filled in.
		debitSide.setSelection(0);
		dialog.findViewById(R.id.tvSimpan).performClick();
		assertEquals(context.getString(R.string.isisemua), ShadowToast.getTextOfLatestToast());
		assertEquals(before, journal());

		pick(debitSide, context.getString(R.string.bylistrik));
		dialog.findViewById(R.id.tvSimpan).performClick();
		idle();
		assertEquals(context.getString(R.string.tersimpan), ShadowToast.getTextOfLatestToast());
		// A successful save closes the dialog and stores the debit line (523) before the credit
		// line (101), both on the picked 20 March.
		assertFalse(dialog.isShowing());
		assertEquals(before + "[20-3-2023, Bayar listrik, 523, 20000.0, 0.0]\n[20-3-2023, Bayar listrik, 101, 0.0, 20000.0]\n", journal());
		assertEquals(2, activity.listView.getCount());

		// onClickTambahOne opens the same quick-entry dialog without the button.
		activity.onClickTambahOne(null);
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.spinTransaksi)).setSelection(4);
		idle();
		assertFalse(dialog.isShowing());
		Intent book = shadowOf(activity).getNextStartedActivity();
		assertEquals(BukuHPActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("hutang", book.getStringExtra("buku"));

		// Without a picked date, a new entry is stored on the date its dialog shows, not in the viewed month.
		activity = openJournal(3, "2023");
		activity.onClickTambahOne(null);
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		pick((Spinner) dialog.findViewById(R.id.spinTransaksi), context.getResources().getStringArray(R.array.list_transaksi)[2]);
		pick((Spinner) dialog.findViewById(R.id.spinPerkiraanDari), context.getString(R.string.kas));
		pick((Spinner) dialog.findViewById(R.id.spinPerkiraanKe), context.getString(R.string.bylistrik));
		((EditText) dialog.findViewById(R.id.etJurnal)).setText("Bayar air");
		((EditText) dialog.findViewById(R.id.etNominal)).setText("5000");
		// The date label is read before saving; the stored d-M-yyyy date, reformatted with the
		// activity's dateFormat, must equal it.
		String shown = ((TextView) dialog.findViewById(R.id.tvTgl)).getText().toString();
		dialog.findViewById(R.id.tvSimpan).performClick();
		idle();
		// The newest line by kd; its column 1 is the date.
		String tgl = ledger.queryJournal("select * from jurnal order by kd desc limit 1").get(0).get(1).toString();
		assertEquals(shown, activity.dateFormat.format(new SimpleDateFormat("d-M-yyyy").parse(tgl)));
	}

	@Test
	public void tapOnAPaymentEditsItCappedAtWhatIsOwedAndMovesItsDebtLink() {
		// A 100000 debt on account 201 and a 40000 payment toward it. insertHutang links them by
		// the payment date and by the account code and payment name joined with #|#.
		entry("1-3-2023", "Utang bank", "101", 100000, "201", 100000);
		entry("10-3-2023", "Bayar utang", "201", 40000, "101", 40000);
		ledger.insertHutang("1-3-2023", "Utang bank", "10-3-2023", "201#|#Bayar utang");
		JurnalActivity activity = openJournal(3, "2023");

		// Row 0 is the newest entry, the 10th's payment. Being two lines, it opens in the dialog
		// titled transaksiedit rather than in the editor.
		row(activity, 0, R.id.tgl).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.transaksiedit), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		EditText amount = (EditText) dialog.findViewById(R.id.etNominal);
		assertEquals("40,000", amount.getText().toString());
		// Typing 150000 is capped at 100,000, the amount of the linked debt.
		amount.setText("150000");
		assertEquals("100,000", amount.getText().toString());
		((EditText) dialog.findViewById(R.id.etJurnal)).setText("Cicilan utang");
		dialog.findViewById(R.id.tvSimpan).performClick();
		idle();

		// Both payment lines are rewritten in place with the new name and the capped amount, and
		// the debt row's link now carries the new name.
		assertEquals("[1-3-2023, Utang bank, 101, 100000.0, 0.0]\n[1-3-2023, Utang bank, 201, 0.0, 100000.0]\n"
				+ "[10-3-2023, Cicilan utang, 201, 100000.0, 0.0]\n[10-3-2023, Cicilan utang, 101, 0.0, 100000.0]\n", journal());
		assertEquals("[[1-3-2023, Utang bank, 10-3-2023, 201#|#Cicilan utang]]", ledger.queryHutang("select * from hutang").toString());
	}

	@Test
	public void longPressDeletesADebtWithItsPaymentsAfterConfirming() {
		entry("1-3-2023", "Gaji terutang", "521", 90000, "201", 90000);
		entry("10-3-2023", "Bayar gaji", "201", 90000, "101", 90000);
		ledger.insertHutang("1-3-2023", "Gaji terutang", "10-3-2023", "201#|#Bayar gaji");
		entry("11-3-2023", "Jual kopi", "101", 5000, "401", 5000);
		JurnalActivity activity = openJournal(3, "2023");

		// Rows run newest first (11th, 10th, 1st), so child 2 is the 1 March debt. Calling the
		// listener directly skips touch handling.
		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, activity.listView.getChildAt(2), 2, 2);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.hapus) + " 1-3-2023\nGaji terutang?", shadowOf(confirm).getMessage().toString());
		// Confirming removes the debt entry, its linked payment and the hutang row, leaving only
		// the unrelated sale.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals("[11-3-2023, Jual kopi, 101, 5000.0, 0.0]\n[11-3-2023, Jual kopi, 401, 0.0, 5000.0]\n", journal());
		assertTrue(ledger.queryHutang("select * from hutang").isEmpty());
		assertEquals(1, activity.listView.getCount());

		// A receivable named with an apostrophe goes with its receipt, linked by the receipt's plain name.
		entry("2-4-2023", "Jual Jum'at", "106", 50000, "401", 50000);
		// The receipt's link in piutang is its bare name, Terima, with no account prefix, unlike
		// the hutang link above.
		entry("9-4-2023", "Terima", "101", 50000, "106", 50000);
		ledger.insertPiutang("2-4-2023", "Jual Jum'at", "9-4-2023", "Terima");
		activity = openJournal(4, "2023");
		// The April rows run newest first, so child 1 is the 2 April receivable.
		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, activity.listView.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The March sale remains and both April entries are gone; queryHutang is reused to read
		// the piutang table, which must be empty.
		assertEquals("[11-3-2023, Jual kopi, 101, 5000.0, 0.0]\n[11-3-2023, Jual kopi, 401, 0.0, 5000.0]\n", journal());
		assertTrue(ledger.queryHutang("select * from piutang").isEmpty());
	}

	@Test
	public void editorAddsAndRemovesRowsPicksAccountsBySuggestionTotalsAndSaves() {
		entry("1-3-2023", "Modal awal", "101", 500000, "301", 500000);
		JurnalActivity list = openJournal(3, "2023");
		// btn_plus on the list starts JurnalAddActivity. The started intent is replayed into a new
		// activity, because Robolectric records the start without launching it.
		list.findViewById(R.id.btn_plus).performClick();
		JurnalAddActivity editor = Robolectric.buildActivity(JurnalAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		LinearLayout rows = (LinearLayout) editor.findViewById(R.id.llTransaksi);
		// A new entry starts with two rows. btn_plus adds one, and btnDel on a row that is not
		// stored removes it at once, with no confirmation.
		assertEquals(2, rows.getChildCount());
		editor.findViewById(R.id.btn_plus).performClick();
		assertEquals(3, rows.getChildCount());
		rows.getChildAt(2).findViewById(R.id.btnDel).performClick();
		assertEquals(2, rows.getChildCount());

		View first = rows.getChildAt(0);
		touch(first.findViewById(R.id.spinPerkiraan));
		AutoCompleteTextView search = (AutoCompleteTextView) first.findViewById(R.id.searchRek);
		assertEquals(View.VISIBLE, search.getVisibility());
		// A typed prefix narrows the suggestions to one account; clicking suggestion 0 selects
		// that account, bylistrik, in the row's spinner.
		search.setText("Biaya L");
		idle();
		assertEquals(1, search.getAdapter().getCount());
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals(context.getString(R.string.bylistrik), ((Spinner) first.findViewById(R.id.spinPerkiraan)).getSelectedItem());
		type(first, R.id.txtDebet, "1500");
		type(rows.getChildAt(1), R.id.txtKredit, "1500");
		// Both totals follow the typed sides and are shown with thousands separators.
		assertEquals("1,500", ((TextView) editor.findViewById(R.id.tvTotD)).getText().toString());
		assertEquals("1,500", ((TextView) editor.findViewById(R.id.tvTotK)).getText().toString());

		String before = journal();
		// Balanced sides are not enough: without a name the isinmtrans toast appears and nothing
		// is written.
		editor.findViewById(R.id.tvSimpan).performClick();
		assertEquals(context.getString(R.string.isinmtrans), ShadowToast.getTextOfLatestToast());
		assertEquals(before, journal());
		((EditText) editor.findViewById(R.id.etJurnal)).setText("Listrik");
		pickDate(editor.findViewById(R.id.tvTgl), 2023, 2, 20);
		editor.findViewById(R.id.tvSimpan).performClick();

		assertEquals(context.getString(R.string.tersimpan), ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		// Row 0 is stored with the chosen 523 debit; row 1, left on its default account, is stored
		// as 101.
		assertEquals(before + "[20-3-2023, Listrik, 523, 1500.0, 0.0]\n[20-3-2023, Listrik, 101, 0.0, 1500.0]\n", journal());
		// The company name from setup appears somewhere on the editor screen.
		assertTrue(shows(editor.findViewById(android.R.id.content), "Toko Maju"));
	}

	@Test
	public void tapOnALongerEntryOpensTheEditorWhichUpdatesAndDeletesItsStoredLines() {
		// Three lines under one date and name. Tapping this longer entry opens the full editor,
		// with one row per stored line, instead of the dialog.
		ledger.insertJournal("15-3-2023", "Jual paket", "101", 300, 0);
		ledger.insertJournal("15-3-2023", "Jual paket", "401", 0, 200);
		ledger.insertJournal("15-3-2023", "Jual paket", "402", 0, 100);
		JurnalActivity list = openJournal(3, "2023");
		row(list, 0, R.id.tgl).performClick();
		JurnalAddActivity editor = Robolectric.buildActivity(JurnalAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

		LinearLayout rows = (LinearLayout) editor.findViewById(R.id.llTransaksi);
		assertEquals(3, rows.getChildCount());
		assertEquals("Jual paket", ((EditText) editor.findViewById(R.id.etJurnal)).getText().toString());
		assertEquals(context.getString(R.string.kas), ((Spinner) rows.getChildAt(0).findViewById(R.id.spinPerkiraan)).getSelectedItem());
		// The single debit line gives a debit total of 300; the credits also add to 300 (200 +
		// 100).
		assertEquals("300", ((TextView) editor.findViewById(R.id.tvTotD)).getText().toString());
		// Deleting a stored row asks first. On confirm its line leaves the database at once,
		// before any save, and the credit total drops to 200.
		rows.getChildAt(2).findViewById(R.id.btnDel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, rows.getChildCount());
		assertEquals("200", ((TextView) editor.findViewById(R.id.tvTotK)).getText().toString());
		assertEquals("[15-3-2023, Jual paket, 101, 300.0, 0.0]\n[15-3-2023, Jual paket, 401, 0.0, 200.0]\n", journal());

		// The save updates the stored lines in place: the 101 line becomes 200, matching the 200
		// credit.
		type(rows.getChildAt(0), R.id.txtDebet, "200");
		editor.findViewById(R.id.tvSimpan).performClick();
		assertEquals("[15-3-2023, Jual paket, 101, 200.0, 0.0]\n[15-3-2023, Jual paket, 401, 0.0, 200.0]\n", journal());
	}
}
