/*
 * Exercises the reports hub: its navigation buttons, the multi-month Excel export and the yearly
 * tax-form export, reading the written .xls files back with Apache POI. Setup starts MainActivity
 * as a launcher start, so first-start work creates the user, the ledger and the export folder; it
 * then writes two months of journal and opens LaporanActivity. The export tests pick periods in
 * the picker dialog's spinners, confirm, and wait for the worker to close its progress dialog.
 * They then find sheet rows by their column-A label and compare the numeric cells on them. Each
 * export must start with its target file absent.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.akutansiukm.R;

@RunWith(RobolectricTestRunner.class)
public class LaporanTest {

	/**
	 * Opened last in setup, after the journal is written, so its screens read the seeded entries.
	 */
	LaporanActivity hub;

	// The app's first start makes the user, the ledger and the ZalroNor folder; the ledger then holds
	// December 2019 (opening capital, a sale, wages) and January 2020 (carried-over opening, a sale).
	@Before
	public void openTheReportsHubOverTwoMonthsOfJournal() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		idle();
		// main.dbName names the ledger that first start created; hub.username later refers to the
		// same file.
		LedgerDatabase ledger = new LedgerDatabase(main, main.dbName);
		String opening = main.getString(R.string.saldoawal);
		// Opening entries use the saldoawal string as their name. January's 11500000 is December's
		// closing cash: 10000000 + 2000000 − 500000.
		entry(ledger, "1-12-2019", opening, "101", "301", 10000000);
		entry(ledger, "5-12-2019", "Penjualan tunai", "101", "401", 2000000);
		entry(ledger, "10-12-2019", "Gaji karyawan", "521", "101", 500000);
		entry(ledger, "1-1-2020", opening, "101", "301", 11500000);
		entry(ledger, "7-1-2020", "Penjualan tunai", "101", "401", 3000000);
		hub = Robolectric.buildActivity(LaporanActivity.class).setup().get();
	}

	@Test
	public void hubButtonsOpenTheirReportScreens() {
		// Each row holds the button text, the expected activity and the buku extra, which is null
		// for screens that take none. The two book screens share one activity and are told apart
		// by the extra.
		Object[][] targets = {{"Laporan Jurnal", LaporanJurnalActivity.class, null},
				{"Buku Besar", BukuBesarActivity.class, null}, {"Neraca Saldo", NeracaSaldoActivity.class, null},
				{"Laba Rugi", LabaRugiActivity.class, null}, {"Neraca", LaporanNeracaActivity.class, null},
				{"Laporan Periode", LaporanPeriodeActivity.class, null},
				{"Buku Hutang", BukuHPActivity.class, "hutang"}, {"Buku Piutang", BukuHPActivity.class, "piutang"}};
		for (Object[] target : targets) {
			button(hub.findViewById(android.R.id.content), (String) target[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own intent.
			Intent started = shadowOf(hub).getNextStartedActivity();
			assertEquals(((Class<?>) target[1]).getName(), started.getComponent().getClassName());
			assertEquals(target[2], started.getStringExtra("buku"));
		}
	}

	// Today is taken as January 2020, so the end month picked as February 2020 is clamped back to
	// January; the range crosses the year.
	@Test
	public void exportOverTwoMonthsWritesFiveSheetsWithTheirTotals() throws Exception {
		HSSFWorkbook book = exportFromDecember2019("Februari");
		assertEquals(5, book.getNumberOfSheets());
		// After the first month the journal sheet leaves out the opening-balance lines.
		Sheet journal = book.getSheet(hub.getString(R.string.jurnal));
		String total = hub.getString(R.string.total);
		// December's journal total is 10000000 + 2000000 + 500000 = 12500000 on each side.
		assertEquals(Arrays.asList(12500000.0, 12500000.0), numbers(journal, labels(journal).indexOf(total + " Desember")));
		// The last total adds only the January sale to that: 12500000 + 3000000 = 15500000.
		assertEquals(Arrays.asList(15500000.0, 15500000.0), numbers(journal, labels(journal).lastIndexOf(total)));

		Sheet trial = book.getSheet(hub.getString(R.string.neracasaldo));
		// Rows 7 to 11 of the trial balance: the four accounts in use, then the total.
		assertEquals(Arrays.asList(hub.getString(R.string.kas), hub.getString(R.string.modalpemilik),
				hub.getString(R.string.pendapatan), hub.getString(R.string.bygaji), total),
				labels(trial).subList(7, 12));
		// One pair per month. December: cash 11500000 + wages 500000 against capital 10000000 +
		// revenue 2000000 = 12000000. January: cash 14500000 against capital 11500000 + revenue
		// 3000000 = 14500000.
		assertEquals(Arrays.asList(12000000.0, 12000000.0, 14500000.0, 14500000.0), numbers(trial, 11));

		Sheet profit = book.getSheet(hub.getString(R.string.labarugi));
		// Net profit is 2000000 − 500000 in December and 3000000 in January.
		assertEquals(Arrays.asList(1500000.0, 3000000.0), numbers(profit, labels(profit).indexOf(hub.getString(R.string.lababersih))));

		Sheet balance = book.getSheet(hub.getString(R.string.laporanneraca));
		List<String> rows = labels(balance);
		// There are no liabilities, so in each month the asset total, the totmodal row just above
		// tothutmod and tothutmod itself all equal capital plus profit: 10000000 + 1500000 =
		// 11500000, then 11500000 + 3000000 = 14500000.
		int closing = rows.indexOf(hub.getString(R.string.tothutmod));
		assertEquals(hub.getString(R.string.totmodal), rows.get(closing - 1));
		assertEquals(Arrays.asList(11500000.0, 14500000.0), numbers(balance, rows.indexOf(hub.getString(R.string.totaktiva))));
		assertEquals(Arrays.asList(11500000.0, 14500000.0), numbers(balance, closing - 1));
		assertEquals(Arrays.asList(11500000.0, 14500000.0), numbers(balance, closing));
	}

	// A month whose lines net to zero keeps its last line when the next month begins.
	@Test
	public void ledgerSheetKeepsEveryLineOfAMonthThatNetsToZero() throws Exception {
		LedgerDatabase ledger = new LedgerDatabase(hub, hub.username);
		// 300000 moves to account 102 and back in December, so 102 nets to zero for the month; a
		// January move follows.
		entry(ledger, "12-12-2019", "Setor bank", "102", "101", 300000);
		entry(ledger, "20-12-2019", "Tarik bank", "101", "102", 300000);
		entry(ledger, "8-1-2020", "Setor lagi", "102", "101", 100000);
		Sheet sheet = exportFromDecember2019("Januari").getSheet(hub.getString(R.string.bukubesar));
		List<String> names = new ArrayList<String>();
		for (Row row : sheet) {
			// Column B holds the line names; a missing cell counts as empty.
			names.add(row.getCell(1) == null ? "" : row.getCell(1).toString());
		}
		assertEquals(2, Collections.frequency(names, "Tarik bank"));
		assertEquals(2, Collections.frequency(names, "Setor lagi"));
	}

	// With the ZalroNor folder gone, both exports say that they failed.
	@Test
	public void exportsSayTheyFailedWhenTheFolderIsGone() throws Exception {
		// File.delete removes only an empty directory, so true here also shows that first start
		// left the folder empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ZalroNor").delete());
		button(hub.findViewById(android.R.id.content), "Ekspor ke Excel (.xls)").performClick();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(hub.getString(R.string.exportgagal), ShadowToast.getTextOfLatestToast());
		// Clearing the toasts keeps the second check from passing on the first export's message.
		ShadowToast.reset();

		button(hub.findViewById(android.R.id.content), "Ekspor SPT PPh Orang Pribadi").performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The tax export's picker view is the year spinner itself.
		pick((Spinner) shadowOf(picker).getView(), "2019");
		confirm(picker);
		assertEquals(hub.getString(R.string.exportgagal), ShadowToast.getTextOfLatestToast());
	}

	// 2019's turnover is the December sale; from 2019 on the final tax is 0.5 %.
	@Test
	public void sptFormHoldsTheYearsTurnoverAndTax() throws Exception {
		button(hub.findViewById(android.R.id.content), "Ekspor SPT PPh Orang Pribadi").performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		pick((Spinner) shadowOf(picker).getView(), "2019");
		File file = new File(Environment.getExternalStorageDirectory(), "ZalroNor/SPT_2019-Akuntansi_UKM.xls");
		confirmAndWait(picker, file);

		HSSFWorkbook form = new HSSFWorkbook(new FileInputStream(file));
		assertEquals("9", form.getSheetAt(0).getRow(2).getCell(37).getStringCellValue());
		assertEquals("1", form.getSheetAt(5).getRow(5).getCell(45).getStringCellValue());
		Row sums = form.getSheetAt(4).getRow(37);
		assertEquals(2000000.0, sums.getCell(19).getNumericCellValue(), 0);
		// 2000000 × 0.005 = 10000.
		assertEquals(10000.0, sums.getCell(30).getNumericCellValue(), 0);
		assertEquals("AE38:AN38", form.getSheetAt(4).getMergedRegion(1).formatAsString());
	}

	// Exports December 2019 to the picked end month of 2020; today is taken as January 2020, so a later
	// end month is clamped back to January.
	private HSSFWorkbook exportFromDecember2019(String endMonth) throws Exception {
		// Fixing the hub's year and zero-based month at January 2020 makes the clamp independent
		// of the real date.
		hub.currentYear = 2020;
		hub.month = 0;
		button(hub.findViewById(android.R.id.content), "Ekspor ke Excel (.xls)").performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Children 0 and 1 hold the start month and year, and children 3 and 4 the end month and
		// year. Each year is picked before its month, so the month clamp applies to the final
		// year.
		LinearLayout spinners = (LinearLayout) shadowOf(picker).getView();
		pick((Spinner) spinners.getChildAt(1), "2019");
		pick((Spinner) spinners.getChildAt(0), "Desember");
		pick((Spinner) spinners.getChildAt(4), "2020");
		pick((Spinner) spinners.getChildAt(3), endMonth);
		assertEquals("Januari", ((Spinner) spinners.getChildAt(3)).getSelectedItem());
		// The file name carries the start and end as month-year: 12-2019 and 1-2020.
		File file = new File(Environment.getExternalStorageDirectory(), "ZalroNor/Laporan_Akuntansi_UKM_12-2019_1-2020.xls");
		confirmAndWait(picker, file);
		return new HSSFWorkbook(new FileInputStream(file));
	}

	// OK runs the export on a worker behind a progress dialog; the worker ends by closing it.
	private static void confirmAndWait(AlertDialog picker, File file) throws InterruptedException {
		assertFalse(file.exists());
		confirm(picker);
		// After the wait, the latest dialog's message names the path of the written file.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(file.getPath()));
	}

	private static void confirm(AlertDialog picker) throws InterruptedException {
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Dialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// Polls up to 1200 × 50 ms, about a minute, idling between sleeps so the worker's posted
		// close can run on the main looper.
		for (int i = 0; i < 1200 && progress.isShowing(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertFalse(progress.isShowing());
	}

	private static void entry(LedgerDatabase ledger, String date, String text, String debit, String credit, double amount) {
		ledger.insertJournal(date, text, debit, amount, 0);
		ledger.insertJournal(date, text, credit, 0, amount);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// Items are compared with equals, so item must match a String entry exactly. A missing
			// item is silently skipped, and the last matching position wins.
			if (spinner.getItemAtPosition(i).equals(item)) {
				spinner.setSelection(i);
			}
		}
		idle();
	}

	/**
	 * Depth-first search for the first Button whose text is exactly this string; returns null when
	 * there is none.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// Column A of each row, "" where a row or cell is missing.
	private static List<String> labels(Sheet sheet) {
		List<String> labels = new ArrayList<String>();
		// A null entry for a missing row keeps each list index equal to its row number, so indexOf
		// gives a row number that numbers() can read.
		for (int r = 0; r <= sheet.getLastRowNum(); r++) {
			Row row = sheet.getRow(r);
			labels.add(row == null || row.getCell(0) == null ? "" : row.getCell(0).getStringCellValue());
		}
		return labels;
	}

	private static List<Double> numbers(Sheet sheet, int r) {
		List<Double> numbers = new ArrayList<Double>();
		// Iterating a Row skips undefined cells, and only numeric cells are kept, in column order,
		// so labels and blanks drop out.
		for (Cell cell : sheet.getRow(r)) {
			if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
				numbers.add(cell.getNumericCellValue());
			}
		}
		return numbers;
	}
}
