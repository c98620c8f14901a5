/*
 * Turns the active user's ledger into Excel files with Apache POI: exportLaporan writes journal,
 * general ledger, trial balance, profit and loss and balance sheet pages for a month range, and
 * exportSpt fills a tax template from the app's assets for one year. onCreate must run first,
 * since it opens the ledger under the active username and loads the month names, company name and
 * opening balance label that both exports read. Click handlers open other report screens or build
 * pickers whose spinners go to listener objects. periodDebit and periodCredit are scratch totals
 * shared by every sheet, and the balance sheet reuses net profit left by the profit and loss
 * sheet.
 */
package com.zalronor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Report state lives in fields rather than locals: the period bounds, the ledger handle and the
 * running totals are read and overwritten by both exports, so a value left by one export can still
 * be there when the next starts. exportSpt resets its own totals except yearDebit and yearCredit.
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class LaporanActivity extends Activity {

    /**
     * Taken once in onCreate; the date fields below are copied from it, so they describe the
     * moment the activity was created, not the moment of an export.
     */
    private Calendar calendar;
    /**
     * Opened in onCreate only to find the active user row; the ledger itself is reached through
     * database.
     */
    UserDatabase userHelper;
    /**
     * Ledger store for the active user, created in onCreate with the username; every report query
     * and the saldo and labarugi write-backs go through it.
     */
    LedgerDatabase database;

    TextView labelView,perusahaanView;
    /**
     * workbook is replaced on each exportLaporan call; sptWorkbook is loaded again from the
     * spt.xls asset on each exportSpt call.
     */
    HSSFWorkbook workbook, sptWorkbook;

    int dayOfMonth;
    /**
     * Zero-based as Calendar returns it (January is 0), which matches the month spinner positions
     * in clicklapExport; startMonth and endMonth are one-based.
     */
    int month;
    /**
     * year and currentYear both start as the calendar year in onCreate; the year pickers compare
     * the two and choose differently only when they differ.
     */
    int year;
    int currentYear;
    int index=0;
    /**
     * Position the export dialog preselects in both year spinners; recomputed every time the
     * dialog opens.
     */
    int selectedIndex=0;
    /**
     * One-based months and full years bounding the exported period; exportLaporan overwrites all
     * four from its arguments, and onCreate sets them to the current month.
     */
    int startMonth;
    int endMonth;
    int startYear;
    int endYear;

    /**
     * Row count of the perusahaan table, refreshed before every sheet heading; when it is zero the
     * company name and contact rows are left out of that sheet.
     */
    double perusahaanCount;

    /**
     * Twelve localized names from R.array.month_array, read everywhere as monthNames[month - 1],
     * so the array must hold at least twelve entries.
     */
    String[] monthNames;
    /**
     * Jurnal text that marks opening balance entries, taken from R.string.saldoawal in onCreate;
     * the balance sheet matches it against the jurnal column when it looks for next month's
     * opening capital.
     */
    String openingJournal;
    String username="";
    String companyName = "";

    /**
     * Scratch sums shared by all sheets: each block zeroes them before summing a month or an
     * account, and many blocks then overwrite them with netted values, so after a block they hold
     * that block's last net, not a grand total.
     */
    double periodDebit=0;
    double periodCredit=0;
    /**
     * Added to by exportSpt for every account and month, and not reset anywhere in this class.
     */
    double yearDebit=0;
    double yearCredit=0;
    /**
     * Reset at the start of exportSpt; cumulativeProfit ends as the year's summed revenue figure
     * that feeds the tax and the template.
     */
    double cumulativeTotal=0;
    double cumulativeProfit=0;

    private DrawerMenu navHelper;

    /**
     * openingJournal starts as an empty string so it is never null before onCreate replaces it
     * with the localized label.
     */
    public LaporanActivity() {
        openingJournal = "";
    }

    @SuppressWarnings("resource")
    public void exportLaporan(int smonth, int emonth, int syear, int eyear) {

        this.startMonth = smonth;
        this.endMonth = emonth;
        this.startYear = syear;
        this.endYear = eyear;

        // Month totals for the journal sheet, zeroed each time a new month group starts.
        double bfDebit = 0;
        double bfCredit = 0;

        // masu, sYear, keluar and eYear hold the lower and upper period bounds as text for SQLite
        // date() comparisons; the trial balance, profit and loss and balance sheets later reuse
        // the same variables month by month.
        String masu = startMonth + "";
        String sYear = startYear + "";
        String keluar;
        String eYear;

        // the period ends before the first day of the month after the end month
        if (endMonth == 12) {
            eYear = (endYear + 1) + "";
            keluar = "1";
        } else {
            eYear = endYear + "";
            keluar = (endMonth + 1) + "";
        }

        // Padding to two digits matters because SQLite date() only accepts zero-padded months such
        // as 2019-03-01. With a period of 3-2019 to 12-2019 the range runs from 2019-03-01 up to
        // but excluding 2020-01-01.
        if (masu.length() == 1) {
            masu = "0" + masu;
        }

        if (keluar.length() == 1) {
            keluar = "0" + keluar;
        }

        // A fresh workbook on every call, so sheets and styles from an earlier export are not
        // carried over into this file.
        workbook = new HSSFWorkbook();

        try {

            // Every style below belongs to this workbook and is created once, then shared by the
            // cells of all five sheets.
            HSSFFont font = workbook.createFont();
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);

            HSSFFont fontcell = workbook.createFont();
            fontcell.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            fontcell.setFontHeightInPoints((short) 16);

            CellStyle cellStyle = workbook.createCellStyle();
            cellStyle.setFont(fontcell);
            cellStyle.setAlignment(CellStyle.ALIGN_CENTER);

            CellStyle cellStyle2 = workbook.createCellStyle();
            cellStyle2.setFont(font);
            cellStyle2.setAlignment(CellStyle.ALIGN_CENTER);

            CellStyle cellStyle4 = workbook.createCellStyle();
            cellStyle4.setFont(font);
            // cellStyle4 is bold with thousands separators and two decimals, so 1234.5 shows as
            // 1,234.50; cellStyle3 uses the same number format without bold.
            cellStyle4.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));

            CellStyle cellStyle3 = workbook.createCellStyle();
            cellStyle3.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));

            CellStyle styleBoldBorder = workbook.createCellStyle();
            styleBoldBorder.setFont(font);
            styleBoldBorder.setBorderBottom(CellStyle.BORDER_THIN);
            styleBoldBorder.setBorderRight(CellStyle.BORDER_THIN);
            styleBoldBorder.setBorderTop(CellStyle.BORDER_THIN);
            styleBoldBorder.setBorderBottom(CellStyle.BORDER_THIN);
            styleBoldBorder.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));

            // Header cells use colour index 50; the SOLID_FOREGROUND fill pattern set below is
            // what makes that foreground colour paint.
            CellStyle cellHeader = workbook.createCellStyle();
            cellHeader.setFillForegroundColor((short) 50);
            cellHeader.setFont(font);
            cellHeader.setBorderBottom(CellStyle.BORDER_THIN);
            cellHeader.setBorderRight(CellStyle.BORDER_THIN);
            cellHeader.setBorderLeft(CellStyle.BORDER_THIN);
            cellHeader.setBorderTop(CellStyle.BORDER_THIN);
            cellHeader.setBorderBottom(CellStyle.BORDER_THIN);
            cellHeader.setFillPattern(CellStyle.SOLID_FOREGROUND);

            // The side-border styles make consecutive detail rows read as one framed table: the
            // first column carries a left border, middle columns left and right borders, and the
            // last column a right border.
            CellStyle styleLeftBorder = workbook.createCellStyle();
            styleLeftBorder.setBorderLeft(CellStyle.BORDER_THIN);
            styleLeftBorder.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));

            CellStyle styleRightBorder = workbook.createCellStyle();
            styleRightBorder.setBorderRight(CellStyle.BORDER_THIN);
            styleRightBorder.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));

            CellStyle styleLRBorder = workbook.createCellStyle();
            styleLRBorder.setBorderLeft(CellStyle.BORDER_THIN);
            styleLRBorder.setBorderRight(CellStyle.BORDER_THIN);
            styleLRBorder.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));

            workbook.createCellStyle().setBorderTop(CellStyle.BORDER_THIN);
            workbook.createCellStyle().setBorderBottom(CellStyle.BORDER_THIN);

            CellStyle styleTopBottomBorder = workbook.createCellStyle();
            styleTopBottomBorder.setBorderTop(CellStyle.BORDER_THIN);
            styleTopBottomBorder.setBorderBottom(CellStyle.BORDER_THIN);

            CellStyle styleLeftBottomBorder = workbook.createCellStyle();
            styleLeftBottomBorder.setBorderLeft(CellStyle.BORDER_THIN);
            styleLeftBottomBorder.setBorderBottom(CellStyle.BORDER_THIN);

            CellStyle styleRightBottomBorder = workbook.createCellStyle();
            styleRightBottomBorder.setBorderRight(CellStyle.BORDER_THIN);
            styleRightBottomBorder.setBorderBottom(CellStyle.BORDER_THIN);

            CellStyle styleLeftRightBottomBorder = workbook.createCellStyle();
            styleLeftRightBottomBorder.setBorderLeft(CellStyle.BORDER_THIN);
            styleLeftRightBottomBorder.setBorderRight(CellStyle.BORDER_THIN);
            styleLeftRightBottomBorder.setBorderBottom(CellStyle.BORDER_THIN);

            CellStyle styleAllBorder = workbook.createCellStyle();
            styleAllBorder.setBorderLeft(CellStyle.BORDER_THIN);
            styleAllBorder.setBorderRight(CellStyle.BORDER_THIN);
            styleAllBorder.setBorderTop(CellStyle.BORDER_THIN);
            styleAllBorder.setBorderBottom(CellStyle.BORDER_THIN);

            // journal sheet
            Sheet sheetstyle = workbook.createSheet(getResources().getString(R.string.jurnal));

            Cell cell = sheetstyle.createRow(0).createCell(0);
            cell.setCellValue(getResources().getString(R.string.jurnal));
            cell.setCellStyle(cellStyle);
            // A1:D1 is row 0 across columns 0 to 3, so the title centres over the four data
            // columns.
            sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A1:D1"));

            cell = sheetstyle.createRow(1).createCell(0);
            // The period is shown unpadded as start month-year / end month-year, for example
            // 3-2019 / 6-2019.
            cell.setCellValue(startMonth + "-" + startYear + " / " + endMonth + "-" + endYear);
            cell.setCellStyle(cellStyle2);

            perusahaanCount = database.countPerusahaan();
            if (perusahaanCount != 0) {
                // Only the first perusahaan row is used: its values at indices 1 and 2 are joined
                // with a space for the name line, and indices 3 and 4 fill the phone and email
                // line.
                ArrayList company = (ArrayList) database.queryPerusahaan("select * from perusahaan").get(0);

                sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A2:D2"));
                cell = sheetstyle.createRow(2).createCell(0);
                cell.setCellValue(company.get(1).toString() + " " + company.get(2).toString());
                cell.setCellStyle(cellStyle2);

                sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A3:D3"));
                cell = sheetstyle.createRow(3).createCell(0);
                cell.setCellValue(getResources().getString(R.string.telp) + ": " + company.get(3).toString() + "   " + getResources().getString(R.string.email) + ": " + company.get(4).toString());
                cell.setCellStyle(cellStyle2);

                sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A4:D4"));
            }

            // Column headings go in row 5; row 4 stays empty below the company rows.
            Row row = sheetstyle.createRow(5);

            cell = row.createCell(0);
            cell.setCellValue(getResources().getString(R.string.tanggal));
            cell.setCellStyle(cellHeader);

            cell = row.createCell(1);
            cell.setCellValue(getResources().getString(R.string.keterangan));
            cell.setCellStyle(cellHeader);

            cell = row.createCell(2);
            cell.setCellValue(getResources().getString(R.string.debet));
            cell.setCellStyle(cellHeader);

            cell = row.createCell(3);
            cell.setCellValue(getResources().getString(R.string.kredit));
            cell.setCellStyle(cellHeader);

            // man is the next free row index; every written row advances it, and a few paths step
            // it back so the next row created replaces the last one.
            int man = 6;
            // lastJournal holds the jurnal text of the previous listed line, so a journal heading
            // row is written only when that text changes; it starts null, so the first listed line
            // gets a heading.
            String lastJournal = null;
            periodDebit = 0;
            periodCredit = 0;

            // The query reads tgl stored as d-m-yyyy with one- or two-digit day and month and
            // rebuilds it twice: as dd-mm-yyyy for result column 1, and as yyyy-mm-dd for the
            // date() bounds and an integer yyyymmdd sort key. For example 5-3-2019 becomes
            // 05-03-2019 and 2019-03-05. Lines are sorted by that date, then by kd. Each result
            // row holds kd, the rebuilt date, jurnal, perkiraan, debet and kredit at indices 0 to
            // 5.
            ArrayList entries = database.queryJournal("select kd, (SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR(tgl,-4)) as tgl, jurnal, perkiraan, debet, kredit from jurnal where date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('" + sYear + "-" + masu + "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('" + eYear + "-" + keluar + "-01') order by CAST(SUBSTR(tgl,-4)||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) asc,kd asc");
            // man2 is the two-digit month of the group being written and totry counts month
            // groups; together they decide whether a month total is still owed after the loop.
            String man2 = null;
            int totry = 0;

            for (int indeks = 0; indeks < entries.size(); indeks++) {
                ArrayList ob = (ArrayList) entries.get(indeks);

                // Characters 3 and 4 of the dd-mm-yyyy date are the month, so a change here starts
                // a new month group; for 05-03-2019 the month key is 03.
                if (!ob.get(1).toString().substring(3, 5).equals(man2)) {
                    if (indeks > 0) {
                        // A month total is written only when both its debit and credit sums are
                        // non-zero. Otherwise no total row is made and man steps back one, so the
                        // next month heading is created at the index of the row written last and
                        // replaces it.
                        if (bfDebit != 0 && bfCredit != 0) {
                            row = sheetstyle.createRow(man);

                            cell = row.createCell(0);
                            cell.setCellValue(getResources().getString(R.string.total) + " " + monthNames[Integer.parseInt(man2) - 1]);
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(1);
                            cell.setCellValue("");
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(2);
                            cell.setCellValue(bfDebit);
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(3);
                            cell.setCellValue(bfCredit);
                            cell.setCellStyle(styleBoldBorder);

                            man += 1;
                        } else {
                            man -= 1;
                        }

                        bfDebit = 0;
                        bfCredit = 0;
                        // An empty string, not null, so the first journal of the new month gets
                        // its own heading even when it matches the last journal of the previous
                        // month.
                        lastJournal = "";
                    }

                    man2 = ob.get(1).toString().substring(3, 5);
                    row = sheetstyle.createRow(man);

                    cell = row.createCell(0);
                    // monthNames is zero-based, so month key 03 picks index 2.
                    cell.setCellValue(monthNames[Integer.parseInt(man2) - 1]);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(1);
                    cell.setCellValue("");
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(2);
                    cell.setCellValue("");
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(3);
                    cell.setCellValue("");
                    cell.setCellStyle(styleBoldBorder);

                    man += 1;
                    totry += 1;
                }

                // Lines dated in the first month of the period are all listed, opening balance
                // entries included; in every later month, lines whose jurnal equals the
                // R.string.saldoawal text are left out of both the listing and the totals. The
                // test is a substring match of mm-yyyy against dd-mm-yyyy, such as 03-2019 inside
                // 05-03-2019.
                if (ob.get(1).toString().contains(masu + "-" + sYear)) {
                    // Each listed amount goes into two sums: periodDebit and periodCredit for the
                    // grand total row, bfDebit and bfCredit for the month total.
                    periodDebit += Double.valueOf(ob.get(4).toString());
                    periodCredit += Double.valueOf(ob.get(5).toString());

                    bfDebit += Double.valueOf(ob.get(4).toString());
                    bfCredit += Double.valueOf(ob.get(5).toString());

                    // Looks up the account by its code to print its name, index 2, in the
                    // description column; an account code with no perkiraan row makes get(0) fail,
                    // and the outer catch then shows the failure dialog.
                    ArrayList perkiraan = (ArrayList) database.queryPerkiraan("select * from perkiraan where kdrek='" + ob.get(3).toString() + "'").get(0);

                    if (!ob.get(2).toString().equals(lastJournal)) {
                        lastJournal = ob.get(2).toString();

                        row = sheetstyle.createRow(man);

                        cell = row.createCell(0);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(1);
                        cell.setCellValue(ob.get(2).toString());
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(2);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(3);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        man += 1;
                    }

                    // Detail row: rebuilt date, account name, debit and credit, with side borders
                    // so consecutive lines read as one block.
                    row = sheetstyle.createRow(man);

                    cell = row.createCell(0);
                    cell.setCellValue(ob.get(1).toString());
                    cell.setCellStyle(styleLeftBorder);

                    cell = row.createCell(1);
                    cell.setCellValue(perkiraan.get(2).toString());
                    cell.setCellStyle(styleLRBorder);

                    cell = row.createCell(2);
                    cell.setCellValue(Double.valueOf(ob.get(4).toString()));
                    cell.setCellStyle(styleLRBorder);

                    cell = row.createCell(3);
                    cell.setCellValue(Double.valueOf(ob.get(5).toString()));
                    cell.setCellStyle(styleRightBorder);

                    man += 1;

                } else if (!ob.get(2).toString().equals(getResources().getString(R.string.saldoawal))) {
                    periodDebit += Double.valueOf(ob.get(4).toString());
                    periodCredit += Double.valueOf(ob.get(5).toString());

                    bfDebit += Double.valueOf(ob.get(4).toString());
                    bfCredit += Double.valueOf(ob.get(5).toString());

                    ArrayList perkiraan = (ArrayList) database.queryPerkiraan("select * from perkiraan where kdrek='" + ob.get(3).toString() + "'").get(0);

                    if (!ob.get(2).toString().equals(lastJournal)) {
                        lastJournal = ob.get(2).toString();

                        row = sheetstyle.createRow(man);

                        cell = row.createCell(0);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(1);
                        cell.setCellValue(ob.get(2).toString());
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(2);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(3);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        man += 1;
                    }

                    row = sheetstyle.createRow(man);

                    cell = row.createCell(0);
                    cell.setCellValue(ob.get(1).toString());
                    cell.setCellStyle(styleLeftBorder);

                    cell = row.createCell(1);
                    cell.setCellValue(perkiraan.get(2).toString());
                    cell.setCellStyle(styleLRBorder);

                    cell = row.createCell(2);
                    cell.setCellValue(Double.valueOf(ob.get(4).toString()));
                    cell.setCellStyle(styleLRBorder);

                    cell = row.createCell(3);
                    cell.setCellValue(Double.valueOf(ob.get(5).toString()));
                    cell.setCellStyle(styleRightBorder);

                    man += 1;
                }
            }

            // The last month's total is written only when more than one month group was opened;
            // with a single month the grand total row below already carries the same figures.
            if (totry > 1) {
                if (bfDebit != 0 && bfCredit != 0) {
                    row = sheetstyle.createRow(man);

                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.total) + " " + monthNames[Integer.parseInt(man2) - 1]);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(1);
                    cell.setCellValue("");
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(2);
                    cell.setCellValue(bfDebit);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(3);
                    cell.setCellValue(bfCredit);
                    cell.setCellStyle(styleBoldBorder);

                    man += 1;
                } else {
                    man -= 1;
                }
            }

            // Grand total of every listed line across the whole period.
            row = sheetstyle.createRow(man);

            cell = row.createCell(0);
            cell.setCellValue(getResources().getString(R.string.total));
            cell.setCellStyle(styleBoldBorder);

            cell = row.createCell(1);
            cell.setCellValue("");
            cell.setCellStyle(styleBoldBorder);

            cell = row.createCell(2);
            cell.setCellValue(periodDebit);
            cell.setCellStyle(styleBoldBorder);

            cell = row.createCell(3);
            cell.setCellValue(periodCredit);
            cell.setCellStyle(styleBoldBorder);

            // Widths are in 1/256ths of a character, so 3500 is about 13 characters for the date
            // and 12500 about 48 for the description.
            sheetstyle.setColumnWidth(0, 3500);
            sheetstyle.setColumnWidth(1, 12500);
            sheetstyle.setColumnWidth(2, 5000);
            sheetstyle.setColumnWidth(3, 5000);

            // general ledger sheet
            sheetstyle = workbook.createSheet(getResources().getString(R.string.bukubesar));

            cell = sheetstyle.createRow(0).createCell(0);
            cell.setCellValue(getResources().getString(R.string.lapbukubesar));
            cell.setCellStyle(cellStyle);
            sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A1:E1"));

            cell = sheetstyle.createRow(1).createCell(0);
            cell.setCellValue(startMonth + "-" + startYear + " / " + endMonth + "-" + endYear);
            cell.setCellStyle(cellStyle2);

            perusahaanCount = database.countPerusahaan();
            if (perusahaanCount != 0) {
                ArrayList company = (ArrayList) database.queryPerusahaan("select * from perusahaan").get(0);

                sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A2:E2"));
                cell = sheetstyle.createRow(2).createCell(0);
                cell.setCellValue(company.get(1).toString() + " " + company.get(2).toString());
                cell.setCellStyle(cellStyle2);

                sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A3:E3"));
                cell = sheetstyle.createRow(3).createCell(0);
                cell.setCellValue(getResources().getString(R.string.telp) + ": " + company.get(3).toString() + "   " + getResources().getString(R.string.email) + ": " + company.get(4).toString());
                cell.setCellStyle(cellStyle2);

                sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A4:E4"));
            }

            // Unlike the journal sheet there is no shared heading row; each account writes its own
            // headings, starting at row 5.
            man = 5;

            // Each perkiraan row holds the account code at index 1 and its name at index 2; the
            // CAST sorts codes numerically, so 102 comes before 1010, which text order would
            // reverse.
            ArrayList accArray = database.queryPerkiraan("select * from perkiraan order by CAST(kdrek AS INTEGER) asc");
            for (Object o1 : accArray) {
                ArrayList acc = (ArrayList) o1;

                cell = sheetstyle.createRow(man).createCell(0);
                cell.setCellValue(acc.get(2).toString());
                cell.setCellStyle(cellStyle2);

                // The range is built from man in one-based spreadsheet terms, so man 5 merges
                // A6:E6, the heading row just written.
                sheetstyle.addMergedRegion(CellRangeAddress.valueOf("A" + (man + 1) + ":E" + (man + 1)));

                man++;

                row = sheetstyle.createRow(man);

                cell = row.createCell(0);
                cell.setCellValue(getResources().getString(R.string.tanggal));
                cell.setCellStyle(cellHeader);

                cell = row.createCell(1);
                cell.setCellValue(getResources().getString(R.string.keterangan));
                cell.setCellStyle(cellHeader);

                cell = row.createCell(2);
                cell.setCellValue(getResources().getString(R.string.debet));
                cell.setCellStyle(cellHeader);

                cell = row.createCell(3);
                cell.setCellValue(getResources().getString(R.string.kredit));
                cell.setCellStyle(cellHeader);

                cell = row.createCell(4);
                cell.setCellValue(getResources().getString(R.string.saldo));
                cell.setCellStyle(cellHeader);

                // Per account: periodDebit and periodCredit sum the whole period, addDebit and
                // addCredit one month, and finalSaldo is the running balance carried across
                // months.
                periodDebit = 0;
                periodCredit = 0;

                double finalSaldo = 0;
                double addDebit = 0;
                double addCredit = 0;

                // Same date rewriting, bounds and ordering as the journal query, limited to lines
                // posted to this account's code.
                entries = database.queryJournal("select kd, (SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR(tgl,-4)) as tgl, jurnal, perkiraan, debet, kredit from jurnal where perkiraan='" + acc.get(1).toString() + "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('" + sYear + "-" + masu + "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('" + eYear + "-" + keluar + "-01') order by CAST(SUBSTR(tgl,-4)||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) asc,kd asc");

                // An empty month key forces a heading for the first line, and the indeks > 0 test
                // keeps that first heading from closing a month that was never opened.
                man2 = "";
                man += 1;
                totry = 0;

                for (int indeks = 0; indeks < entries.size(); indeks++) {
                    ArrayList ob = (ArrayList) entries.get(indeks);

                    if (!ob.get(1).toString().substring(3, 5).equals(man2)) {
                        if (indeks > 0) {
                            // saldo nets the month's entries. A positive net goes to the debit
                            // column and anything else to the credit column as a positive amount:
                            // debit 500 and credit 800 give credit 300.
                            double saldo = addDebit - addCredit;

                            row = sheetstyle.createRow(man);

                            cell = row.createCell(0);
                            cell.setCellValue(getResources().getString(R.string.subtotal) + " " + monthNames[Integer.parseInt(man2) - 1]);
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(1);
                            cell.setCellValue("");
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(2);
                            cell.setCellValue(addDebit);
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(3);
                            cell.setCellValue(addCredit);
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(4);
                            cell.setCellValue("");
                            cell.setCellStyle(styleBoldBorder);

                            // When the month lists no amounts (its only line was a skipped
                            // opening balance), man does not advance. The total row below is then
                            // created at the same index, and POI's createRow replaces the
                            // subtotal row.
                            if (addDebit != 0 || addCredit != 0) {
                                man += 1;
                            }

                            double finalDebit;
                            double finalCredit;
                            if (saldo > 0) {
                                finalCredit = 0;
                                finalDebit = saldo;
                            } else {
                                finalDebit = 0;
                                finalCredit = Math.abs(saldo);
                            }

                            row = sheetstyle.createRow(man);

                            cell = row.createCell(0);
                            cell.setCellValue(getResources().getString(R.string.total) + " " + monthNames[Integer.parseInt(man2) - 1]);
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(1);
                            cell.setCellValue("");
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(2);
                            cell.setCellValue(finalDebit);
                            cell.setCellStyle(styleBoldBorder);

                            cell = row.createCell(3);
                            cell.setCellValue(finalCredit);
                            cell.setCellStyle(styleBoldBorder);

                            // finalSaldo here is the running balance after the month's last line,
                            // not the month's own net.
                            cell = row.createCell(4);
                            cell.setCellValue(finalSaldo);
                            cell.setCellStyle(styleBoldBorder);

                            // Such a month steps back onto its own header, which the next month's
                            // header replaces, and totry is reduced, so it does not count toward
                            // the condition for the final month rows. A month whose lines net to
                            // zero keeps its rows.
                            if (addDebit != 0 || addCredit != 0) {
                                man += 1;
                            } else {
                                man -= 1;
                                totry -= 1;
                            }

                            addDebit = 0;
                            addCredit = 0;
                        }

                        man2 = ob.get(1).toString().substring(3, 5);
                        row = sheetstyle.createRow(man);

                        cell = row.createCell(0);
                        cell.setCellValue(monthNames[Integer.parseInt(man2) - 1]);
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(1);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(2);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(3);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        cell = row.createCell(4);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);

                        man += 1;
                        totry += 1;
                    }

                    // As on the journal sheet, opening balance lines are listed and counted only
                    // in the first month of the period.
                    if (ob.get(1).toString().contains(masu + "-" + sYear)) {

                        periodDebit += Double.valueOf(ob.get(4).toString());
                        periodCredit += Double.valueOf(ob.get(5).toString());

                        addDebit += Double.valueOf(ob.get(4).toString());
                        addCredit += Double.valueOf(ob.get(5).toString());

                        // liability and equity accounts grow on the credit side, except private withdrawals
                        if (acc.get(1).toString().substring(0, 2).equals("20") || acc.get(1).toString().substring(0, 2).equals("21") || acc.get(1).toString().substring(0, 2).equals("30")) {

                            // Within code 30, an entry whose jurnal text contains prive in any
                            // letter case runs the other way, debit minus credit; every account
                            // outside 20, 21 and 30 also uses debit minus credit. Example: a 201
                            // account with credit 1000 and debit 200 adds 800 to the balance.
                            if (acc.get(1).toString().substring(0, 2).equals("30")) {
                                if (ob.get(2).toString().toLowerCase().contains("prive")) {
                                    finalSaldo = finalSaldo + Double.valueOf(ob.get(4).toString()) - Double.valueOf(ob.get(5).toString());
                                } else {
                                    finalSaldo = finalSaldo + Double.valueOf(ob.get(5).toString()) - Double.valueOf(ob.get(4).toString());
                                }
                            } else {
                                finalSaldo = finalSaldo + Double.valueOf(ob.get(5).toString()) - Double.valueOf(ob.get(4).toString());
                            }

                        } else {
                            finalSaldo = finalSaldo + Double.valueOf(ob.get(4).toString()) - Double.valueOf(ob.get(5).toString());
                        }

                        // The detail row shows the entry's jurnal text rather than the account
                        // name, and column 4 holds the balance after this line.
                        row = sheetstyle.createRow(man);

                        cell = row.createCell(0);
                        cell.setCellValue(ob.get(1).toString());
                        cell.setCellStyle(styleLeftBorder);

                        cell = row.createCell(1);
                        cell.setCellValue(ob.get(2).toString());
                        cell.setCellStyle(styleLRBorder);

                        cell = row.createCell(2);
                        cell.setCellValue(Double.valueOf(ob.get(4).toString()));
                        cell.setCellStyle(styleLRBorder);

                        cell = row.createCell(3);
                        cell.setCellValue(Double.valueOf(ob.get(5).toString()));
                        cell.setCellStyle(styleRightBorder);

                        cell = row.createCell(4);
                        cell.setCellValue(finalSaldo);
                        cell.setCellStyle(styleRightBorder);

                        man += 1;

                    } else if (!ob.get(2).toString().equals(getResources().getString(R.string.saldoawal))) {

                        periodDebit += Double.valueOf(ob.get(4).toString());
                        periodCredit += Double.valueOf(ob.get(5).toString());

                        addDebit += Double.valueOf(ob.get(4).toString());
                        addCredit += Double.valueOf(ob.get(5).toString());

                        if (acc.get(1).toString().substring(0, 2).equals("20") || acc.get(1).toString().substring(0, 2).equals("21") || acc.get(1).toString().substring(0, 2).equals("30")) {

                            if (acc.get(1).toString().substring(0, 2).equals("30")) {
                                if (ob.get(2).toString().toLowerCase().contains("prive")) {
                                    finalSaldo = finalSaldo + Double.valueOf(ob.get(4).toString()) - Double.valueOf(ob.get(5).toString());
                                } else {
                                    finalSaldo = finalSaldo + Double.valueOf(ob.get(5).toString()) - Double.valueOf(ob.get(4).toString());
                                }
                            } else {
                                finalSaldo = finalSaldo + Double.valueOf(ob.get(5).toString()) - Double.valueOf(ob.get(4).toString());
                            }

                        } else {
                            finalSaldo = finalSaldo + Double.valueOf(ob.get(4).toString()) - Double.valueOf(ob.get(5).toString());
                        }

                        row = sheetstyle.createRow(man);

                        cell = row.createCell(0);
                        cell.setCellValue(ob.get(1).toString());
                        cell.setCellStyle(styleLeftBorder);

                        cell = row.createCell(1);
                        cell.setCellValue(ob.get(2).toString());
                        cell.setCellStyle(styleLRBorder);

                        cell = row.createCell(2);
                        cell.setCellValue(Double.valueOf(ob.get(4).toString()));
                        cell.setCellStyle(styleLRBorder);

                        cell = row.createCell(3);
                        cell.setCellValue(Double.valueOf(ob.get(5).toString()));
                        cell.setCellStyle(styleRightBorder);

                        cell = row.createCell(4);
                        cell.setCellValue(finalSaldo);
                        cell.setCellStyle(styleRightBorder);

                        man += 1;
                    }
                }

                // Closes the last month group the way a month change does inside the loop, but
                // only when more than one month still counts after empty months were taken off
                // totry; otherwise the account goes straight to its subtotal.
                if (totry > 1) {
                    double saldo = addDebit - addCredit;

                    row = sheetstyle.createRow(man);

                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.subtotal) + " " + monthNames[Integer.parseInt(man2) - 1]);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(1);
                    cell.setCellValue("");
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(2);
                    cell.setCellValue(addDebit);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(3);
                    cell.setCellValue(addCredit);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(4);
                    cell.setCellValue("");
                    cell.setCellStyle(styleBoldBorder);

                    if (addDebit != 0 || addCredit != 0) {
                        man += 1;
                    }

                    double finalDebit;
                    double finalCredit;
                    if (saldo > 0) {
                        finalCredit = 0;
                        finalDebit = saldo;
                    } else {
                        finalDebit = 0;
                        finalCredit = Math.abs(saldo);
                    }

                    row = sheetstyle.createRow(man);

                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.total) + " " + monthNames[Integer.parseInt(man2) - 1]);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(1);
                    cell.setCellValue("");
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(2);
                    cell.setCellValue(finalDebit);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(3);
                    cell.setCellValue(finalCredit);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(4);
                    cell.setCellValue(finalSaldo);
                    cell.setCellStyle(styleBoldBorder);

                    if (addDebit != 0 || addCredit != 0) {
                        man += 1;
                    } else {
                        man -= 1;
                    }

                    // A blank bordered row separates the last month's totals from the account's
                    // closing rows.
                    row = sheetstyle.createRow(man);
                    for (int c = 0; c <= 4; c++) {
                        cell = row.createCell(c);
                        cell.setCellValue("");
                        cell.setCellStyle(styleBoldBorder);
                    }

                    man += 1;
                }

                // Subtotal of every listed line of the account over the period.
                row = sheetstyle.createRow(man);

                cell = row.createCell(0);
                cell.setCellValue(getResources().getString(R.string.subtotal));
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(1);
                cell.setCellValue("");
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(2);
                cell.setCellValue(periodDebit);
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(3);
                cell.setCellValue(periodCredit);
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(4);
                cell.setCellValue("");
                cell.setCellStyle(styleBoldBorder);

                man += 1;

                // The period totals are then netted so only one side keeps a value, and the
                // closing balance goes in column 4.
                double saldo = periodDebit - periodCredit;

                if (saldo > 0) {
                    periodDebit = saldo;
                    periodCredit = 0;
                } else {
                    periodDebit = 0;
                    periodCredit = saldo;
                }

                row = sheetstyle.createRow(man);

                cell = row.createCell(0);
                cell.setCellValue(getResources().getString(R.string.total));
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(1);
                cell.setCellValue("");
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(2);
                cell.setCellValue(periodDebit);
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(3);
                cell.setCellValue(periodCredit);
                cell.setCellStyle(styleBoldBorder);

                cell = row.createCell(4);
                cell.setCellValue(finalSaldo);
                cell.setCellStyle(styleBoldBorder);

                // Advancing by two leaves one empty row between account blocks.
                man += 2;
            }

            sheetstyle.setColumnWidth(0, 3500);
            sheetstyle.setColumnWidth(1, 12500);
            sheetstyle.setColumnWidth(2, 5000);
            sheetstyle.setColumnWidth(3, 5000);
            sheetstyle.setColumnWidth(4, 5000);

            // trial balance sheet
            Sheet sheet5 = workbook.createSheet(getResources().getString(R.string.neracasaldo));

            // Row 6 is made first for the debit and credit headings; row 5 with the month names
            // follows in the second walk.
            Row rowhead = sheet5.createRow(6);
            rowhead.createCell(0).setCellStyle(cellHeader);

            // Month columns come in pairs: the first month uses columns 1 and 2, each later one
            // the next pair. indeks counts months across the whole period and yearIndex counts
            // calendar years.
            int indeks = 0;
            int yearIndex = 0;
            int col = 0;

            // This month walk repeats in every later sheet: the first year starts at startMonth,
            // later years at January, and the last year stops at endMonth. From 11-2019 to 2-2020
            // it visits November, December, January and February, ending with indeks 4 and
            // yearIndex 2 and using columns 1 to 8.
            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    if (indeks == 0) {
                        col = 1;
                    } else {
                        col += 2;
                    }

                    cell = rowhead.createCell(col);
                    cell.setCellValue(getResources().getString(R.string.debet));
                    cell.setCellStyle(cellHeader);

                    cell = rowhead.createCell(col + 1);
                    cell.setCellValue(getResources().getString(R.string.kredit));
                    cell.setCellStyle(cellHeader);

                    indeks++;
                }

                yearIndex++;
            }

            row = sheet5.createRow(5);

            cell = row.createCell(0);
            cell.setCellValue(getResources().getString(R.string.namaperkiraan));
            cell.setCellStyle(cellHeader);

            // Column 0 spans both heading rows so the account name heading sits over them.
            sheet5.addMergedRegion(new CellRangeAddress(5, 6, 0, 0));

            // Sized from the first walk's counts; since indeks keeps counting across years, the
            // second index is the month's position in the whole period and stays below the
            // allocated length, [2][4] in the example above.
            double[][] totaldebit = new double[yearIndex][indeks];
            double[][] totalkredit = new double[yearIndex][indeks];

            indeks = 0;
            yearIndex = 0;
            col = 0;

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    totaldebit[yearIndex][indeks] = 0;
                    totalkredit[yearIndex][indeks] = 0;

                    if (indeks == 0) {
                        col = 1;
                    } else {
                        col += 2;
                    }

                    // Each month name with its year heads its pair of columns, merged across both.
                    cell = row.createCell(col);
                    cell.setCellStyle(cellHeader);
                    cell.setCellValue(monthNames[x - 1] + " " + y);

                    sheet5.addMergedRegion(new CellRangeAddress(5, 5, col, col + 1));

                    row.createCell(col + 1).setCellStyle(cellHeader);

                    indeks++;
                }

                yearIndex++;
            }

            cell = sheet5.createRow(0).createCell(0);
            cell.setCellValue(getResources().getString(R.string.neracasaldo));
            cell.setCellStyle(cellStyle);
            // The merge runs from column 0 to col + 1, the credit column of the last month, so the
            // title spans the whole table.
            sheet5.addMergedRegion(new CellRangeAddress(0, 0, 0, col + 1));

            cell = sheet5.createRow(1).createCell(0);
            cell.setCellValue(startMonth + "-" + startYear + " / " + endMonth + "-" + endYear);
            cell.setCellStyle(cellStyle2);
            sheet5.addMergedRegion(new CellRangeAddress(1, 1, 0, col + 1));

            perusahaanCount = database.countPerusahaan();
            if (perusahaanCount != 0) {
                ArrayList company = (ArrayList) database.queryPerusahaan("select * from perusahaan").get(0);

                cell = sheet5.createRow(2).createCell(0);
                cell.setCellValue(company.get(1).toString() + " " + company.get(2).toString());
                cell.setCellStyle(cellStyle2);
                sheet5.addMergedRegion(new CellRangeAddress(2, 2, 0, col + 1));

                cell = sheet5.createRow(3).createCell(0);
                cell.setCellValue(getResources().getString(R.string.telp) + ": " + company.get(3).toString() + "   " + getResources().getString(R.string.email) + ": " + company.get(4).toString());
                cell.setCellStyle(cellStyle2);
                // ++col gives the same end column as col + 1 above but leaves col raised by one;
                // col is reset before its next use.
                sheet5.addMergedRegion(new CellRangeAddress(3, 3, 0, ++col));
            }

            // Account rows start right below the two heading rows.
            man = 7;

            // Accounts are grouped by the rekening list, each group taking the perkiraan rows
            // whose code starts with the group code at index 0, in numeric order.
            ArrayList rekList = database.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
            for (Object ob : rekList) {

                ArrayList perkiraan = database.queryPerkiraan("select * from perkiraan where kdrek like '" + ((ArrayList) ob).get(0).toString() + "%' order by CAST(kdrek AS INTEGER) asc");
                for (Object o2 : perkiraan) {
                    ArrayList acc = (ArrayList) o2;

                    // A row is created at man for every account, but man moves past it only when
                    // allSaldo ends non-zero; otherwise the next account's row replaces it.
                    row = sheet5.createRow(man);

                    cell = row.createCell(0);
                    cell.setCellValue(acc.get(2).toString());
                    cell.setCellStyle(styleLeftBorder);

                    indeks = 0;
                    col = 0;
                    yearIndex = 0;
                    // allSaldo adds the running month sums after every line, so it stays zero only
                    // when the account's amounts in every month come to zero.
                    double allSaldo = 0;

                    for (int y = startYear; y <= endYear; y++) {
                        int firstMonth = y > startYear ? 1 : startMonth;
                        int lastMonth = y < endYear ? 12 : endMonth;

                        for (int x = firstMonth; x <= lastMonth; x++) {

                            // Bounds are rebuilt per month the same way as at the top of the
                            // method: month 12 of 2019 searches from 2019-12-01 up to but
                            // excluding 2020-01-01.
                            masu = x + "";
                            sYear = y + "";

                            if (x == 12) {
                                keluar = "1";
                                eYear = (y + 1) + "";
                            } else {
                                keluar = (x + 1) + "";
                                eYear = y + "";
                            }

                            if (masu.length() == 1) {
                                masu = "0" + masu;
                            }

                            if (keluar.length() == 1) {
                                keluar = "0" + keluar;
                            }

                            periodDebit = 0;
                            periodCredit = 0;

                            // All of this account's lines in the month, opening balance entries
                            // included; indices 4 and 5 of each row are read as debit and credit.
                            ArrayList a = database.queryJournal("select * from jurnal where perkiraan='" + acc.get(1).toString() + "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('" + sYear + "-" + masu + "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('" + eYear + "-" + keluar + "-01')");
                            for (Object o3 : a) {
                                periodDebit += Double.valueOf(((ArrayList) o3).get(4).toString());
                                periodCredit += Double.valueOf(((ArrayList) o3).get(5).toString());
                                allSaldo = allSaldo + periodDebit + periodCredit;
                            }

                            // Netting keeps only the larger side: debit 700 and credit 200 give
                            // 500 in the debit column and 0 in the credit column, and a credit
                            // surplus is stored as a positive credit.
                            double kd = periodDebit - periodCredit;
                            if (kd > 0) {
                                periodDebit = kd;
                                periodCredit = 0;
                            } else {
                                periodDebit = 0;
                                periodCredit = Math.abs(kd);
                            }

                            if (indeks == 0) {
                                col = 1;
                            } else {
                                col += 2;
                            }

                            cell = row.createCell(col);
                            cell.setCellValue(periodDebit);
                            cell.setCellStyle(styleLRBorder);

                            cell = row.createCell(col + 1);
                            cell.setCellValue(periodCredit);
                            cell.setCellStyle(styleRightBorder);

                            // Column totals add up the netted figures, so the total row shows the
                            // sum of net positions, not of raw entries.
                            totaldebit[yearIndex][indeks] += periodDebit;
                            totalkredit[yearIndex][indeks] += periodCredit;

                            // The netted month is sent into the account's saldod and saldok
                            // columns through queryPerkiraan; this runs for every month, so the
                            // last month's figures are the last ones sent.
                            database.queryPerkiraan("update perkiraan set saldod='" + periodDebit + "',saldok='" + periodCredit + "' where kdrek='" + acc.get(1).toString() + "'");

                            indeks++;
                        }

                        yearIndex++;
                    }

                    if (allSaldo != 0) {
                        man++;
                    }
                }
            }

            // The total row goes at man, which is already one past the last kept account row.
            row = sheet5.createRow(man);

            cell = row.createCell(0);
            cell.setCellValue(getResources().getString(R.string.total));
            cell.setCellStyle(styleBoldBorder);

            indeks = 0;
            col = 0;
            yearIndex = 0;

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    if (indeks == 0) {
                        col = 1;
                    } else {
                        col += 2;
                    }

                    cell = row.createCell(col);
                    cell.setCellValue(totaldebit[yearIndex][indeks]);
                    cell.setCellStyle(styleBoldBorder);

                    cell = row.createCell(col + 1);
                    cell.setCellValue(totalkredit[yearIndex][indeks]);
                    cell.setCellStyle(styleBoldBorder);

                    indeks++;
                }

                yearIndex++;
            }

            sheet5.setColumnWidth(0, 8500);

            // profit and loss sheet
            sheet5 = workbook.createSheet(getResources().getString(R.string.labarugi));

            rowhead = sheet5.createRow(5);

            indeks = 0;
            col = 0;
            yearIndex = 0;

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    // totaldebit and totalkredit carry over from the trial balance, so each
                    // month's slot is zeroed before this sheet writes to them.
                    totaldebit[yearIndex][indeks] = 0;
                    totalkredit[yearIndex][indeks] = 0;

                    if (indeks == 0) {
                        col = 1;
                    } else {
                        col += 2;
                    }

                    cell = rowhead.createCell(col);
                    cell.setCellStyle(cellHeader);
                    cell.setCellValue(monthNames[x - 1] + " " + y);

                    sheet5.addMergedRegion(new CellRangeAddress(5, 5, col, col + 1));

                    rowhead.createCell(col + 1).setCellStyle(cellHeader);

                    indeks++;
                }

                yearIndex++;
            }

            cell = sheet5.createRow(0).createCell(0);
            cell.setCellValue(getResources().getString(R.string.laplabarugi));
            cell.setCellStyle(cellStyle);
            sheet5.addMergedRegion(new CellRangeAddress(0, 0, 0, col + 1));

            cell = sheet5.createRow(1).createCell(0);
            cell.setCellValue(startMonth + "-" + startYear + " / " + endMonth + "-" + endYear);
            cell.setCellStyle(cellStyle2);
            sheet5.addMergedRegion(new CellRangeAddress(1, 1, 0, col + 1));

            perusahaanCount = database.countPerusahaan();
            if (perusahaanCount != 0) {
                ArrayList company = (ArrayList) database.queryPerusahaan("select * from perusahaan").get(0);

                cell = sheet5.createRow(2).createCell(0);
                cell.setCellValue(company.get(1).toString() + " " + company.get(2).toString());
                cell.setCellStyle(cellStyle2);
                sheet5.addMergedRegion(new CellRangeAddress(2, 2, 0, col + 1));

                cell = sheet5.createRow(3).createCell(0);
                cell.setCellValue(getResources().getString(R.string.telp) + ": " + company.get(3).toString() + "   " + getResources().getString(R.string.email) + ": " + company.get(4).toString());
                cell.setCellStyle(cellStyle2);
                sheet5.addMergedRegion(new CellRangeAddress(3, 3, 0, ++col));
            }

            // One array per group, indexed by month position: 0 collects group 40, 1 group 50, 2
            // the sum of 0 and 1, 3 group 51, 4 group 52, 5 group 60, 6 group 70, and 7 the sum of
            // 2 to 6.
            double[] totalTime0 = new double[indeks];
            double[] totalTime1 = new double[indeks];
            double[] totalTime2 = new double[indeks];
            double[] totalTime3 = new double[indeks];
            double[] totalTime4 = new double[indeks];
            double[] totalTime5 = new double[indeks];
            double[] totalTime6 = new double[indeks];
            double[] totalTime7 = new double[indeks];

            // totalTime7 is not cleared here; the net profit row writes every slot of it before
            // any is read.
            indeks = 0;
            yearIndex = 0;

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    totaldebit[yearIndex][indeks] = 0;
                    totalkredit[yearIndex][indeks] = 0;
                    totalTime0[indeks] = 0;
                    totalTime1[indeks] = 0;
                    totalTime2[indeks] = 0;
                    totalTime3[indeks] = 0;
                    totalTime4[indeks] = 0;
                    totalTime5[indeks] = 0;
                    totalTime6[indeks] = 0;
                    indeks++;
                }

                yearIndex++;
            }

            man = 5;

            // The query has no ORDER BY, so groups come in whatever order the database returns;
            // the group 50 total row reads the group 40 sums and holds the full figure only if 40
            // was walked first.
            ArrayList rekening = database.queryRekening("select * from rekening where kdrek in('40','50','51','52','60','70')");
            for (Object ob : rekening) {
                ArrayList rek = (ArrayList) ob;

                // man is raised before the heading, which leaves a blank row above each group.
                man += 1;
                row = sheet5.createRow(man);

                // The heading label is chosen by group code; each of the six codes the query asks
                // for has its own label.
                if (rek.get(0).equals("40")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.pendapatan));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("50")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.hpp));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("51")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.biayapenjualan));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("52")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.biayabeban));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("60")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.pendapatanluarusaha));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("70")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.biayaluarusaha));
                    cell.setCellStyle(cellStyle4);
                }

                for (int i = 0; i < indeks; i++) {
                }

                man += 1;

                ArrayList perkiraan = database.queryPerkiraan("select * from perkiraan where kdrek like '" + rek.get(0).toString() + "%' order by CAST(kdrek AS INTEGER) asc");
                for (Object o2 : perkiraan) {
                    ArrayList acc = (ArrayList) o2;

                    row = sheet5.createRow(man);
                    // Account names are indented with three spaces under the group heading and use
                    // the default cell style.
                    row.createCell(0).setCellValue("   " + acc.get(2).toString());

                    indeks = 0;
                    col = 0;
                    yearIndex = 0;
                    double allSaldo = 0;

                    for (int y = startYear; y <= endYear; y++) {
                        int firstMonth = y > startYear ? 1 : startMonth;
                        int lastMonth = y < endYear ? 12 : endMonth;

                        for (int x = firstMonth; x <= lastMonth; x++) {

                            masu = x + "";
                            sYear = y + "";

                            if (x == 12) {
                                keluar = "1";
                                eYear = (y + 1) + "";
                            } else {
                                keluar = (x + 1) + "";
                                eYear = y + "";
                            }

                            if (masu.length() == 1) {
                                masu = "0" + masu;
                            }

                            if (keluar.length() == 1) {
                                keluar = "0" + keluar;
                            }

                            // Account figures go only in the first column of each month pair (1,
                            // 3, 5 and so on).
                            if (indeks == 0) {
                                col = 1;
                            } else {
                                col += 2;
                            }

                            periodDebit = 0;
                            periodCredit = 0;

                            ArrayList a = database.queryJournal("select * from jurnal where perkiraan='" + acc.get(1).toString() + "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('" + sYear + "-" + masu + "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('" + eYear + "-" + keluar + "-01')");
                            for (Object o3 : a) {
                                periodDebit += Double.valueOf(((ArrayList) o3).get(4).toString());
                                periodCredit += Double.valueOf(((ArrayList) o3).get(5).toString());
                            }

                            double kd = periodDebit - periodCredit;
                            double saldo;

                            // A debit surplus is shown negative and a credit surplus positive, so
                            // revenue reads positive and costs negative: debit 300 on a cost
                            // account shows -300, credit 1000 on a revenue account shows 1000.
                            // saldo carries the same signed value into the group sum.
                            if (kd > 0) {
                                periodDebit = kd;
                                periodCredit = 0;

                                cell = row.createCell(col);
                                cell.setCellValue(-periodDebit);
                                cell.setCellStyle(cellStyle3);

                                saldo = 0 - Double.valueOf(periodDebit);
                            } else {
                                periodDebit = 0;
                                periodCredit = Math.abs(kd);

                                cell = row.createCell(col);
                                cell.setCellValue(periodCredit);
                                cell.setCellStyle(cellStyle3);

                                saldo = Double.valueOf(periodCredit) + 0;
                            }

                            // allSaldo sums the signed monthly nets; when it ends at zero, man
                            // does not move and the next account's row replaces this one.
                            allSaldo += kd;

                            // Group 50 feeds totalTime1 and 51 feeds totalTime3; totalTime2 is
                            // left for the sum computed in the group total row.
                            if (rek.get(0).equals("40")) {
                                totalTime0[indeks] = saldo + totalTime0[indeks];
                            } else if (rek.get(0).equals("50")) {
                                totalTime1[indeks] = saldo + totalTime1[indeks];
                            } else if (rek.get(0).equals("51")) {
                                totalTime3[indeks] = saldo + totalTime3[indeks];
                            } else if (rek.get(0).equals("52")) {
                                totalTime4[indeks] = saldo + totalTime4[indeks];
                            } else if (rek.get(0).equals("60")) {
                                totalTime5[indeks] = saldo + totalTime5[indeks];
                            } else if (rek.get(0).equals("70")) {
                                totalTime6[indeks] = saldo + totalTime6[indeks];
                            }

                            totaldebit[yearIndex][indeks] = totaldebit[yearIndex][indeks] + periodDebit;
                            totalkredit[yearIndex][indeks] = totaldebit[yearIndex][indeks] + periodCredit;

                            indeks++;
                        }

                        yearIndex++;
                    }

                    if (allSaldo != 0) {
                        man++;
                    }
                }

                // The group total row is written at man, just after the last kept account row.
                indeks = 0;
                row = sheet5.createRow(man);

                if (rek.get(0).equals("40")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.pendapatanbersih));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("50")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.labakotor));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("51")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.totbiayapenjualan));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("52")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.totbiayabeban));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("60")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.totpendapatanluarusaha));
                    cell.setCellStyle(cellStyle4);
                } else if (rek.get(0).equals("70")) {
                    cell = row.createCell(0);
                    cell.setCellValue(getResources().getString(R.string.totbiayaluarusaha));
                    cell.setCellStyle(cellStyle4);
                }

                // col starts at 0 and steps by 2 before each write, so totals land in the second
                // column of each month pair (2, 4 and so on) while account figures sit in the
                // first.
                col = 0;

                for (int y = startYear; y <= endYear; y++) {
                    int firstMonth = y > startYear ? 1 : startMonth;
                    int lastMonth = y < endYear ? 12 : endMonth;

                    for (int x = firstMonth; x <= lastMonth; x++) {
                        col += 2;

                        if (rek.get(0).equals("40")) {
                            cell = row.createCell(col);
                            cell.setCellValue(totalTime0[indeks]);
                            cell.setCellStyle(cellStyle4);
                        } else if (rek.get(0).equals("50")) {
                            // Group 50's total row shows totalTime0 plus totalTime1 rather than
                            // the group's own sum: revenue 1000 and costs -400 give 600.
                            totalTime2[indeks] = totalTime0[indeks] + totalTime1[indeks];

                            cell = row.createCell(col);
                            cell.setCellValue(totalTime2[indeks]);
                            cell.setCellStyle(cellStyle4);
                        } else if (rek.get(0).equals("51")) {
                            cell = row.createCell(col);
                            cell.setCellValue(totalTime3[indeks]);
                            cell.setCellStyle(cellStyle4);
                        } else if (rek.get(0).equals("52")) {
                            cell = row.createCell(col);
                            cell.setCellValue(totalTime4[indeks]);
                            cell.setCellStyle(cellStyle4);
                        } else if (rek.get(0).equals("60")) {
                            cell = row.createCell(col);
                            cell.setCellValue(totalTime5[indeks]);
                            cell.setCellStyle(cellStyle4);
                        } else if (rek.get(0).equals("70")) {
                            cell = row.createCell(col);
                            cell.setCellValue(totalTime6[indeks]);
                            cell.setCellStyle(cellStyle4);
                        }

                        indeks++;
                    }
                }

                // Moves past the total row; the next group's leading increment then leaves a blank
                // row.
                man += 1;
            }

            col = 0;
            indeks = 0;
            // totalLaba sums the monthly net profits for the two summary rows below.
            double totalLaba = 0;

            man += 1;
            row = sheet5.createRow(man);

            cell = row.createCell(0);
            cell.setCellValue(getResources().getString(R.string.lababersih));
            cell.setCellStyle(cellStyle4);

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    col += 2;

                    // Net profit per month adds totalTime2 to the remaining group sums, whose
                    // signs already follow the debit or credit side: 600, -100, -50, +20 and -10
                    // give 460.
                    totalTime7[indeks] = totalTime2[indeks] + totalTime3[indeks] + totalTime4[indeks] + totalTime5[indeks] + totalTime6[indeks];

                    cell = row.createCell(col);
                    cell.setCellValue(totalTime7[indeks]);
                    cell.setCellStyle(cellStyle4);

                    totalLaba += totalTime7[indeks];

                    // The result is stored per month in the laporan table under an unpadded
                    // month-year key such as 3-2019: an existing row is updated, otherwise
                    // insertProfitLoss adds one.
                    if (database.querySaldoPerkiraan("select * from laporan where tgl='" + x + "-" + y + "'").size() > 0) {
                        database.querySaldoPerkiraan("update laporan set labarugi='" + totalTime7[indeks] + "' where tgl='" + x + "-" + y + "'");
                    } else {
                        database.insertProfitLoss(x + "-" + y, totalTime7[indeks]);
                    }

                    indeks++;
                }
            }

            // Two empty rows separate the monthly net profit row from the summary.
            man += 3;
            row = sheet5.createRow(man);

            cell = row.createCell(0);
            cell.setCellValue(getResources().getString(R.string.totlababersih));
            cell.setCellStyle(cellStyle4);

            cell = row.createCell(2);
            cell.setCellValue(totalLaba);
            cell.setCellStyle(cellStyle4);

            row = sheet5.createRow(man + 1);

            cell = row.createCell(0);
            cell.setCellValue(getResources().getString(R.string.ratalababersih));
            cell.setCellStyle(cellStyle4);

            cell = row.createCell(2);
            // indeks now holds the number of months, so this is the mean monthly net profit: 460,
            // 200 and -60 over three months give a total of 600 and an average of 200.
            cell.setCellValue(totalLaba / indeks);
            cell.setCellStyle(cellStyle4);

            sheet5.setColumnWidth(0, 7500);

            // balance sheet
            sheet5 = workbook.createSheet(getResources().getString(R.string.laporanneraca));

            rowhead = sheet5.createRow(5);

            indeks = 0;
            col = 0;
            yearIndex = 0;

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    totaldebit[yearIndex][indeks] = 0;
                    totalkredit[yearIndex][indeks] = 0;

                    if (indeks == 0) {
                        col = 1;
                    } else {
                        col += 2;
                    }

                    cell = rowhead.createCell(col);
                    cell.setCellStyle(cellHeader);
                    cell.setCellValue(monthNames[x - 1] + " " + y);

                    sheet5.addMergedRegion(new CellRangeAddress(5, 5, col, col + 1));

                    rowhead.createCell(col + 1).setCellStyle(cellHeader);

                    indeks++;
                }

                yearIndex++;
            }

            cell = sheet5.createRow(0).createCell(0);
            cell.setCellValue(getResources().getString(R.string.lapneraca));
            cell.setCellStyle(cellStyle);
            sheet5.addMergedRegion(new CellRangeAddress(0, 0, 0, col + 1));

            Row rowNeraca = sheet5.createRow(1);
            cell = rowNeraca.createCell(0);
            cell.setCellValue(startMonth + "-" + startYear + " / " + endMonth + "-" + endYear);
            cell.setCellStyle(cellStyle2);
            sheet5.addMergedRegion(new CellRangeAddress(1, 1, 0, col + 1));

            perusahaanCount = database.countPerusahaan();
            if (perusahaanCount != 0) {
                ArrayList company = (ArrayList) database.queryPerusahaan("select * from perusahaan").get(0);

                cell = sheet5.createRow(2).createCell(0);
                cell.setCellValue(company.get(1).toString() + " " + company.get(2).toString());
                cell.setCellStyle(cellStyle2);
                sheet5.addMergedRegion(new CellRangeAddress(2, 2, 0, col + 1));

                rowNeraca = sheet5.createRow(3);
                cell = rowNeraca.createCell(0);
                cell.setCellValue(getResources().getString(R.string.telp) + ": " + company.get(3).toString() + "   " + getResources().getString(R.string.email) + ": " + company.get(4).toString());
                cell.setCellStyle(cellStyle2);
                sheet5.addMergedRegion(new CellRangeAddress(3, 3, 0, ++col));
            }

            // Arrays by month position: 7h sums group 10, 8h groups 11 and 12, 9h group 20, 10h
            // group 21, 11h and 12h group 30 plus net profit, 13h is 7h plus 8h, 14h is 9h plus
            // 10h plus 12h, and 15h collects the prive accounts of group 30.
            double[] totalTime7h = new double[indeks];
            double[] totalTime8h = new double[indeks];
            double[] totalTime9h = new double[indeks];
            double[] totalTime10h = new double[indeks];
            double[] totalTime11h = new double[indeks];
            double[] totalTime12h = new double[indeks];
            double[] totalTime13h = new double[indeks];
            double[] totalTime14h = new double[indeks];
            double[] totalTime15h = new double[indeks];

            indeks = 0;
            yearIndex = 0;

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    // The loop clears totalTime0 to totalTime6 and the h arrays, but not
                    // totalTime7, which must still hold the profit and loss figures when group 30
                    // is reached.
                    totaldebit[yearIndex][indeks] = 0;
                    totalkredit[yearIndex][indeks] = 0;
                    totalTime0[indeks] = 0;
                    totalTime1[indeks] = 0;
                    totalTime2[indeks] = 0;
                    totalTime3[indeks] = 0;
                    totalTime4[indeks] = 0;
                    totalTime5[indeks] = 0;
                    totalTime6[indeks] = 0;
                    totalTime7h[indeks] = 0;
                    totalTime8h[indeks] = 0;
                    totalTime9h[indeks] = 0;
                    totalTime10h[indeks] = 0;
                    totalTime11h[indeks] = 0;
                    totalTime12h[indeks] = 0;
                    totalTime13h[indeks] = 0;
                    totalTime14h[indeks] = 0;
                    totalTime15h[indeks] = 0;
                    indeks++;
                }

                yearIndex++;
            }

            // Rows start at 6, right below the month headings.
            man = 6;

            // profit and loss groups are walked first, but their totals here are never read: the
            // equity rows take the monthly net profit (totalTime7) from the profit and loss sheet
            ArrayList tag = database.queryRekening("select * from rekening where kdrek in('40','50','51','52','60','70','10','11','12','20','21','30') ORDER BY CASE kdrek WHEN '40' THEN '10' WHEN '50' THEN '11'  WHEN '51' THEN '12' WHEN '52' THEN '20' WHEN '60' THEN '21' WHEN '70' THEN '30' WHEN '10' THEN '40' WHEN '11' THEN '50' WHEN '12' THEN '51' WHEN '20' THEN '52' WHEN '21' THEN '60' WHEN '30' THEN '70' END");

            for (Object ob : tag) {
                ArrayList rek = (ArrayList) ob;

                // Only groups 10, 11, 12, 20, 21 and 30 write rows; the others are still walked
                // for their sums but leave nothing on this sheet.
                boolean balanceAccount = rek.get(0).equals("10") || rek.get(0).equals("11") || rek.get(0).equals("12") || rek.get(0).equals("20") || rek.get(0).equals("21") || rek.get(0).equals("30");

                if (balanceAccount) {

                    // Group 10 opens the first section with two heading rows and 11 adds one
                    // heading; 12 adds none, so its accounts continue under the 11 heading.
                    if (rek.get(0).equals("10")) {

                        cell = sheet5.createRow(man).createCell(0);
                        cell.setCellValue(getResources().getString(R.string.aktiva));
                        cell.setCellStyle(cellStyle4);

                        man++;

                        rowNeraca = sheet5.createRow(man);
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.aktivalancar));
                        cell.setCellStyle(cellStyle4);

                        man++;

                    } else if (rek.get(0).equals("11")) {

                        rowNeraca = sheet5.createRow(man);
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.aktivatetap));
                        cell.setCellStyle(cellStyle4);

                        man++;

                    } else if (rek.get(0).equals("20")) {

                        // The extra increment leaves a blank row between the row summing groups 10
                        // to 12 and the group 20 headings.
                        man++;

                        cell = sheet5.createRow(man).createCell(0);
                        cell.setCellValue(getResources().getString(R.string.hutmod));
                        cell.setCellStyle(cellStyle4);

                        man++;

                        rowNeraca = sheet5.createRow(man);
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.hutangjangpend));
                        cell.setCellStyle(cellStyle4);

                        man++;

                    } else if (rek.get(0).equals("21")) {

                        rowNeraca = sheet5.createRow(man);
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.hutangjangpanj));
                        cell.setCellStyle(cellStyle4);

                        man++;

                    } else if (rek.get(0).equals("30")) {

                        // Before group 30's rows are written, a first pass over its accounts
                        // builds the capital total per month, since that total has to include net
                        // profit.
                        indeks = 0;

                        for (int y = startYear; y <= endYear; y++) {
                            int firstMonth = y > startYear ? 1 : startMonth;
                            int lastMonth = y < endYear ? 12 : endMonth;

                            for (int x = firstMonth; x <= lastMonth; x++) {

                                masu = x + "";
                                sYear = y + "";

                                if (x == 12) {
                                    keluar = "1";
                                    eYear = (y + 1) + "";
                                } else {
                                    keluar = (x + 1) + "";
                                    eYear = y + "";
                                }

                                // The unpadded copies match the stored tgl form, as in 1-3-2019,
                                // for the exact-match lookups below.
                                String nextMonth = keluar;
                                String nextYear = eYear;

                                if (masu.length() == 1) {
                                    masu = "0" + masu;
                                }

                                if (keluar.length() == 1) {
                                    keluar = "0" + keluar;
                                }

                                // The group's accounts are queried again inside every month of
                                // this pass.
                                ArrayList perkiraan = database.queryPerkiraan("select * from perkiraan where kdrek like '" + rek.get(0).toString() + "%' order by CAST(kdrek AS INTEGER) asc");
                                for (Object o2 : perkiraan) {
                                    ArrayList acc = (ArrayList) o2;

                                    periodDebit = 0;
                                    periodCredit = 0;

                                    ArrayList a = database.queryJournal("select * from jurnal where perkiraan='" + acc.get(1).toString() + "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('" + sYear + "-" + masu + "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('" + eYear + "-" + keluar + "-01')");
                                    for (Object o3 : a) {
                                        periodDebit += Double.valueOf(((ArrayList) o3).get(4).toString());
                                        periodCredit += Double.valueOf(((ArrayList) o3).get(5).toString());
                                    }

                                    double kd = periodDebit - periodCredit;
                                    double saldo;

                                    // A debit surplus counts as negative capital and a credit
                                    // surplus as positive. Accounts other than 301 whose name
                                    // contains prive in any letter case also move totalTime15h,
                                    // down by a debit surplus and up by a credit surplus.
                                    if (kd >= 0) {
                                        periodDebit = kd;
                                        periodCredit = 0;

                                        saldo = 0 - Double.valueOf(periodDebit);

                                        if (periodDebit != 0 && rek.get(0).equals("30")) {
                                            if (!acc.get(1).toString().equals("301") && acc.get(2).toString().toLowerCase().contains("prive")) {
                                                totalTime15h[indeks] -= periodDebit;
                                            }
                                        }
                                    } else {
                                        periodDebit = 0;
                                        periodCredit = Math.abs(kd);

                                        saldo = Double.valueOf(periodCredit) + 0;

                                        if (periodCredit != 0 && rek.get(0).equals("30")) {
                                            if (!acc.get(1).toString().equals("301") && acc.get(2).toString().toLowerCase().contains("prive")) {
                                                totalTime15h[indeks] += periodCredit;
                                            }
                                        }
                                    }

                                    if (rek.get(0).equals("30")) {
                                        totalTime11h[indeks] = saldo + totalTime11h[indeks];
                                    }
                                }

                                // Adds the month's net profit to the summed group 30 balances;
                                // totalTime12h takes this value and is what the capital total row
                                // shows. Example: capital balances of 5000 and net profit of 460
                                // give 5460.
                                totalTime11h[indeks] += totalTime7[indeks];
                                totalTime12h[indeks] = totalTime11h[indeks];

                                // with an opening capital entry next month, capital is that entry plus private withdrawals
                                if (totalTime11h[indeks] != 0) {
                                    if (database.queryJournal("select * from jurnal where tgl='1-" + nextMonth + "-" + nextYear + "' and jurnal='" + openingJournal + "' and perkiraan like '30%'").size() != 0) {
                                        ArrayList f = database.queryJournal("select * from jurnal where tgl='1-" + nextMonth + "-" + nextYear + "' and jurnal='" + openingJournal + "' and perkiraan='301'");
                                        if (f.size() != 0 && totalTime15h[indeks] != 0) {
                                            ArrayList k = (ArrayList) f.get(0);
                                            if (Double.valueOf(k.get(5).toString()) > 0) {
                                                totalTime11h[indeks] = Double.valueOf(k.get(5).toString()) + totalTime15h[indeks];
                                            } else {
                                                totalTime11h[indeks] = Double.valueOf(k.get(4).toString()) + totalTime15h[indeks];
                                            }
                                        }
                                    }
                                }

                                indeks++;
                            }
                        }

                        // man++ leaves a blank row before the capital heading.
                        man++;

                        rowNeraca = sheet5.createRow(man);
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.modal));
                        cell.setCellStyle(cellStyle4);

                        man++;
                    }
                }

                // Every walked group, balance or not, runs through its accounts here; for the
                // profit and loss groups the figures only feed totalTime0 to totalTime6 and no
                // cell is written.
                ArrayList perkiraan = database.queryPerkiraan("select * from perkiraan where kdrek like '" + rek.get(0).toString() + "%' order by CAST(kdrek AS INTEGER) asc");
                for (Object o2 : perkiraan) {
                    ArrayList acc = (ArrayList) o2;

                    if (balanceAccount) {
                        // A row is created per account only for balance groups; it is kept only
                        // when the account's monthly nets do not sum to zero.
                        rowNeraca = sheet5.createRow(man);
                        rowNeraca.createCell(0).setCellValue("   " + acc.get(2).toString());
                    }

                    indeks = 0;
                    col = 0;
                    yearIndex = 0;
                    double allSaldo = 0;

                    for (int y = startYear; y <= endYear; y++) {
                        int firstMonth = y > startYear ? 1 : startMonth;
                        int lastMonth = y < endYear ? 12 : endMonth;

                        for (int x = firstMonth; x <= lastMonth; x++) {

                            masu = x + "";
                            sYear = y + "";

                            if (x == 12) {
                                keluar = "1";
                                eYear = (y + 1) + "";
                            } else {
                                keluar = (x + 1) + "";
                                eYear = y + "";
                            }

                            if (masu.length() == 1) {
                                masu = "0" + masu;
                            }

                            if (keluar.length() == 1) {
                                keluar = "0" + keluar;
                            }

                            if (indeks == 0) {
                                col = 1;
                            } else {
                                col += 2;
                            }

                            periodDebit = 0;
                            periodCredit = 0;

                            ArrayList a = database.queryJournal("select * from jurnal where perkiraan='" + acc.get(1).toString() + "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('" + sYear + "-" + masu + "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('" + eYear + "-" + keluar + "-01')");
                            for (Object o3 : a) {
                                periodDebit += Double.valueOf(((ArrayList) o3).get(4).toString());
                                periodCredit += Double.valueOf(((ArrayList) o3).get(5).toString());
                            }

                            double kd = periodDebit - periodCredit;
                            double saldo;

                            // Groups 10 to 12 show a debit surplus positive and a credit surplus
                            // negative; groups 20, 21 and 30 the reverse. An account with debit
                            // 500 and credit 200 in group 10 shows 300; one with credit 1000 in
                            // group 21 shows 1000.
                            if (kd >= 0) {
                                periodDebit = kd;
                                periodCredit = 0;

                                if (rek.get(0).equals("10") || rek.get(0).equals("11") || rek.get(0).equals("12")) {
                                    saldo = Double.valueOf(periodDebit) + 0;

                                    cell = rowNeraca.createCell(col);
                                    cell.setCellValue(periodDebit);
                                    cell.setCellStyle(cellStyle3);

                                } else if (rek.get(0).equals("20") || rek.get(0).equals("21") || rek.get(0).equals("30")) {
                                    saldo = 0 - Double.valueOf(periodDebit);

                                    cell = rowNeraca.createCell(col);
                                    cell.setCellValue(-periodDebit);
                                    cell.setCellStyle(cellStyle3);

                                } else {
                                    saldo = 0 - Double.valueOf(periodDebit);
                                }
                            } else {
                                periodDebit = 0;
                                periodCredit = Math.abs(kd);

                                if (rek.get(0).equals("10") || rek.get(0).equals("11") || rek.get(0).equals("12")) {
                                    saldo = 0 - Double.valueOf(periodCredit);

                                    cell = rowNeraca.createCell(col);
                                    cell.setCellValue(-periodCredit);
                                    cell.setCellStyle(cellStyle3);

                                } else if (rek.get(0).equals("20") || rek.get(0).equals("21") || rek.get(0).equals("30")) {
                                    saldo = Double.valueOf(periodCredit) + 0;

                                    cell = rowNeraca.createCell(col);
                                    cell.setCellValue(periodCredit);
                                    cell.setCellStyle(cellStyle3);

                                } else {
                                    saldo = Double.valueOf(periodCredit) + 0;
                                }
                            }

                            allSaldo += kd;

                            if (rek.get(0).equals("40")) {
                                totalTime0[indeks] += saldo;
                            } else if (rek.get(0).equals("50")) {
                                totalTime1[indeks] += saldo;
                            } else if (rek.get(0).equals("51")) {
                                totalTime3[indeks] += saldo;
                            } else if (rek.get(0).equals("52")) {
                                totalTime4[indeks] += saldo;
                            } else if (rek.get(0).equals("60")) {
                                totalTime5[indeks] += saldo;
                            } else if (rek.get(0).equals("70")) {
                                totalTime6[indeks] += saldo;
                            }

                            // Groups 11 and 12 share totalTime8h, so both go into one total
                            // written on the group 12 total row; group 30 is not summed here
                            // because its total came from the first pass.
                            if (rek.get(0).equals("10")) {
                                totalTime7h[indeks] = saldo + totalTime7h[indeks];
                            } else if (rek.get(0).equals("11") || rek.get(0).equals("12")) {
                                totalTime8h[indeks] = saldo + totalTime8h[indeks];
                            } else if (rek.get(0).equals("20")) {
                                totalTime9h[indeks] = saldo + totalTime9h[indeks];
                            } else if (rek.get(0).equals("21")) {
                                totalTime10h[indeks] = saldo + totalTime10h[indeks];
                            }

                            totaldebit[yearIndex][indeks] = totaldebit[yearIndex][indeks] + periodDebit;
                            totalkredit[yearIndex][indeks] = totaldebit[yearIndex][indeks] + periodCredit;

                            if (Integer.valueOf(acc.get(1).toString().substring(0, 1)) < 3 && periodDebit == 0) {
                            }

                            indeks++;
                        }

                        yearIndex++;
                    }

                    // allSaldo sums the signed monthly nets; when it ends at zero, man does not
                    // move and the next account's row replaces this one.
                    if (balanceAccount && allSaldo != 0) {
                        man++;
                    }
                }

                if (balanceAccount) {

                    // Closing rows: 10, 12, 20 and 21 get a labelled total, 30 gets a net profit
                    // row and then a labelled total, and 11 gets an empty row that group 12's
                    // first account replaces because man is not advanced for 11.
                    rowNeraca = sheet5.createRow(man);

                    if (rek.get(0).equals("10")) {
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.totaktivalancar));
                        cell.setCellStyle(cellStyle4);

                        // Group 10 advances man twice, here and after its totals, leaving a blank
                        // row; the totals still land in the labelled row because rowNeraca keeps
                        // pointing to it. Group 20 below works the same way.
                        man++;
                    } else if (rek.get(0).equals("12")) {
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.totaktivatetap));
                        cell.setCellStyle(cellStyle4);

                    } else if (rek.get(0).equals("20")) {
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.tothutangjangpend));
                        cell.setCellStyle(cellStyle4);

                        man++;
                    } else if (rek.get(0).equals("21")) {
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.tothutangjangpanj));
                        cell.setCellStyle(cellStyle4);

                    } else if (rek.get(0).equals("30")) {

                        // The net profit line under capital shows totalTime7 in the first column
                        // of each month pair, beside the account figures, while the capital total
                        // uses the second.
                        rowNeraca.createCell(0).setCellValue("   " + getResources().getString(R.string.lababersihsmall));

                        indeks = 0;
                        col = 0;

                        for (int y = startYear; y <= endYear; y++) {
                            int firstMonth = y > startYear ? 1 : startMonth;
                            int lastMonth = y < endYear ? 12 : endMonth;

                            for (int x = firstMonth; x <= lastMonth; x++) {
                                if (indeks == 0) {
                                    col = 1;
                                } else {
                                    col += 2;
                                }

                                cell = rowNeraca.createCell(col);
                                cell.setCellValue(totalTime7[indeks]);
                                cell.setCellStyle(cellStyle3);

                                indeks++;
                            }
                        }

                        man++;

                        rowNeraca = sheet5.createRow(man);
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.totmodal));
                        cell.setCellStyle(cellStyle4);
                    }

                    indeks = 0;
                    col = 0;

                    // Totals go in col + 1, the second column of each month pair, so they stand
                    // apart from the account figures in the first.
                    for (int y = startYear; y <= endYear; y++) {
                        int firstMonth = y > startYear ? 1 : startMonth;
                        int lastMonth = y < endYear ? 12 : endMonth;

                        for (int x = firstMonth; x <= lastMonth; x++) {
                            if (indeks == 0) {
                                col = 1;
                            } else {
                                col += 2;
                            }

                            if (rek.get(0).equals("10")) {
                                cell = rowNeraca.createCell(col + 1);
                                cell.setCellValue(totalTime7h[indeks]);
                                cell.setCellStyle(cellStyle3);
                            } else if (rek.get(0).equals("12")) {
                                cell = rowNeraca.createCell(col + 1);
                                cell.setCellValue(totalTime8h[indeks]);
                                cell.setCellStyle(cellStyle3);
                            } else if (rek.get(0).equals("20")) {
                                cell = rowNeraca.createCell(col + 1);
                                cell.setCellValue(totalTime9h[indeks]);
                                cell.setCellStyle(cellStyle3);
                            } else if (rek.get(0).equals("21")) {
                                cell = rowNeraca.createCell(col + 1);
                                cell.setCellValue(totalTime10h[indeks]);
                                cell.setCellStyle(cellStyle3);
                            } else if (rek.get(0).equals("30")) {
                                cell = rowNeraca.createCell(col + 1);
                                cell.setCellValue(totalTime12h[indeks]);
                                cell.setCellStyle(cellStyle3);
                            }

                            indeks++;
                        }
                    }

                    // After group 12, one more row adds groups 10 to 12 per month, totalTime7h
                    // plus totalTime8h: 3000 and 12000 give 15000.
                    if (rek.get(0).equals("12")) {
                        indeks = 0;
                        col = 0;
                        man++;

                        rowNeraca = sheet5.createRow(man);
                        cell = rowNeraca.createCell(0);
                        cell.setCellValue(getResources().getString(R.string.totaktiva));
                        cell.setCellStyle(cellStyle4);

                        for (int y = startYear; y <= endYear; y++) {
                            int firstMonth = y > startYear ? 1 : startMonth;
                            int lastMonth = y < endYear ? 12 : endMonth;

                            for (int x = firstMonth; x <= lastMonth; x++) {
                                if (indeks == 0) {
                                    col = 1;
                                } else {
                                    col += 2;
                                }

                                if (rek.get(0).equals("12")) {
                                    totalTime13h[indeks] = totalTime7h[indeks] + totalTime8h[indeks];

                                    cell = rowNeraca.createCell(col + 1);
                                    cell.setCellValue(totalTime13h[indeks]);
                                    cell.setCellStyle(cellStyle4);
                                }

                                indeks++;
                            }
                        }
                    }

                    if (!rek.get(0).equals("11")) {
                        man++;
                    }
                }

                if (rek.get(0).equals("50")) {

                    indeks = 0;

                    for (int y = startYear; y <= endYear; y++) {
                        int firstMonth = y > startYear ? 1 : startMonth;
                        int lastMonth = y < endYear ? 12 : endMonth;

                        for (int x = firstMonth; x <= lastMonth; x++) {
                            if (rek.get(0).equals("50")) {
                                totalTime2[indeks] = totalTime0[indeks] + totalTime1[indeks];
                            }

                            indeks++;
                        }
                    }
                }
            }

            indeks = 0;
            col = 0;

            // The closing row sits below the capital total and adds groups 20, 21 and 30 per
            // month: 2000, 5000 and 5460 give 12460.
            rowNeraca = sheet5.createRow(man);

            cell = rowNeraca.createCell(0);
            cell.setCellValue(getResources().getString(R.string.tothutmod));
            cell.setCellStyle(cellStyle4);

            for (int y = startYear; y <= endYear; y++) {
                int firstMonth = y > startYear ? 1 : startMonth;
                int lastMonth = y < endYear ? 12 : endMonth;

                for (int x = firstMonth; x <= lastMonth; x++) {
                    if (indeks == 0) {
                        col = 1;
                    } else {
                        col += 2;
                    }

                    totalTime14h[indeks] = totalTime9h[indeks] + totalTime10h[indeks] + totalTime12h[indeks];

                    cell = rowNeraca.createCell(col + 1);
                    cell.setCellValue(totalTime14h[indeks]);
                    cell.setCellStyle(cellStyle4);

                    indeks++;
                }
            }

            sheet5.setColumnWidth(0, 7500);

            // The workbook goes to the ZalroNor folder of external storage, and spaces in the
            // company name become underscores. A company "x y" exporting 3-2019 to 6-2019 gives
            // Laporan_x_y_3-2019_6-2019.xls.
            final File file = new File(Environment.getExternalStorageDirectory() + "/ZalroNor/Laporan_" + companyName.replace(" ", "_") + "_" + startMonth + "-" + startYear + "_" + endMonth + "-" + endYear + ".xls");
            // fos stays null until the stream opens, so the finally block closes only a stream
            // that was actually opened.
            FileOutputStream fos = null;

            try {
                // A failure to open or write the file, such as a missing folder, ends in this
                // inner catch, which shows the export failure toast instead of the dialog.
                fos = new FileOutputStream(file);
                workbook.write(fos);

                // The dialog is built through runOnUiThread, so it is created on the UI thread
                // whichever thread runs this method.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LaporanActivity.this);
                        builder1.setMessage(getResources().getString(R.string.fileexport) + " " + file.getAbsolutePath() + " " + getResources().getString(R.string.wbuka));
                        builder1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK asks the system to open the file with an app that handles
                                // application/vnd.ms-excel; if startActivity throws, for example
                                // when no such app exists, the exception is dropped and nothing is
                                // shown.
                                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                                objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                objIntent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                                try {
                                    startActivity(objIntent);
                                } catch (Exception e1) {

                                }
                            }
                        });
                        // Cancel only dismisses the dialog; the file stays saved.
                        builder1.setNegativeButton(R.string.batal, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder1.create().show();
                    }
                });
            } catch (Exception e) {
                runOnUiThread(new ReportExportFailedToast(this));
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {

                    }
                }
            }

        } catch (Exception e) {

            // Any failure while building the sheets, such as a missing perkiraan row or an amount
            // that is not a number, lands here and shows the R.string.gagal message with a single
            // OK button; no file is written in that case.
            runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LaporanActivity.this);
                    builder.setMessage(getResources().getString(R.string.gagal));
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Computes a yearly figure from the revenue accounts for the given year, derives a final tax
     * from it, and writes both into a copy of the spt.xls asset saved under the ZalroNor folder,
     * then offers to open it. years is parsed with Integer.parseInt before any try block, so a
     * non-numeric value throws out of the method; the template writes take its third and fourth
     * characters as the year's last two digits.
     */
    public void exportSpt(String years) {

        // header2 and header3 split the year's revenue figure into January to June and July to
        // December; only the 2018 tax uses them.
        double header2 = 0;
        double header3 = 0;

        cumulativeTotal = 0;
        cumulativeProfit = 0;

        periodDebit = 0;
        periodCredit = 0;

        // For each month: net every account's lines for that month, write the nets back to the
        // account, then read the revenue accounts to get the month's figure.
        for (int x1 = 1; x1 <= 12; x1++) {

            ArrayList perkiraan = database.queryPerkiraan("select * from perkiraan order by kdrek asc");
            for (Object o1 : perkiraan) {

                // tgl is matched by its unpadded month-year ending, so the pattern for month 1 of
                // 2019 matches 5-1-2019 but not 5-11-2019.
                ArrayList a = database.queryJournal("select * from jurnal where perkiraan='" + ((ArrayList) o1).get(1).toString() + "' and tgl like '%-" + x1 + "-" + years + "' order by tgl asc");
                for (Object o3 : a) {

                    periodDebit += Double.valueOf(((ArrayList) o3).get(4).toString());
                    periodCredit += Double.valueOf(((ArrayList) o3).get(5).toString());
                }

                // Same netting as the trial balance: debit 700 and credit 200 give a debit of 500
                // and a credit of 0.
                double kd = periodDebit - periodCredit;
                if (kd > 0) {
                    periodDebit = kd;
                    periodCredit = 0;
                } else {
                    periodDebit = 0;
                    periodCredit = Math.abs(kd);
                }

                // yearDebit and yearCredit grow by every account's monthly net.
                yearDebit += periodDebit;
                yearCredit += periodCredit;

                // The month's nets go back into saldod and saldok before the revenue accounts are
                // read below.
                database.queryPerkiraan("update perkiraan set saldod='" + periodDebit + "',saldok='" + periodCredit + "' where kdrek='" + ((ArrayList) o1).get(1).toString() + "'");

                // Cleared so the next account starts summing from zero.
                periodDebit = 0;
                periodCredit = 0;
            }

            double kd = 0;

            // For each revenue account, code starting 40, the value at index 3 is subtracted when
            // it is non-zero, otherwise the value at index 4 is added: values 0 and 1500 add 1500
            // to kd.
            ArrayList pendapatan = database.queryPerkiraan("select * from perkiraan where kdrek like '40%' order by kdrek asc");
            for (Object o2 : pendapatan) {
                if (Double.valueOf(((ArrayList) o2).get(3).toString()) != 0) {
                    kd = kd - Double.valueOf(((ArrayList) o2).get(3).toString());
                } else if (Double.valueOf(((ArrayList) o2).get(4).toString()) != 0) {
                    kd = kd + Double.valueOf(((ArrayList) o2).get(4).toString());
                }
            }

            // Only for 2018 is the monthly figure also split into first and second half of the
            // year.
            if (x1 <= 6 && Integer.parseInt(years) == 2018) {
                header2 += kd;
            }

            if (x1 > 6 && Integer.parseInt(years) == 2018) {
                header3 += kd;
            }

            // cumulativeProfit ends as the sum of the twelve monthly figures.
            cumulativeProfit = kd + cumulativeProfit;
        }

        // final income tax: 1% before 2018, mixed in 2018, 0.5% afterwards
        double pphTerutang;
        // Examples: a total of 10,000,000 gives 100,000 before 2018 and 50,000 after it; in 2018,
        // 4,000,000 in the first half and 6,000,000 in the second give 40,000 + 30,000 = 70,000.
        if (Integer.parseInt(years) < 2018) {
            pphTerutang = cumulativeProfit * 0.01;
        } else if (Integer.parseInt(years) == 2018) {
            pphTerutang = (0.01 * header2) + (0.005 * header3);
        } else {
            pphTerutang = cumulativeProfit * 0.005;
        }

        // A negative result is floored at zero.
        if (pphTerutang < 0) {
            pphTerutang = 0;
        }

        String fileName = Environment.getExternalStorageDirectory() + "/ZalroNor/SPT_" + years + "-" + companyName.replace(" ", "_") + ".xls";

        AssetManager assetManager = getAssets();
        FileOutputStream os = null;

        try {
            // The template is opened from the app's assets on each call; a failure to open or
            // parse it ends in the outer catch, which only prints the stack trace.
            InputStream is = assetManager.open("spt.xls");
            sptWorkbook = new HSSFWorkbook(is);

            // The template must hold at least six sheets, and every row and cell addressed below
            // must already exist in it, since POI's getRow and getCell return null for undefined
            // ones.
            Sheet tab1 = sptWorkbook.getSheetAt(0);
            Sheet tab2 = sptWorkbook.getSheetAt(1);
            Sheet tab3 = sptWorkbook.getSheetAt(2);
            Sheet tab4 = sptWorkbook.getSheetAt(3);
            Sheet tab5 = sptWorkbook.getSheetAt(4);
            Sheet tab6 = sptWorkbook.getSheetAt(5);

            // years.substring(2, 3) and substring(3, 4) are the year's last two digits, one per
            // cell: for 2019 they are 1 and 9.
            tab1.getRow(2).getCell(35).setCellValue(years.substring(2, 3));
            tab1.getRow(2).getCell(37).setCellValue(years.substring(3, 4));

            // Row 5 receives the digits 0 and 1, the two year digits, then 1 and 2 and the year
            // digits again, one digit per cell, spelling 01 and 12 each followed by the short
            // year.
            tab1.getRow(5).getCell(31).setCellValue(0);
            tab1.getRow(5).getCell(32).setCellValue(1);
            tab1.getRow(5).getCell(33).setCellValue(years.substring(2, 3));
            tab1.getRow(5).getCell(34).setCellValue(years.substring(3, 4));
            tab1.getRow(5).getCell(36).setCellValue(1);
            tab1.getRow(5).getCell(37).setCellValue(2);
            tab1.getRow(5).getCell(38).setCellValue(years.substring(2, 3));
            tab1.getRow(5).getCell(39).setCellValue(years.substring(3, 4));

            // The other five sheets get the same digits at their own fixed cell positions, which
            // differ from sheet to sheet.
            tab2.getRow(2).getCell(35).setCellValue(years.substring(2, 3));
            tab2.getRow(2).getCell(37).setCellValue(years.substring(3, 4));

            tab2.getRow(5).getCell(31).setCellValue(0);
            tab2.getRow(5).getCell(32).setCellValue(1);
            tab2.getRow(5).getCell(33).setCellValue(years.substring(2, 3));
            tab2.getRow(5).getCell(34).setCellValue(years.substring(3, 4));
            tab2.getRow(5).getCell(36).setCellValue(1);
            tab2.getRow(5).getCell(37).setCellValue(2);
            tab2.getRow(5).getCell(38).setCellValue(years.substring(2, 3));
            tab2.getRow(5).getCell(39).setCellValue(years.substring(3, 4));

            tab3.getRow(2).getCell(33).setCellValue(years.substring(2, 3));
            tab3.getRow(2).getCell(35).setCellValue(years.substring(3, 4));

            tab3.getRow(6).getCell(29).setCellValue(0);
            tab3.getRow(6).getCell(30).setCellValue(1);
            tab3.getRow(6).getCell(31).setCellValue(years.substring(2, 3));
            tab3.getRow(6).getCell(32).setCellValue(years.substring(3, 4));
            tab3.getRow(6).getCell(34).setCellValue(1);
            tab3.getRow(6).getCell(35).setCellValue(2);
            tab3.getRow(6).getCell(36).setCellValue(years.substring(2, 3));
            tab3.getRow(6).getCell(37).setCellValue(years.substring(3, 4));

            tab4.getRow(2).getCell(34).setCellValue(years.substring(2, 3));
            tab4.getRow(2).getCell(36).setCellValue(years.substring(3, 4));

            tab4.getRow(5).getCell(30).setCellValue(0);
            tab4.getRow(5).getCell(31).setCellValue(1);
            tab4.getRow(5).getCell(32).setCellValue(years.substring(2, 3));
            tab4.getRow(5).getCell(33).setCellValue(years.substring(3, 4));
            tab4.getRow(5).getCell(35).setCellValue(1);
            tab4.getRow(5).getCell(36).setCellValue(2);
            tab4.getRow(5).getCell(37).setCellValue(years.substring(2, 3));
            tab4.getRow(5).getCell(38).setCellValue(years.substring(3, 4));

            tab5.getRow(2).getCell(35).setCellValue(years.substring(2, 3));
            tab5.getRow(2).getCell(37).setCellValue(years.substring(3, 4));

            tab5.getRow(5).getCell(31).setCellValue(0);
            tab5.getRow(5).getCell(32).setCellValue(1);
            tab5.getRow(5).getCell(33).setCellValue(years.substring(2, 3));
            tab5.getRow(5).getCell(34).setCellValue(years.substring(3, 4));
            tab5.getRow(5).getCell(36).setCellValue(1);
            tab5.getRow(5).getCell(37).setCellValue(2);
            tab5.getRow(5).getCell(38).setCellValue(years.substring(2, 3));
            tab5.getRow(5).getCell(39).setCellValue(years.substring(3, 4));

            tab6.getRow(2).getCell(42).setCellValue(years.substring(2, 3));
            tab6.getRow(2).getCell(44).setCellValue(years.substring(3, 4));

            tab6.getRow(5).getCell(38).setCellValue(0);
            tab6.getRow(5).getCell(39).setCellValue(1);
            tab6.getRow(5).getCell(40).setCellValue(years.substring(2, 3));
            tab6.getRow(5).getCell(41).setCellValue(years.substring(3, 4));
            tab6.getRow(5).getCell(43).setCellValue(1);
            tab6.getRow(5).getCell(44).setCellValue(2);
            tab6.getRow(5).getCell(45).setCellValue(years.substring(2, 3));
            tab6.getRow(5).getCell(46).setCellValue(years.substring(3, 4));

            // Row index 37 is spreadsheet row 38 and column 19 is T, so the yearly figure lands in
            // T38 merged through AD38 and the tax in AE38 merged through AN38; createCell replaces
            // whatever cell the template had there.
            tab5.getRow(37).createCell(19).setCellValue(cumulativeProfit);
            tab5.addMergedRegion(CellRangeAddress.valueOf("T38:AD38"));

            tab5.getRow(37).createCell(30).setCellValue(pphTerutang);
            tab5.addMergedRegion(CellRangeAddress.valueOf("AE38:AN38"));

            try {
                // The file goes to the ZalroNor folder of external storage, named
                // SPT_<year>-<company>.xls with spaces in the company name turned into
                // underscores. A failure to open or write it shows the export failure toast
                // instead of the dialog.
                os = new FileOutputStream(fileName);
                sptWorkbook.write(os);

                // A final copy of the path for the anonymous classes below.
                final String pobj = fileName;

                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LaporanActivity.this);
                        builder1.setMessage(getResources().getString(R.string.fileexport) + " " + pobj + " " + getResources().getString(R.string.wbuka));
                        builder1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the saved file the same way as the report export does.
                                File file = new File(pobj);
                                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                                objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                objIntent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                                try {
                                    startActivity(objIntent);
                                } catch (Exception e1) {

                                }
                            }
                        });
                        builder1.setNegativeButton(R.string.batal, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alertDialog1 = builder1.create();

                        alertDialog1.show();
                    }
                });
            } catch (Exception e) {
                runOnUiThread(new ReportExportFailedToast(this));
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {

                    }
                }
            }

        } catch (Exception e) {

            // Template failures only print a stack trace; the user sees neither a dialog nor a
            // toast.
            e.printStackTrace();
        }
    }

    /**
     * Opens BukuBesarActivity with request code 1, the code every report button here uses.
     */
    public void clickLapBb(View v) {
        Intent openLedger;

        openLedger = new Intent();
        openLedger = new Intent(getApplicationContext(), BukuBesarActivity.class);

        startActivityForResult(openLedger, 1);
    }

    /**
     * Opens BukuHPActivity with the extra buku set to hutang; clickLapPiutang opens the same
     * screen and differs only in that extra value.
     */
    public void clickLapHutang(View v) {
        Intent intent;

        intent = new Intent();
        intent = new Intent(getApplicationContext(), BukuHPActivity.class);
        intent.putExtra("buku", "hutang");

        startActivityForResult(intent, 1);
    }

    public void clickLapPiutang(View v) {
        Intent intent;

        intent = new Intent();
        intent = new Intent(getApplicationContext(), BukuHPActivity.class);
        intent.putExtra("buku", "piutang");

        startActivityForResult(intent, 1);
    }

    /**
     * This and the handlers below each start one report screen with request code 1 and no extras.
     */
    public void clickLapJur(View v) {
        Intent intent;

        intent = new Intent();
        intent = new Intent(getApplicationContext(), LaporanJurnalActivity.class);

        startActivityForResult(intent, 1);
    }

    public void clickLapLr(View v) {
        Intent intent;

        intent = new Intent();
        intent = new Intent(getApplicationContext(), LabaRugiActivity.class);

        startActivityForResult(intent, 1);
    }

    public void clickLapN(View v) {
        Intent intent;

        intent = new Intent();
        intent = new Intent(getApplicationContext(), LaporanNeracaActivity.class);

        startActivityForResult(intent, 1);
    }

    public void clickLapNs(View v) {
        Intent intent;

        intent = new Intent();
        intent = new Intent(getApplicationContext(), NeracaSaldoActivity.class);

        startActivityForResult(intent, 1);
    }

    public void clickLapPer(View v) {
        Intent intent;

        intent = new Intent();
        intent = new Intent(getApplicationContext(), LaporanPeriodeActivity.class);

        startActivityForResult(intent, 1);
    }

    /**
     * Shows the export dialog: month and year spinners for the start, a slash, then month and year
     * spinners for the end, preselected to the current month and to a year chosen from the
     * journal's years. The OK listener receives all four spinners.
     */
    public void clicklapExport(View v) {

        final LinearLayout layout1 = new LinearLayout(v.getContext());
        layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setGravity(Gravity.CENTER);

        // Width 1 with weight 1 lets the four spinners share the row's width about equally, while
        // the slash keeps its own width.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        TextView tv = new TextView(v.getContext());
        tv.setText("/");
        tv.setPadding(5, 0, 5, 0);

        final Spinner spinner = new Spinner(v.getContext());
        final Spinner spinner2 = new Spinner(v.getContext());

        spinner.setLayoutParams(params);
        spinner2.setLayoutParams(params);

        // Both month spinners share one adapter, so position 0 is January in each, and selecting
        // position month picks the current month because month is zero-based.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i <= 11; i++) {
            list.add("" + monthNames[i]);
        }
        ArrayAdapter<String> adapters = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapters);
        spinner.setSelection(month);

        spinner2.setAdapter(adapters);
        spinner2.setSelection(month);

        final Spinner spinnerYear = new Spinner(v.getContext());
        final Spinner spinnerYear2 = new Spinner(v.getContext());

        List<String> list2 = new ArrayList<String>();

        selectedIndex = 0;

        // Grouping by the year yields one row per year, newest first. Column 1 is the stored
        // d-m-yyyy text, so split element 2 is the year.
        ArrayList f = database.queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
        // With no journal lines the list holds only the current year.
        if (f.size() == 0) {

            list2.add("" + currentYear);

        } else {

            int ind = 0;
            for (int i = 0; i < f.size(); i++) {
                ArrayList e = (ArrayList) f.get(i);
                String[] v0 = e.get(1).toString().split("-");

                // While walking years newest first, the current year is inserted just before the
                // first journal year older than it, so it appears even when no line is dated in
                // it. With current year 2020, journal years 2021 and 2019 give 2021, 2020, 2019
                // and select 2020 at position 1; years 2019 and 2017 give 2020, 2019, 2017 with
                // position 0.
                if (!v0[2].equals(currentYear + "") && list2.contains(currentYear + "") == false) {
                    if (Integer.valueOf(v0[2]) < currentYear) {
                        list2.add("" + currentYear);
                        selectedIndex = ind;
                        ind++;
                    }
                }

                if (list2.contains(v0[2]) == false) {
                    list2.add("" + v0[2]);
                    // Selection takes the current year when year equals it, otherwise the year
                    // held in the year field.
                    if (Integer.valueOf(v0[2]) == currentYear && currentYear == year) {
                        selectedIndex = ind;
                    }
                    if (Integer.valueOf(v0[2]) == year && currentYear != year) {
                        selectedIndex = ind;
                    }
                    ind++;
                }
            }

        }

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(adapter2);
        spinnerYear.setSelection(selectedIndex);

        spinnerYear2.setAdapter(adapter2);
        spinnerYear2.setSelection(selectedIndex);

        layout1.addView(spinner);
        layout1.addView(spinnerYear);
        layout1.addView(tv);
        layout1.addView(spinner2);
        layout1.addView(spinnerYear2);

        // In the current year (or later) a month picker may not go past the current month.
        spinner.setOnItemSelectedListener(new ReportStartMonthClampListener(this, spinnerYear, spinner));
        spinnerYear.setOnItemSelectedListener(new ReportStartYearClampListener(this, spinnerYear, spinner));
        spinner2.setOnItemSelectedListener(new ReportEndMonthClampListener(this, spinnerYear2, spinner2));
        spinnerYear2.setOnItemSelectedListener(new ReportEndYearClampListener(this, spinnerYear2, spinner2));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.exportxls));
        builder.setView(layout1);

        String.valueOf(spinner.getSelectedItemPosition() + 1);
        spinnerYear.getSelectedItem().toString();

        // ReportExportDialogListener gets the four spinners, the only route by which the chosen
        // period leaves this method.
        builder.setPositiveButton(R.string.ok, new ReportExportDialogListener(this, spinner, spinner2, spinnerYear, spinnerYear2));

        builder.setNegativeButton(R.string.batal, new ReportDialogCancelListener(this));

        builder.show();

    }

    /**
     * Builds the same year list as the export dialog, with one spinner and a local ind in place of
     * selectedIndex, and hands the spinner to ReportFileDialogListener for the OK button.
     */
    public void clicklapSPT(View v) {

        int ind = 0;
        final Spinner spinnerYear = new Spinner(this);

        List<String> list2 = new ArrayList<String>();

        ArrayList f = database.queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");

        if (f.size() == 0) {

            list2.add("" + currentYear);

        } else {

            int indexs = 0;
            for (int i = 0; i < f.size(); i++) {
                ArrayList e = (ArrayList) f.get(i);
                String[] v0 = e.get(1).toString().split("-");

                if (!v0[2].equals(currentYear + "") && list2.contains(currentYear + "") == false) {
                    if (Integer.valueOf(v0[2]) < currentYear) {
                        list2.add("" + currentYear);
                        ind = indexs;
                        indexs++;
                    }
                }

                if (list2.contains(v0[2]) == false) {
                    list2.add("" + v0[2]);

                    if (Integer.valueOf(v0[2]) == currentYear && currentYear == year) {
                        ind = indexs;
                    }
                    if (Integer.valueOf(v0[2]) == year && currentYear != year) {
                        ind = indexs;
                    }
                    indexs++;
                }
            }

        }

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(adapter2);
        spinnerYear.setSelection(ind);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.sptpphop) + " " + getResources().getString(R.string.tahun));
        builder.setView(spinnerYear);

        builder.setPositiveButton(R.string.ok, new ReportFileDialogListener(this, spinnerYear));

        builder.setNegativeButton(R.string.batal, new ReportNoopDialogListener(this));

        builder.show();

    }

    /**
     * Closes the navigation drawer created in onCreate.
     */
    public void onClickKembali(View v) {
        navHelper.closeDrawer();
    }

    /**
     * Sets up everything the other methods read, in order: the active user, the ledger opened
     * under that user's name, the date fields, month names, a default period of the current month,
     * the opening balance label and the drawer.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView; Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_laporan);

        userHelper = new UserDatabase(this);

        // Takes the first user row with status '1'; index 1 is the username that names the ledger
        // and index 2 the company name used in file names and the drawer. With no such row, get(0)
        // throws.
        ArrayList user = (ArrayList) userHelper.queryFiveColumns("select * from user where status='1'").get(0);

        username = user.get(1).toString();
        companyName = user.get(2).toString();

        database = new LedgerDatabase(this, username);

        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        currentYear = calendar.get(Calendar.YEAR);

        monthNames = getResources().getStringArray(R.array.month_array);

        // Calendar months are zero-based, so month + 1 is the one-based month the exports expect;
        // the default period is the current month alone.
        startMonth = month + 1;
        startYear = currentYear;

        endMonth = month + 1;
        endYear = currentYear;

        // Must be set before any export compares jurnal text against it.
        openingJournal = getResources().getString(R.string.saldoawal);

        labelView = (TextView) findViewById(R.id.label);
        perusahaanView = (TextView) findViewById(R.id.detPerusahaan);

        labelView.setText(R.string.laporan);

        ImageView img = (ImageView) findViewById(R.id.btn_back);
        // The btn_back view shows the navmenu icon, with 8 px top and bottom and 4 px right
        // padding.
        img.setImageResource(R.drawable.ic_action_navmenu);
        img.setPadding(0, 8, 4, 8);

        navHelper = new DrawerMenu(findViewById(android.R.id.content), this, companyName);
    }

}
