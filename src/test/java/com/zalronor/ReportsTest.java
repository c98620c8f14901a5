/*
 * Seeds the default ledger, opens each report screen, picks a period as a user would and reads the
 * figures from the HTML the screen loaded into its WebView. Reports are built behind a progress
 * dialog, so every pick is followed by await(), which pumps the main looper until that dialog
 * closes. row() turns one table row into the texts of its non-empty cells, so expected figures are
 * written as the report formats them: thousands separated by commas, some amounts in parentheses.
 */
package com.zalronor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.akutansiukm.R;

/** The five report screens on a shop's ledger over January and February 2024, figures read from the HTML shown. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Journal lines with this description count as opening balances, which the reports below treat
	 * apart from ordinary entries.
	 */
	final String opening = context.getString(R.string.saldoawal);

	@Before
	public void spinnersAsOnADevice() {
		// Robolectric's Spinner.setSelection calls the listener itself on top of the layout pass,
		// which would count every pick twice against the screens' "more than 5 events" rule
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void restoreSpinners() {
		// Cleared so the property does not carry over into other tests run in the same JVM.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	LedgerDatabase emptyLedger() {
		// The default user and a ledger seeded with the full chart of accounts are created before
		// any screen opens.
		new UserDatabase(context).addDefaultUser();
		LedgerDatabase ledger = new LedgerDatabase(context, "zalronor.db");
		ledger.seedRekening();
		ledger.seedPerkiraan();
		return ledger;
	}

	/** Capital 1000; January: sales 500, wages 200; February opens with the carried balances, sales 300, electricity 100. */
	LedgerDatabase shopLedger() {
		LedgerDatabase ledger = emptyLedger();
		// Each transaction is two lines with equal debit and credit, so every month balances.
		// January leaves 101 at 1000 + 500 - 200 = 1300, which is exactly February's opening.
		ledger.insertJournal("1-1-2024", opening, "101", 1000, 0);
		ledger.insertJournal("1-1-2024", opening, "301", 0, 1000);
		ledger.insertJournal("5-1-2024", "Penjualan", "101", 500, 0);
		ledger.insertJournal("5-1-2024", "Penjualan", "402", 0, 500);
		ledger.insertJournal("20-1-2024", "Gaji", "521", 200, 0);
		ledger.insertJournal("20-1-2024", "Gaji", "101", 0, 200);
		ledger.insertJournal("1-2-2024", opening, "101", 1300, 0);
		ledger.insertJournal("1-2-2024", opening, "301", 0, 1300);
		ledger.insertJournal("3-2-2024", "Penjualan", "101", 300, 0);
		ledger.insertJournal("3-2-2024", "Penjualan", "402", 0, 300);
		ledger.insertJournal("14-2-2024", "Listrik", "523", 100, 0);
		ledger.insertJournal("14-2-2024", "Listrik", "101", 0, 100);
		return ledger;
	}

	/** Runs the main looper until the latest progress dialog has been dismissed by its worker thread. */
	static void await() throws InterruptedException {
		// Up to 3000 rounds of 5 ms, about 15 seconds, before the test fails.
		for (int i = 0; i < 3000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog progress = ShadowDialog.getLatestDialog();
			// Returns at once when no dialog was ever created or the latest one is already closed.
			if (progress == null || !progress.isShowing()) return;
			Thread.sleep(5);
		}
		fail("the report was still being built");
	}

	static void select(Spinner spinner, String item) throws InterruptedException {
		for (int i = 0; i < spinner.getCount(); i++) {
			// Every position whose item equals the text is selected; await then lets the report
			// rebuilt by the pick finish.
			if (spinner.getItemAtPosition(i).equals(item)) spinner.setSelection(i);
		}
		await();
	}

	/** Picks January 2024 to February 2024 as a user does: start year, start month, end month. */
	static void januaryToFebruary(Spinner startMonth, Spinner startYear, Spinner endMonth) throws InterruptedException {
		// The report built on opening is awaited first, so its dialog is not mistaken for one
		// started by a pick.
		await();
		select(startYear, "2024");
		select(startMonth, "Januari");
		select(endMonth, "Februari");
	}

	static String html(WebView view) {
		// Returns the data of the last loadDataWithBaseURL call, which is the most recently
		// rendered report.
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/** The non-empty cells after the first row headed label, or null when that row is hidden by a style rule. */
	static List<String> row(String html, String label) {
		// Each piece after a split on '<tr' holds one row. The pattern takes td and th contents,
		// and tags and &nbsp; are stripped before the label is compared.
		for (String tr : html.split("<tr")) {
			List<String> cells = new ArrayList<String>();
			Matcher cell = Pattern.compile("<t[dh][^>]*>(.*?)</t[dh]>").matcher(tr);
			while (cell.find()) cells.add(cell.group(1).replaceAll("<[^>]*>|&nbsp;", "").trim());
			if (!cells.isEmpty() && cells.get(0).equals(label)) {
				// A row carrying this style is hidden in the view, so it is reported as absent.
				if (tr.contains("{display:none;}")) return null;
				cells.remove(0);
				// Empty cells are dropped, leaving only the figures in column order.
				cells.removeAll(asList(""));
				return cells;
			}
		}
		throw new AssertionError("no row " + label);
	}

	@Test
	public void trialBalanceNetsEachAccountPerMonthAndTotalsBothSides() throws Exception {
		shopLedger();
		NeracaSaldoActivity screen = Robolectric.buildActivity(NeracaSaldoActivity.class).setup().get();
		januaryToFebruary(screen.spinBulan1, screen.spinTahun1, screen.spinBulan2);

		// January: 101 debit 1300, 301 credit 1000, 402 credit 500, 521 debit 200, so each side
		// totals 1500. February: 101 debit 1500, 301 credit 1300, 402 credit 300, 523 debit 100,
		// so each side totals 1600.
		String html = html(screen.webView);
		assertEquals(asList("1,300", "0", "1,500", "0"), row(html, "Kas"));
		assertEquals(asList("0", "1,000", "0", "1,300"), row(html, "Modal Pemilik"));
		assertEquals(asList("0", "500", "0", "300"), row(html, "Penjualan"));
		// An account with no movement is rendered but hidden, so row returns null.
		assertNull(row(html, "Bank"));
		assertEquals(asList("1,500", "1,500", "1,600", "1,600"), row(html, "Total"));
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void profitAndLossShowsGrossAndNetProfitPerMonthAndStoresIt() throws Exception {
		LedgerDatabase ledger = shopLedger();
		LabaRugiActivity screen = Robolectric.buildActivity(LabaRugiActivity.class).setup().get();
		januaryToFebruary(screen.monthStartSpinner, screen.yearStartSpinner, screen.monthEndSpinner);

		// Net profit is sales less expenses for each month: 500 - 200 = 300 and 300 - 100 = 200.
		// Their total is 500, and the average over two months is 500 / 2 = 250.
		String html = html(screen.webView);
		assertEquals(asList("500", "300"), row(html, "Penjualan"));
		assertEquals(asList("(200)", "0"), row(html, "Biaya Gaji"));
		assertEquals(asList("500", "300"), row(html, "Laba Kotor"));
		assertEquals(asList("(200)", "(100)"), row(html, "Total Beban Umum dan Administrasi"));
		assertEquals(asList("300", "200"), row(html, "Laba Bersih"));
		assertEquals(asList("500"), row(html, "Total Laba Bersih"));
		assertEquals(asList("250"), row(html, "Rata-rata Laba Bersih"));
		// The screen also stores each month's net profit in laporan, keyed as month-year without
		// padding.
		assertEquals(300.0, ledger.querySaldoPerkiraan("select * from laporan where tgl='1-2024'").get(0).get(2));
		assertEquals(200.0, ledger.querySaldoPerkiraan("select * from laporan where tgl='2-2024'").get(0).get(2));
	}

	@Test
	public void journalReportListsTheMonthsAndLeavesOutLaterOpeningBalances() throws Exception {
		shopLedger();
		LaporanJurnalActivity screen = Robolectric.buildActivity(LaporanJurnalActivity.class).setup().get();
		januaryToFebruary(screen.spinnerMonthStart, screen.spinnerYearStart, screen.spinnerMonthEnd);

		// Dates are shown zero-padded. January totals 1000 + 500 + 200 = 1700 on each side.
		// February counts only 300 + 100 = 400 because its opening lines are left out, and the
		// grand total is 2100.
		String html = html(screen.webView);
		assertEquals(asList("Kas", "1,000", "0"), row(html, "01-01-2024"));
		assertEquals(asList("Biaya Gaji", "200", "0"), row(html, "20-01-2024"));
		assertEquals(asList("1,700", "1,700"), row(html, "Total Januari"));
		assertEquals(asList("Kas", "300", "0"), row(html, "03-02-2024"));
		assertEquals(asList("400", "400"), row(html, "Total Februari"));
		assertEquals(asList("2,100", "2,100"), row(html, "Total"));
		assertEquals(-1, html.indexOf("01-02-2024"));
	}

	@Test
	public void balanceSheetBalancesAndCarriesTheMonthsIntoTheNext() throws Exception {
		LedgerDatabase ledger = shopLedger();
		LaporanNeracaActivity screen = Robolectric.buildActivity(LaporanNeracaActivity.class).setup().get();
		januaryToFebruary(screen.spinBulan1, screen.spinYear1, screen.spinBulan2);

		// Capital shows the opening balance and the month's profit separately: 1000 + 300 = 1300
		// in January and 1300 + 200 = 1500 in February, equal to 101 in each month.
		String html = html(screen.wvLaporanNeracaHTML);
		assertEquals(asList("1,300", "1,500"), row(html, "Kas"));
		assertEquals(asList("1,300", "1,500"), row(html, "Total Aktiva"));
		assertEquals(asList("1,000", "1,300"), row(html, "Modal Pemilik"));
		assertEquals(asList("300", "200"), row(html, "Laba bersih periode berjalan"));
		assertEquals(asList("1,300", "1,500"), row(html, "Total Modal"));
		assertEquals(asList("1,300", "1,500"), row(html, "Total Hutang dan Modal"));
		// Building the sheet writes the opening lines of the month after the range: February keeps
		// its two lines without duplicates, and 1 March gets 301 in credit 1500.
		assertEquals(2, ledger.queryJournal("select * from jurnal where tgl='1-2-2024'").size());
		ArrayList<ArrayList<Object>> marchCapital = ledger.queryJournal("select * from jurnal where tgl='1-3-2024' and perkiraan='301'");
		assertEquals(1, marchCapital.size());
		assertEquals(1500.0, marchCapital.get(0).get(5));
	}

	@Test
	public void balanceSheetCarriesADebitCapitalWithProfitAndPrive() throws Exception {
		LedgerDatabase ledger = emptyLedger();
		// Opens with 101 in debit 100, 201 in credit 300 and capital 301 in debit 200; January
		// adds 50 of sales and 20 of prive on 302.
		ledger.insertJournal("1-1-2024", opening, "101", 100, 0);
		ledger.insertJournal("1-1-2024", opening, "201", 0, 300);
		ledger.insertJournal("1-1-2024", opening, "301", 200, 0);
		ledger.insertJournal("5-1-2024", "Penjualan", "101", 50, 0);
		ledger.insertJournal("5-1-2024", "Penjualan", "402", 0, 50);
		ledger.insertJournal("10-1-2024", "Prive", "302", 20, 0);
		ledger.insertJournal("10-1-2024", "Prive", "101", 0, 20);
		LaporanNeracaActivity screen = Robolectric.buildActivity(LaporanNeracaActivity.class).setup().get();
		januaryToFebruary(screen.spinBulan1, screen.spinYear1, screen.spinBulan2);

		// 101 ends at 100 + 50 - 20 = 130. Total capital is -200 + 50 - 20 = -170, carried
		// unchanged into February, and 300 - 170 = 130 balances the assets.
		String html = html(screen.wvLaporanNeracaHTML);
		assertEquals(asList("130", "130"), row(html, "Total Aktiva"));
		assertEquals(asList("(200)", "(170)"), row(html, "Modal Pemilik"));
		assertEquals(asList("-170", "-170"), row(html, "Total Modal"));
		assertEquals(asList("130", "130"), row(html, "Total Hutang dan Modal"));
	}

	static void pickPeriod(int[] start, int[] end) throws InterruptedException {
		// Works on the latest AlertDialog, whose form holds the DatePickers as children 2 and 4.
		// The arrays are day, month, year with a 1-based month, hence the - 1.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup form = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		((DatePicker) form.getChildAt(2)).updateDate(start[2], start[1] - 1, start[0]);
		((DatePicker) form.getChildAt(4)).updateDate(end[2], end[1] - 1, end[0]);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await();
	}

	@Test
	public void periodReportOpensWithTheDialogAndCountsOnlyTheStartMonthsOpeningBalances() throws Exception {
		shopLedger();
		LaporanPeriodeActivity screen = Robolectric.buildActivity(LaporanPeriodeActivity.class).setup().get();
		// The period dialog is already open as soon as the screen starts.
		pickPeriod(new int[] {1, 1, 2024}, new int[] {29, 2, 2024});

		// Only the start month's opening lines count: 101 is 1000 + 500 - 200 + 300 - 100 = 1500,
		// ignoring February's 1300, and sales add both months to 800.
		assertEquals("Laporan Periode\n1-1-2024 / 29-2-2024", screen.labelView.getText().toString());
		String html = html(screen.webView);
		assertEquals(asList("1,500"), row(html, "Kas"));
		assertEquals(asList("1,500"), row(html, "Total Aktiva Lancar"));
		assertEquals(asList("(1,000)"), row(html, "Modal Pemilik"));
		assertEquals(asList("(800)"), row(html, "Penjualan"));
		assertEquals(asList("100"), row(html, "Biaya Listrik"));
	}

	@Test
	public void periodReportWithAOneDigitStartDayLeavesOutNovembersOpeningBalance() throws Exception {
		LedgerDatabase ledger = shopLedger();
		ledger.insertJournal("1-11-2024", opening, "101", 1500, 0);
		ledger.insertJournal("1-11-2024", opening, "301", 0, 1500);
		LaporanPeriodeActivity screen = Robolectric.buildActivity(LaporanPeriodeActivity.class).setup().get();
		// The dialog shown on start is dismissed, then reopened with btn_plus before the period is
		// picked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		screen.findViewById(R.id.btn_plus).performClick();
		pickPeriod(new int[] {5, 1, 2024}, new int[] {30, 11, 2024});

		String html = html(screen.webView);
		// With the 5th as start, no opening line is counted, neither January's nor November's: 101
		// is 500 - 200 + 300 - 100 = 500, and capital is 0.
		assertEquals(asList("500"), row(html, "Kas"));
		assertEquals(asList("0"), row(html, "Modal Pemilik"));
	}
}
