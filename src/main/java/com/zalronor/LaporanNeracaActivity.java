/*
 * Builds a month-by-month balance sheet as an HTML table from the user's ledger and shows it in a
 * WebView. onCreate finds the active user, opens that user's ledger, and sets up the number
 * format, month and year spinners and the WebView. It then shows a progress dialog and starts a
 * background thread. buildHTML reads the range fields, walks the account groups in a fixed order
 * so that profit figures exist before equity needs them, and rewrites opening-balance journal
 * entries for each following month. It stores each month's profit and liabilities-plus-equity
 * total in the laporan table, then posts LaporanNeracaWebRunnable to the UI thread.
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

/**
 * Activity whose fields are shared between onCreate, buildHTML and the listener and runnable
 * objects that are handed this instance.
 */
public class LaporanNeracaActivity extends Activity{

	/**
	 * Report view configured in onCreate with wide viewport and pinch zoom so the many month
	 * columns fit.
	 */
	WebView wvLaporanNeracaHTML;
	/**
	 * Per-user ledger opened in onCreate; every journal, account and report query in buildHTML
	 * goes through it.
	 */
	LedgerDatabase dbLedger;
	UserDatabase dbLogin;
	
	/**
	 * saldo_awal is the localized journal name that marks opening-balance rows; buildHTML deletes
	 * and reinserts rows carrying this jurnal value, so changing the resource string changes which
	 * rows count as opening balances.
	 */
	String kode_rekening, laporan_neraca, labarugi_s, saldo_awal;
	String posisiSaldo = "debet";
	String nilaiAwal = "0";
	/**
	 * Twelve localized month names, indexed by month minus one, used for header cells and the
	 * month spinners.
	 */
	String[] monthArray;

	String user = "";

	DrawerMenu drawerMenu;

	/**
	 * Current date captured once in onCreate; Calendar.MONTH is zero-based, so 0 is January.
	 */
	private Calendar calLaporanNeraca;
    int yearLaporanNeraca_, yearLaporanNeraca_max, monthLaporanNeraca_,
            dayLaporanNeraca;
    
    int selectionCount = 0;
    
    Spinner spinYear1, spinYear2, spinBulan1, spinBulan2;
    
    TextView labelAtas;
    
    DecimalFormat df;
    DecimalFormatSymbols dfs;
    
    /**
     * month_first/month_last are 1-based months and year_first/year_last years bounding an
     * inclusive range; an inverted range yields zero month columns. spinSelYear is the preselected
     * index in the year spinners.
     */
    int month_first, month_last, year_first, year_last, spinSelYear = 0;
    /**
     * Scratch accumulators reused by every account/month pass in buildHTML; each pass zeroes them,
     * sums the journal, then nets so one holds the balance and the other zero.
     */
    double sumDebet = 0, sumKredit = 0, jumlahSaldo = 0, neraca = 0;
    
    String companyName = "";

	/**
	 * Page text rebuilt from empty on each buildHTML call and complete by the time the UI runnable
	 * is posted.
	 */
	String htmlReport = "";
	
	/**
	 * Produces the report in one pass over groups 40, 50, 51, 52, 60, 70, 10, 11, 12, 20, 21, 30.
	 * Income groups only fill per-month totals. Balance sheet groups emit headings, one row per
	 * account and subtotal rows. While doing so it writes each balance sheet account's closing
	 * balance as the next month's opening entry, so later months in the range see earlier months
	 * carried forward. It finishes by saving per-month figures to the laporan table and handing
	 * the page to the UI thread.
	 */
	public void buildHTML() {

		htmlReport = "";

		// nowrap keeps every amount on one line; the blank first header cell sits above the
		// account-name column.
		htmlReport = "<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=yes, width=device-width\" /><style>*{white-space: nowrap;margin:0px;}"
				+ "body{background:#dee0e3;padding-top:4px;padding-bottom:4px;}"
				+ "table{background:#fff;padding:7px;position:relative;margin:4px auto;}"
				+ "th{border-bottom:1pt solid black;}"
				+ ".subtotal td{border-top:1pt solid black;}"
				+ ".total td{border-top:1pt solid black;}"

				+ "</style></head><body><table cellspacing='0' cellpadding='3' width='100%25'>"
				+ "<tr>" + "<td align='left'></td>";

        // mn1/mn2 bound the months inside one calendar year; months counts the columns and years
        // the calendar years spanned.
        int mn1 = 0, mn2 = 0, months = 0, years = 0;
        
        // The first year starts at month_first and later years at January; the last year stops at
        // month_last and earlier years at December. Example: Nov 2023 to Feb 2024 gives 11, 12, 1,
        // 2, so months=4 and years=2.
        for (int i = year_first; i <= year_last; i++) {

			if (i > year_first)
				mn1 = 1;
			else
				mn1 = month_first;

			if (i < year_last)
				mn2 = 12;
			else
				mn2 = month_last;

			for (int j = mn1; j <= mn2; j++) {

				String color = "";
				
				// Only the very first month column gets a left border; every column gets a right
				// border.
				if(i == year_first && j == mn1){
					color = "border-left:1px solid #000000;";
				}
					
				// colspan 2 because each month has a value column for account amounts and a second
				// column for subtotals.
				htmlReport = htmlReport
                        + "<th align='center' colspan='2' style='"+color+"border-right:1px solid #000000;'><strong>"+ monthArray[j - 1] + " "+ i +"</strong></th>";
				months++;
			}
			years++;
		}
        
        // Per-month arrays indexed 0..months-1 in range order; the rekXX arrays hold signed totals
        // of the income-statement groups, and the others hold balance sheet subtotals and profit.
        double[] rek40_perbulan = new double [months];
        double[] rek50_perbulan = new double [months];
        double[] laba_kotor_perbulan = new double [months];
        double[] rek51_perbulan = new double [months];
        double[] rek52_perbulan = new double [months];
        double[] rek60_perbulan = new double [months];
        double[] rek70_perbulan = new double [months];
        double[] laba_bersih_perbulan = new double [months];
        double[] aktiva_lancar_perbulan = new double [months];
        double[] aktiva_tetap_perbulan = new double [months];
        double[] hutang_pendek_perbulan = new double [months];
        double[] hutang_panjang_perbulan = new double [months];
        double[] modal_perbulan = new double [months];
        double[] total_modal_perbulan = new double [months];
        double[] total_aktiva_perbulan = new double [months];
        double[] total_pasiva_perbulan = new double [months];
        double[] prive_perbulan = new double [months];
        double[][] pemasukan_perakun;
        double[][] pengeluaran_perakun;
        
        // Indexed by year position and the running month position across the whole range.
        pemasukan_perakun = new double [years][months];
        pengeluaran_perakun = new double [years][months];
       
		htmlReport = htmlReport
                + "</tr><tr>";

        int month_counter = 0, year_counter = 0;
        for (int i = year_first; i <= year_last; i++) {
        	
        	if (i > year_first)
				mn1 = 1;
			else
				mn1 = month_first;

			if (i < year_last)
				mn2 = 12;
			else
				mn2 = month_last;

			for (int j = mn1; j <= mn2; j++) {
				
				pemasukan_perakun[year_counter][month_counter] = 0;
				pengeluaran_perakun[year_counter][month_counter] = 0;
				rek40_perbulan[month_counter] = 0;
				rek50_perbulan[month_counter] = 0;
				laba_kotor_perbulan[month_counter] = 0;
				rek51_perbulan[month_counter] = 0;
				rek52_perbulan[month_counter] = 0;
				rek60_perbulan[month_counter] = 0;
				rek70_perbulan[month_counter] = 0;
				aktiva_lancar_perbulan[month_counter] = 0;
				aktiva_tetap_perbulan[month_counter] = 0;
				hutang_pendek_perbulan[month_counter] = 0;
				hutang_panjang_perbulan[month_counter] = 0;
				modal_perbulan[month_counter] = 0;
				total_modal_perbulan[month_counter] = 0;
				total_aktiva_perbulan[month_counter] = 0;
				total_pasiva_perbulan[month_counter] = 0;
				prive_perbulan[month_counter] = 0;

				String bulan, tahun;
	        	
	        	String dateArr[];
	        	 
	        	// December rolls over to January of the next year; dates are D-M-YYYY without zero
	        	// padding, so month 12 of 2024 targets "1-1-2025".
	        	if (j == 12) {
	        		bulan = "1";
	        		tahun = (i+1)+"";
	        		dateArr = new String[]{bulan, tahun};
	        	} else {
	        		bulan = (j+1)+"";
	        		tahun = i+"";
	        		dateArr = new String[]{bulan, tahun};
	        	}

	        	// the opening balance of the following month is rebuilt from scratch
	        	if (dbLedger.queryJournal("select * from jurnal where tgl='1-"+dateArr[0]+"-"+dateArr[1]+"' and jurnal='"+saldo_awal+"' order by kd asc")
	        			.size() > 0) {
                    // Only dates after the first month are cleared, so an existing opening entry
                    // dated the first of month_first is kept and seeds the first month's balances.
                    dbLedger.queryJournal("delete from jurnal where tgl='1-"+dateArr[0]+"-"+dateArr[1]+"' and jurnal='"+saldo_awal+"'");
                }

				// After this loop month_counter equals months; the heading code below uses it as
				// the column count before it is reset.
				month_counter++;

			}
        	
			year_counter++;
			
        }

		htmlReport = htmlReport
                + "</tr>";
		
		// The CASE ranks the codes so rows come out as 40, 50, 51, 52, 60, 70, 10, 11, 12, 20, 21,
		// 30. Gross profit is computed after 50, net profit inside 12, and equity (30) reads net
		// profit, so changing this order leaves those arrays at zero when read.
		ArrayList<ArrayList<String>> listData = dbLedger.queryRekening("select * from rekening where kdrek in('40','50','51','52','60','70','10','11','12','20','21','30') ORDER BY CASE kdrek WHEN '40' THEN '10' WHEN '50' THEN '11'  WHEN '51' THEN '12' WHEN '52' THEN '20' WHEN '60' THEN '21' WHEN '70' THEN '30' "
				+ "WHEN '10' THEN '40' WHEN '11' THEN '50' WHEN '12' THEN '51' WHEN '20' THEN '52' WHEN '21' THEN '60' WHEN '30' THEN '70' END");
        
        // Gives each account row a unique id rek1, rek2 and so on, counted across every group,
        // including income groups that render no row, so each hide rule targets exactly one
        // account.
        int reksCounter = 0;
        for (int i_data = 0; i_data < listData.size(); i_data++) {
        	
        	ArrayList<String> items = listData.get(i_data);
	
			// Only balance sheet groups produce heading rows; income-statement groups add nothing
			// visible.
			if (items.get(0).equals("10") || items.get(0).equals("11") || items.get(0).equals("12") || items.get(0).equals("20")
					|| items.get(0).equals("21") || items.get(0).equals("30")) {

				// Group 10 opens the assets section with a heading row of empty cells, then starts
				// the current-assets heading row, whose empty cells are added after this chain.
				if (items.get(0).equals("10")) {
					htmlReport = htmlReport
							+ "<tr><td align='left'><strong>"
							+ getResources().getString(R.string.aktiva) + "</strong></td>";
					// Empty cell pairs per month keep the column borders continuous under the
					// header.
					for (int i = 0; i < month_counter; i++) {
						String border = i == 0 ? "style='border-left:1px solid #000000;'" : "";
						htmlReport = htmlReport
								+ "<td align='right' "+border+"></td><td style='border-right:1px solid #000000;'></td>";
					}
					htmlReport = htmlReport
							+ "</tr>";
					htmlReport = htmlReport
							+ "<tr><td align='left'><strong>"
							+ getResources().getString(R.string.aktivalancar) + "</strong></td>";
				} else if (items.get(0).equals("11")) {
					htmlReport = htmlReport
							+ "<tr><td align='left'><strong>"
							+ getResources().getString(R.string.aktivatetap) + "</strong></td>";
				} else if (items.get(0).equals("20")) {
					// Group 20 opens the liabilities-and-equity section the same way, followed by
					// the short-term liabilities heading.
					htmlReport = htmlReport
							+ "<tr><td align='left'><strong>"
							+ getResources().getString(R.string.hutmod) + "</strong></td>";
					for (int i = 0; i < month_counter; i++) {
						String border = i == 0 ? "style='border-left:1px solid #000000;'" : "";
						htmlReport = htmlReport
								+ "<td align='right' "+border+"></td><td style='border-right:1px solid #000000;'></td>";
					}
					htmlReport = htmlReport
							+ "</tr>";
					htmlReport = htmlReport
							+ "<tr><td align='left'><strong>"
							+ getResources().getString(R.string.hutangjangpend) + "</strong></td>";
				} else if (items.get(0).equals("21")) {
					htmlReport = htmlReport
							+ "<tr><td align='left'><strong>"
							+ getResources().getString(R.string.hutangjangpanj) + "</strong></td>";
				} else if (items.get(0).equals("30")) {

					// equity of the next month's opening balance: net profit goes into account 301, prive is collected
					month_counter = 0;
					// Runs once for group 30 before its account rows, month by month in ascending
					// order. Opening entries inserted at the first of month m+1 are therefore
					// included when month m+1 is summed in this same loop, and equity carries
					// forward through the range.
					for (int i = year_first; i <= year_last; i++) {

						if (i > year_first)
							mn1 = 1;
						else
							mn1 = month_first;

						if (i < year_last)
							mn2 = 12;
						else
							mn2 = month_last;

						for (int j = mn1; j <= mn2; j++) {

							// bulan/tahun mark the start of the month and bulan_akhir/tahun_akhir
							// the start of the next, zero-padded for SQLite date(). Example: j=12,
							// i=2024 gives the range 2024-12-01 up to 2025-01-01 and tgl
							// "1-1-2025".
							String bulan = "" + j;
							String tahun = "" + i;
							String tahun_akhir = "" + i;
							String bulan_akhir;
							String dateArray[];

							if (j == 12) {
								tahun_akhir = "" + (i + 1);
								dateArray = new String[]{"1", "" + (i + 1)};
								bulan_akhir = "1";
							} else {
								bulan_akhir = "" + (j + 1);
								dateArray = new String[]{"" + (j + 1), "" + i};
							}

							if (bulan.length() == 1)
								bulan = "0" + bulan;
							if (bulan_akhir.length() == 1)
								bulan_akhir = "0" + bulan_akhir;

							String tgl = "1-" + dateArray[0] + "-" + dateArray[1];

							// Equity accounts are those whose code starts with the group code, in
							// numeric order; they are re-read for every month.
							ArrayList<ArrayList<Object>> dataModal = dbLedger
									.queryPerkiraan("select * from perkiraan where kdrek like '"+items.get(0)+"%' order by CAST(kdrek AS INTEGER) asc");

							for (int ii = 0; ii < dataModal.size(); ii++) {
								ArrayList<Object> data = dataModal.get(ii);
								sumDebet = 0;
								sumKredit = 0;

								// The SQL rebuilds the stored D-M-YYYY text as YYYY-MM-DD so
								// date() can compare it, e.g. "5-3-2024" becomes "2024-03-05" and
								// "15-12-2024" becomes "2024-12-15". The range is half-open, so
								// the first of the next month is excluded.
								ArrayList<ArrayList<Object>> daftarDataRekeningBulan = dbLedger
										.queryJournal("select * from jurnal where perkiraan='"+data.get(1)
												+ "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('"
												+ tahun+"-"+bulan
												+ "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('"
												+ tahun_akhir+"-"+bulan_akhir+"-01')");

								for (int iii = 0; iii < daftarDataRekeningBulan.size(); iii++) {
									ArrayList<Object> dataj = daftarDataRekeningBulan.get(iii);
									// Columns 4 and 5 are the debit and credit amounts;
									// Double.valueOf throws NumberFormatException if either is not
									// numeric text.
									sumDebet += Double.valueOf(dataj.get(4).toString());
									sumKredit += Double.valueOf(dataj.get(5).toString());
								}

								// The month's net balance is moved onto one side. saldo_modal uses
								// a credit-positive sign, so an equity account with a credit
								// balance adds to capital.
								double saldo = sumDebet - sumKredit;
								double saldo_modal;
								if (saldo >= 0) {
									sumDebet = saldo;
									sumKredit = 0;
									saldo_modal = 0 - sumDebet;
									// A zero balance inserts no opening entry.
									if (sumDebet != 0 && items.get(0).equals("30")) {
										// Account 301 carries its own balance plus the month's net
										// profit. Example: debit balance 200 and profit 500 give
										// -200+500=300, which is not negative, so a credit of 300
										// is inserted.
										if (data.get(1).equals("301")) {
											if (-sumDebet + laba_bersih_perbulan[month_counter] < 0) {
												dbLedger.insertJournal(tgl, saldo_awal, data.get(1).toString(),
														Math.abs(-sumDebet + laba_bersih_perbulan[month_counter]), 0);
											} else {
												dbLedger.insertJournal(tgl, saldo_awal, data.get(1).toString(), 0,
														Math.abs(-sumDebet + laba_bersih_perbulan[month_counter]));
											}
										} else if (data.get(2).toString().toLowerCase().contains("prive")) {
											prive_perbulan[month_counter] -= sumDebet;
										} else {
											dbLedger.insertJournal(tgl, saldo_awal, data.get(1).toString(), sumDebet, 0);
										}
									}
								} else {
									sumDebet = 0;
									sumKredit = Math.abs(saldo);
									saldo_modal = sumKredit + 0;
									if (sumKredit != 0 && items.get(0).equals("30")) {
										if (data.get(1).equals("301")) {
											// Example: credit balance 1,000 and a loss of -1,300
											// give -300, so a debit of 300 is inserted; with a
											// profit of 250 a credit of 1,250 is inserted.
											if (sumKredit + laba_bersih_perbulan[month_counter] < 0) {
												dbLedger.insertJournal(tgl, saldo_awal, data.get(1).toString(),
														Math.abs(sumKredit + laba_bersih_perbulan[month_counter]), 0);
											} else {
												dbLedger.insertJournal(tgl, saldo_awal, data.get(1).toString(), 0,
														sumKredit + laba_bersih_perbulan[month_counter]);
											}
										} else if (data.get(2).toString().toLowerCase().contains("prive")) {
											prive_perbulan[month_counter] += sumKredit;
										} else {
											dbLedger.insertJournal(tgl, saldo_awal, data.get(1).toString(), 0, sumKredit);
										}
									}
								}
								if (items.get(0).equals("30")) {
									modal_perbulan[month_counter] += saldo_modal;
								}
							}

							// Monthly capital is the signed sum of the equity balances plus net
							// profit; prive balances already count here through saldo_modal.
							modal_perbulan[month_counter] += laba_bersih_perbulan[month_counter];
							total_modal_perbulan[month_counter] = modal_perbulan[month_counter];

							// Three outcomes: if there are no equity opening rows, one 301 row
							// carries the whole capital; if there are rows but none for 301, 301
							// gets only the net profit; if 301 exists and prive is non-zero, that
							// row is adjusted.
							if (modal_perbulan[month_counter] != 0) {
								if (dbLedger.queryJournal("select * from jurnal where tgl='"+tgl+"' and jurnal='"+saldo_awal+"' and perkiraan like '30%'").size() == 0) {
									if (modal_perbulan[month_counter] > 0) {
										dbLedger.insertJournal(tgl, saldo_awal, "301", 0, modal_perbulan[month_counter]);
									} else {
										dbLedger.insertJournal(tgl, saldo_awal, "301", Math.abs(modal_perbulan[month_counter]), 0);
									}
								} else {
									ArrayList<ArrayList<Object>> dataLaba = dbLedger
											.queryJournal("select * from jurnal where tgl='"+tgl+"' and jurnal='"+saldo_awal+"' and perkiraan='301'");
									if (dataLaba.size() == 0) {
										if (laba_bersih_perbulan[month_counter] > 0) {
											dbLedger.insertJournal(tgl, saldo_awal, "301", 0, laba_bersih_perbulan[month_counter]);
										} else {
											dbLedger.insertJournal(tgl, saldo_awal, "301", Math.abs(laba_bersih_perbulan[month_counter]), 0);
										}
									} else if (prive_perbulan[month_counter] != 0) {
										// Example: a 301 credit of 1,250 with prive at -100 is
										// rewritten as a credit of 1,150. total_modal_perbulan was
										// copied earlier, so this overwrite changes only the
										// stored row.
										ArrayList<Object> dataj = dataLaba.get(0);
										if (Double.valueOf(dataj.get(5).toString()) > 0) {
											modal_perbulan[month_counter] = Double.valueOf(dataj.get(5).toString()) + prive_perbulan[month_counter];
											dbLedger.queryJournal("update jurnal set kredit="+modal_perbulan[month_counter]+" where tgl='"+tgl
													+"' and jurnal='"+saldo_awal+"' and perkiraan='301'");
										} else {
											modal_perbulan[month_counter] = Double.valueOf(dataj.get(4).toString()) - prive_perbulan[month_counter];
											dbLedger.queryJournal("update jurnal set debet="+modal_perbulan[month_counter]+" where tgl='"+tgl
													+"' and jurnal='"+saldo_awal+"' and perkiraan='301'");
										}
									}
								}
							}

							month_counter++;
						}
					}
					// Closes the preceding row and starts the capital heading row; the empty cells
					// for it follow.
					htmlReport = htmlReport
							+ "</tr>";
					htmlReport = htmlReport
							+ "<tr><td align='left'><strong>"
							+ getResources().getString(R.string.modal) + "</strong></td>";
				}

				// Group 12 has no heading; its accounts continue under the fixed-assets heading
				// started by group 11.
				if (!items.get(0).equals("12")) {
					for (int i = 0; i < month_counter; i++) {
						String border = i == 0 ? "style='border-left:1px solid #000000;'" : "";
						htmlReport = htmlReport
								+ "<td align='right' "+border+"></td><td style='border-right:1px solid #000000;'></td>";
					}
					htmlReport = htmlReport
							+ "</tr>";
				}
			}

			// Accounts belong to a group when their code starts with the group code, e.g. 101 and
			// 102 under 10, sorted numerically rather than as text.
			ArrayList<ArrayList<Object>> dataRek = dbLedger
					.queryPerkiraan("select * from perkiraan where kdrek like '"+items.get(0)+"%' order by CAST(kdrek AS INTEGER) asc");

			for(int ii = 0; ii < dataRek.size(); ii++){
				ArrayList<Object> data = dataRek.get(ii);
				
				reksCounter++;
				
				if(items.get(0).equals("10") || items.get(0).equals("11") || items.get(0).equals("12") || items.get(0).equals("20")
						|| items.get(0).equals("21") || items.get(0).equals("30")){
					
					// The id lets a style rule emitted after the month loop hide this row.
					htmlReport = htmlReport
		            + "<tr style='background:"
		            + "#ffffff" + ";' id='rek"+reksCounter+"'>"
		            + "<td align='left'>&nbsp;&nbsp;&nbsp;"
		            + data.get(2).toString()+"</td>";
				}
				
				// totalSaldo accumulates the raw balance of this account over the whole range to
				// decide whether the row is shown.
				int years_count = 0;
				month_counter = 0;
				double totalSaldo = 0;
				for (int i = year_first; i <= year_last; i++) {
		
	    			if (i > year_first)
	    				mn1 = 1;
	    			else
	    				mn1 = month_first;
	
	    			if (i < year_last)
	    				mn2 = 12;
	    			else
	    				mn2 = month_last;
	
	    			for (int j = mn1; j <= mn2; j++) {
	    				
	    				String bulan = "" + j;
	    				String tahun = "" + i;
	    				String tahun_akhir = "" + i;
	    				String bulan_akhir;
			        	
			        	String dateArray[];
			        	 
			        	if (j == 12) {
			        		bulan_akhir = "1";
			        		tahun_akhir = "" + (i + 1);
			        		dateArray = new String[]{"1", "" + (i + 1)};
			        	} else {
			        		bulan_akhir = "" + (j + 1);
			        		dateArray = new String[]{"" + (j + 1), "" + i};
			        	}
			        	
			        	if(bulan.length() == 1){
						    bulan = "0"+bulan;
						}
	
					    if(bulan_akhir.length() == 1){
					    	bulan_akhir = "0"+bulan_akhir;
	    			    }
					    
					    // Reset per month; the query below covers only this one month plus any
					    // opening entry dated its first day.
					    sumDebet = 0;
					    sumKredit = 0;
					    
					    ArrayList<ArrayList<Object>> daftarDataRekeningBulan = dbLedger
			          			.queryJournal("select * from jurnal where perkiraan='"+data.get(1).toString()
			          					+ "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('"
			          					+ tahun+"-"+bulan
			          					+ "-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('"
			          					+ tahun_akhir+"-"+bulan_akhir+"-01')");
			          	
			          	for(int iii = 0; iii < daftarDataRekeningBulan.size(); iii++){
			          		ArrayList<Object> dataj = daftarDataRekeningBulan.get(iii);
			          		sumDebet += Double.valueOf(dataj.get(4).toString());
			          		sumKredit += Double.valueOf(dataj.get(5).toString());
			          	}
			          	
			          	String border = "";
			          	if(i == year_first && j == mn1)
			          		border = "style='border-left:1px solid #000000;'";
	    				
			          	double saldo = sumDebet - sumKredit;
			          	double saldo_rekening;
		    			// Signs depend on the group class. For assets, a debit balance shows plain
		    			// and counts positive, while a credit shows in parentheses and counts
		    			// negative. Liabilities and equity are mirrored. Income groups render
		    			// nothing: credits such as revenue count positive and debits such as
		    			// expenses negative, so adding the groups gives profit.
		    			if (saldo >= 0) {
		    				
		    				sumDebet = saldo;
		    				sumKredit = 0;
		    				
							if(!items.get(0).equals("10") && !items.get(0).equals("11") && !items.get(0).equals("12")){
								if(!items.get(0).equals("20") && !items.get(0).equals("21") && !items.get(0).equals("30")){
									saldo_rekening = 0 - sumDebet;
								} else {
									saldo_rekening = 0 - sumDebet;
									htmlReport = htmlReport
			                            + "<td align='right' "+border+">("
			                            + (df.format(sumDebet)) 
			                            + ")</td>"
			                            + "<td style='border-right:1px solid #000000;'></td>";
								}
							} else {
								saldo_rekening = sumDebet + 0;
								htmlReport = htmlReport
		                            + "<td align='right' "+border+">"
		                            + (df.format(sumDebet)) 
		                            + "</td>"
		                            + "<td style='border-right:1px solid #000000;'></td>";
							}
		    				
		    			} else {
		    				
		    				sumDebet = 0;
		    				sumKredit = Math.abs(saldo);
							if(!items.get(0).equals("10") && !items.get(0).equals("11") && !items.get(0).equals("12")){
								if(!items.get(0).equals("20") && !items.get(0).equals("21") && !items.get(0).equals("30")){
									saldo_rekening = sumKredit + 0;
								} else {
									saldo_rekening = sumKredit + 0;
									htmlReport = htmlReport
			                     + "<td align='right' "+border+">"
			                     + (df.format(sumKredit))
			                     + "</td>"
			                     + "<td style='border-right:1px solid #000000;'></td>";
								}
							} else {
								saldo_rekening = 0 - sumKredit;
								htmlReport = htmlReport
		                         + "<td align='right' "+border+">("
		                         + (df.format(sumKredit)) 
		                         + ")</td>"
		                         + "<td style='border-right:1px solid #000000;'></td>";
							}
		    			}

		    			// totalSaldo sums the raw debit-minus-credit balance over all months. When it
		    			// nets to zero, the account row is hidden by a style rule keyed on its id,
		    			// so +100 in one month and -100 in another also hides the row.
		    			totalSaldo = totalSaldo + saldo;

		    			// Group totals for the income statement, later combined into gross and net
		    			// profit.
		    			if (items.get(0).equals("40")) {
		    				rek40_perbulan[month_counter] += saldo_rekening;
		    			} else if (items.get(0).equals("50")) {
		    				rek50_perbulan[month_counter] += saldo_rekening;
		    			} else if (items.get(0).equals("51")) {
		    				rek51_perbulan[month_counter] += saldo_rekening;
		    			} else if (items.get(0).equals("52")) {
		    				rek52_perbulan[month_counter] += saldo_rekening;
		    			} else if (items.get(0).equals("60")) {
		    				rek60_perbulan[month_counter] += saldo_rekening;
		    			} else if (items.get(0).equals("70")) {
		    				rek70_perbulan[month_counter] += saldo_rekening;
		    			}

		    			// Groups 11 and 12 both feed fixed assets; income-statement groups fall
		    			// through without changing these arrays.
		    			if (items.get(0).equals("10")) {
		    				aktiva_lancar_perbulan[month_counter] += saldo_rekening;
		    			} else if (!items.get(0).equals("11") && !items.get(0).equals("12")) {
		    				if (items.get(0).equals("20")) {
		    					hutang_pendek_perbulan[month_counter] += saldo_rekening;
		    				} else if (items.get(0).equals("21")) {
		    					hutang_panjang_perbulan[month_counter] += saldo_rekening;
		    				}
		    			} else {
		    				aktiva_tetap_perbulan[month_counter] += saldo_rekening;
		    			}

		    			pemasukan_perakun[years_count][month_counter] = pemasukan_perakun[years_count][month_counter] + sumDebet;
		    			pengeluaran_perakun[years_count][month_counter] = pemasukan_perakun[years_count][month_counter] + sumKredit;

		    			// balance sheet accounts (codes below 3) carry their balance into the next month
		    			if (Integer.valueOf(data.get(1).toString().substring(0, 1)) < 3 && (sumDebet != 0 || sumKredit != 0)) {
		    				// The entry is dated the first of the following month with the netted
		    				// amount on one side, so the next iteration's query picks it up as
		    				// that month's starting balance.
		    				dbLedger.insertJournal("1-"+dateArray[0]+"-"+dateArray[1], saldo_awal, data.get(1).toString(), sumDebet, sumKredit);
		    			}
	    				
	    				month_counter++;
	    			}
	    			years_count++;
	    		}
				
			  	// A zero-sum account still gets its cells; the style rule keyed on its id only
			  	// hides them.
			  	if (totalSaldo == 0) {
					htmlReport = htmlReport
					+ "<style>#rek"+reksCounter+"{display:none;}</style>";
				}
			  	
			  	if(items.get(0).equals("10") || items.get(0).equals("11") || items.get(0).equals("20") || items.get(0).equals("21")
			  			|| items.get(0).equals("30")){
			  		htmlReport = htmlReport
			  				+ "</tr>";
			  	}
			}

	        // Subtotal section for balance sheet groups, with amounts written in the second column
	        // of each month pair.
	        if (items.get(0).equals("10") || items.get(0).equals("11") || items.get(0).equals("12") || items.get(0).equals("20")
	        		|| items.get(0).equals("21") || items.get(0).equals("30")){
	        	htmlReport = htmlReport
	            + "<tr>";
			
				// Group 11 gets neither a label nor amounts here, because the amount loop has no
				// branch for it; the fixed-asset total appears after group 12.
				if(items.get(0).equals("10")){
					htmlReport = htmlReport
	                        + "<td align='left'><strong>"
	                        + getResources().getString(R.string.totaktivalancar)
							+ "</strong></td>";
				} else if(items.get(0).equals("12")){
					htmlReport = htmlReport
	                        + "<td align='left'><strong>"
	                        + getResources().getString(R.string.totaktivatetap)
							+ "</strong></td>";
				} else if(items.get(0).equals("20")){
					htmlReport = htmlReport
	                        + "<td align='left'><strong>"
	                        + getResources().getString(R.string.tothutangjangpend)
							+ "</strong></td>";
				} else if(items.get(0).equals("21")){
					htmlReport = htmlReport
	                        + "<td align='left'><strong>"
	                        + getResources().getString(R.string.tothutangjangpanj)
							+ "</strong></td>";
				} else if(items.get(0).equals("30")){

					// Net profit row under equity, showing the values computed during group 12.
					int months3 = 0;
					htmlReport = htmlReport
						+ "<td align='left'>&nbsp;&nbsp;&nbsp;"
				        + getResources().getString(R.string.lababersihsmall)
						+ "</td>";
					for (int i = year_first; i <= year_last; i++) {

	          			if (i > year_first)
	            				mn1 = 1;
	            			else
	            				mn1 = month_first;
	    
	            			if (i < year_last)
	            				mn2 = 12;
	            			else
	            				mn2 = month_last;
	    
	            			for (int j = mn1; j <= mn2; j++){
	            				
	            				String border = "";
	            				if(i == year_first && j == mn1)
			            			border = "style='border-left:1px solid #000000;'";  
	            			
	        				htmlReport = htmlReport
	                            + "<td align='right' "+border+">"
	                            + (df.format(laba_bersih_perbulan[months3])) 
	                            + "</td>"
	                            + "<td align='right' style='border-right:1px solid #000000;'></td>";
			                        
			                months3++;
	        			}
					}
					htmlReport = htmlReport
		            + "</tr><tr><td align='left'><strong>"
			        + getResources().getString(R.string.totmodal)
					+ "</strong></td>";
				}

				// Writes each month's subtotal for the current group from the arrays filled in the
				// account loop.
				month_counter = 0;
				for (int i = year_first; i <= year_last; i++) {
        			if (i > year_first)
        				mn1 = 1;
        			else
        				mn1 = month_first;

        			if (i < year_last)
        				mn2 = 12;
        			else
        				mn2 = month_last;

        			for (int j = mn1; j <= mn2; j++) {
        				
        				String border = "";
        				if(i == year_first && j == mn1)
        					border = "style='border-left:1px solid #000000;'";
        				
        				if(items.get(0).equals("10")){
        					htmlReport = htmlReport
        							+ "<td "+border+"></td><td align='right' style='border-right:1px solid #000000;'>"
        							+ df.format(aktiva_lancar_perbulan[month_counter]) + "</td>";
        				} else if(items.get(0).equals("12")){
        					htmlReport = htmlReport
        							+ "<td "+border+"></td><td align='right' style='border-right:1px solid #000000;'>"
        							+ df.format(aktiva_tetap_perbulan[month_counter]) + "</td>";
        				} else if(items.get(0).equals("20")){
        					htmlReport = htmlReport
        							+ "<td "+border+"></td><td align='right' style='border-right:1px solid #000000;'>"
        							+ df.format(hutang_pendek_perbulan[month_counter]) + "</td>";
        				} else if(items.get(0).equals("21")){
        					htmlReport = htmlReport
        							+ "<td "+border+"></td><td align='right' style='border-right:1px solid #000000;'>"
        							+ df.format(hutang_panjang_perbulan[month_counter]) + "</td>";
        				} else if(items.get(0).equals("30")){
        					htmlReport = htmlReport
        							+ "<td "+border+"></td><td align='right' style='border-right:1px solid #000000;'>"
        							+ df.format(total_modal_perbulan[month_counter]) + "</td>";
        				}
		                        
	        			month_counter++;
        			}
				}

				// Group 12 is the last asset group, so total assets are final here. All income
				// groups precede it, so net profit is also computed here, ready for group 30.
				if(items.get(0).equals("12")){
					month_counter = 0;
					htmlReport = htmlReport
							+ "</tr><tr><td align='left'><strong>"
							+ getResources().getString(R.string.totaktiva)
							+ "</strong></td>";
					for (int i = year_first; i <= year_last; i++) {
	        			if (i > year_first)
	        				mn1 = 1;
	        			else
	        				mn1 = month_first;

	        			if (i < year_last)
	        				mn2 = 12;
	        			else
	        				mn2 = month_last;

	        			for (int j = mn1; j <= mn2; j++) {
	        				
	        				String border = "";
	        				if(i == year_first && j == mn1)
	        					border = "style='border-left:1px solid #000000;'";
	        				
	        				if(items.get(0).equals("12")){
	        					total_aktiva_perbulan[month_counter] = aktiva_lancar_perbulan[month_counter] + aktiva_tetap_perbulan[month_counter];
	        					htmlReport = htmlReport
	        							+ "<td "+border+"></td><td align='right' style='border-right:1px solid #000000;'><strong>"
	        							+ df.format(total_aktiva_perbulan[month_counter]) + "</strong></td>";
	        				}
	        				// Net profit is gross profit plus the signed totals of groups 51, 52,
	        				// 60 and 70. Example: revenue 1,000 and cost -600 give gross 400;
	        				// expenses of -150 leave 250.
	        				laba_bersih_perbulan[month_counter] = laba_kotor_perbulan[month_counter] + rek51_perbulan[month_counter]
	        						+ rek52_perbulan[month_counter] + rek60_perbulan[month_counter] + rek70_perbulan[month_counter];
	        				
	        				month_counter++;
	        			}
					}
				}

				htmlReport = htmlReport
                    + "</tr>";

				// Spacer row after each balance sheet group except 11 and 30.
				if(!items.get(0).equals("11") && !items.get(0).equals("30")){
					htmlReport = htmlReport
							+ "<tr><td>&nbsp;</td>";
					for (int i = 0; i < month_counter; i++) {
						String border = i == 0 ? "style='border-left:1px solid #000000;'" : "";
						htmlReport = htmlReport
								+ "<td align='right' "+border+"></td><td style='border-right:1px solid #000000;'></td>";
					}
				}

				htmlReport = htmlReport
                    + "</tr>";
	        }

			// Group 40 is processed just before 50, so both totals are complete when gross profit
			// is taken here.
			if(items.get(0).equals("50")){
				month_counter = 0;
				for (int i = year_first; i <= year_last; i++) {
        			if (i > year_first)
        				mn1 = 1;
        			else
        				mn1 = month_first;

        			if (i < year_last)
        				mn2 = 12;
        			else
        				mn2 = month_last;

        			for (int j = mn1; j <= mn2; j++) {
        				if(items.get(0).equals("50")){
        					laba_kotor_perbulan[month_counter] = rek40_perbulan[month_counter] + rek50_perbulan[month_counter];
        				}
        				month_counter++;
        			}
				}
			}
		}

		// Final row totals liabilities and equity per month, to be compared by eye with total
		// assets.
		int months3 = 0;
		htmlReport = htmlReport
				+ "<tr><td align='left'><strong>"
				+ getResources().getString(R.string.tothutmod)
				+ "</strong></td>";
		for (int i = year_first; i <= year_last; i++) {
			if (i > year_first)
				mn1 = 1;
			else
				mn1 = month_first;

			if (i < year_last)
				mn2 = 12;
			else
				mn2 = month_last;

			for (int j = mn1; j <= mn2; j++) {

				String border = "";
				if(i == year_first && j == mn1)
					border = "style='border-left:1px solid #000000;'";

				// Short-term liabilities, long-term liabilities and total capital, each already
				// credit-positive.
				total_pasiva_perbulan[months3] = hutang_pendek_perbulan[months3] + hutang_panjang_perbulan[months3] + total_modal_perbulan[months3];

				htmlReport = htmlReport
						+ "<td align='right' "+border+"></td>"
						+ "<td align='right' style='border-right:1px solid #000000;'><strong>"
						+ df.format(total_pasiva_perbulan[months3])
						+ "</strong></td>";

				// The laporan key is the unpadded month and year, e.g. "3-2024". An existing row
				// gets its profit updated, otherwise insertProfitLoss creates it; the balance
				// total is then written with an update on the same key.
				String laporan_period = j + "-" + i;

	        	if(dbLedger.querySaldoPerkiraan("select * from laporan where tgl='"+laporan_period+"'").size() > 0){
	        		dbLedger.querySaldoPerkiraan("update laporan set labarugi='"+laba_bersih_perbulan[months3]+"' where tgl='"+laporan_period+"'");
	        	} else {
	        		dbLedger.insertProfitLoss(laporan_period, laba_bersih_perbulan[months3]);
	        	}

	        	dbLedger.querySaldoPerkiraan("update laporan set lapneraca='"+total_pasiva_perbulan[months3]+"' where tgl='"+laporan_period+"'");

				months3++;
			}
		}

		htmlReport += "</tr>";
				
		htmlReport += "</table></body></html>";
		
		// runOnUiThread runs the runnable on the main thread, immediately if already there, so
		// view work stays off any background thread calling buildHTML.
		runOnUiThread(new LaporanNeracaWebRunnable(this));

	}

	/**
	 * Has the public (View) signature that layout onClick attributes require; finishing returns to
	 * the previous screen on the back stack.
	 */
	public void onClickKembali(View v) {

		this.finish();

	}

	/**
	 * Order matters: the ledger must be open before the year spinner query, and the WebView and
	 * spinners are set up before the background thread starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_laporanneraca);

		dbLogin = new UserDatabase(this);
		// Takes the first row with status 1 as the active user (column 1 user, column 2 company
		// name); with no such row, get(0) throws IndexOutOfBoundsException.
		ArrayList<ArrayList<String>> datas = dbLogin.queryFiveColumns("select * from user where status='1'");
		ArrayList<String> data = datas.get(0);
		user = data.get(1).toString();
		companyName = data.get(2).toString();
		
		// The ledger is scoped to that user, so every report query reads only that user's data.
		dbLedger = new LedgerDatabase(this, user);

		kode_rekening = getIntent().getStringExtra("kdrek");
		saldo_awal = getResources().getString(R.string.saldoawal);
		laporan_neraca = getResources().getString(R.string.laporanneraca);
		labarugi_s = getResources().getString(R.string.lababersihsmall);

		labelAtas = (TextView) findViewById(R.id.label);
		labelAtas.setGravity(Gravity.CENTER);
		labelAtas.setText(laporan_neraca);
		
		// Only the exact default locale in_ID gets comma decimals and dot grouping; every other
		// locale gets US style.
		if(Locale.getDefault().toString().equals("in_ID")){
			dfs = new DecimalFormatSymbols(Locale.getDefault());
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator('.');
		} else {
			dfs = new DecimalFormatSymbols(Locale.US);
            dfs.setDecimalSeparator('.');
            dfs.setGroupingSeparator(',');
		}
        // Groups thousands and keeps up to three decimals, e.g. 1234567.5 formats as "1.234.567,5"
        // under in_ID and "1,234,567.5" otherwise.
        df = new DecimalFormat(",###.###", dfs);
		
        calLaporanNeraca = Calendar.getInstance();
		dayLaporanNeraca = calLaporanNeraca.get(Calendar.DAY_OF_MONTH);
		
		monthLaporanNeraca_ = calLaporanNeraca.get(Calendar.MONTH);
        yearLaporanNeraca_max = calLaporanNeraca.get(Calendar.YEAR);
		yearLaporanNeraca_ = calLaporanNeraca.get(Calendar.YEAR);
		monthArray = getResources().getStringArray(R.array.month_array);

        year_first = yearLaporanNeraca_;
        year_last = yearLaporanNeraca_;
		
		// Calendar months are zero-based, so one is added to match the 1-based range fields; the
		// default range is the current month only.
		month_last = monthLaporanNeraca_+1;
		month_first = monthLaporanNeraca_+1;
		spinBulan2 = (Spinner) findViewById(R.id.spinBulan2);
		spinBulan1 = (Spinner) findViewById(R.id.spinBulan1);
		// List position 0..11 equals the zero-based calendar month, so the current month is
		// selected directly by index.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i <= 11; i++) {
			list.add(monthArray[i]+"");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinBulan1.setAdapter(adapter);
		spinBulan1.setSelection(monthLaporanNeraca_);

		spinBulan2.setAdapter(adapter);
		spinBulan2.setSelection(monthLaporanNeraca_);

		spinYear1 = (Spinner) findViewById(R.id.spinTahun1);
		spinYear2 = (Spinner) findViewById(R.id.spinTahun2);
		List<String> list2 = new ArrayList<String>();

        // Grouping by the last four characters of tgl returns one journal row per year, newest
        // year first.
        ArrayList<ArrayList<Object>> cdatas = dbLedger
                .queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
		
		if(cdatas.size() == 0){
            list2.add("" + yearLaporanNeraca_);
        } else {

    		int c = 0;

            for (int i = 0; i < cdatas.size(); i++) {
                ArrayList<Object> cdata = cdatas.get(i);
                // Column 1 holds the D-M-YYYY date, so split element 2 is the year.
                String date = cdata.get(1).toString();
                
                String dateArray[] = date.split("-");
                
                // Slots the current year into its place in descending order when it has no
                // entries. Example: journal years 2025 and 2023 with current year 2024 give the
                // list 2025, 2024, 2023 with index 1 selected. If every journal year is later than
                // the current year, the current year is not added.
                if(!dateArray[2].equals("" + yearLaporanNeraca_) && !list2.contains(""+yearLaporanNeraca_)
                		&& Integer.valueOf(dateArray[2]) < yearLaporanNeraca_){
                    list2.add("" + yearLaporanNeraca_);
                    spinSelYear = c;
					c++;
                }
                	
                // Each journal year is added once, and its index is remembered when it equals the
                // current year.
                if(!list2.contains(dateArray[2])){
                	list2.add("" + dateArray[2]);
                	if(Integer.valueOf(dateArray[2]) == yearLaporanNeraca_ && (yearLaporanNeraca_ == yearLaporanNeraca_max)){
                		spinSelYear = c;
					}
                	if(Integer.valueOf(dateArray[2]) == yearLaporanNeraca_max && (yearLaporanNeraca_ != yearLaporanNeraca_max)){
                		spinSelYear = c;
					}
					c++;
                }
                
            }
		}

		// Both year spinners share one adapter and the same initial selection, so the range starts
		// and ends in one year.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinYear1.setAdapter(adapter2);
		spinYear1.setSelection(spinSelYear);

		spinYear2.setAdapter(adapter2);
		spinYear2.setSelection(spinSelYear);

		wvLaporanNeracaHTML = (WebView) findViewById(R.id.wvLaporanNeraca);
		
		wvLaporanNeracaHTML.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		wvLaporanNeracaHTML.setBackgroundColor(Color.parseColor("#dee0e3"));

		// Overview mode and a wide viewport fit the wide table to the screen; zoom lets the user
		// enlarge it.
		wvLaporanNeracaHTML.getSettings().setLoadWithOverviewMode(true);
		wvLaporanNeracaHTML.getSettings().setUseWideViewPort(true);
		wvLaporanNeracaHTML.getSettings().setBuiltInZoomControls(true);
		wvLaporanNeracaHTML.getSettings().setSupportZoom(true);

		// Above API level 10 the on-screen zoom buttons are hidden in favour of pinch zoom; the
		// default clients keep page loads inside the WebView.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			wvLaporanNeracaHTML.getSettings().setDisplayZoomControls(false);
			wvLaporanNeracaHTML.requestFocusFromTouch();

			wvLaporanNeracaHTML.setWebViewClient(new WebViewClient());
			wvLaporanNeracaHTML.setWebChromeClient(new WebChromeClient());
		}
		
		// Listeners are attached after the initial selections, and each receives this activity.
		spinBulan1.setOnItemSelectedListener(new LaporanNeracaFirstSpinnerListener(this));
		spinYear1.setOnItemSelectedListener(new LaporanNeracaSecondSpinnerListener(this));
		spinBulan2.setOnItemSelectedListener(new LaporanNeracaThirdSpinnerListener(this));
		spinYear2.setOnItemSelectedListener(new LaporanNeracaFourthSpinnerListener(this));
		
        	// The cancelable progress dialog is passed to the background runnable, which runs on
        	// its own thread.
        	ProgressDialog dialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.proses), true);
		dialog.setCancelable(true);

		new Thread(new LaporanNeracaRunnable(this, dialog)).start();
		
		// DrawerMenu is attached to the activity's root content view and shows the company name.
		drawerMenu = new DrawerMenu(findViewById(android.R.id.content), this, companyName);

	}

}
