/*
 * Builds a monthly profit-and-loss statement as an HTML table and shows it in a WebView, with four
 * spinners choosing the first and last month and year of the range. onCreate opens the user and
 * ledger databases, fills the spinners, sets up the WebView and starts a ProfitLossLoadTask on a
 * new thread. buildReport reads the range fields, queries account groups, accounts and journal
 * rows, writes the page into reportHtml and posts a ProfitLossWebLoadTask to the UI thread. Each
 * month's net profit is also written back to the laporan table, so running the report changes
 * stored data.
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

/**
 * State is filled by onCreate and read by buildReport, chiefly the two databases, the month range,
 * monthNames and amountFormat.
 */
public class LabaRugiActivity extends Activity {

	DrawerMenu contentHelper;
	
	WebView webView;
	
	UserDatabase userDb;
	LedgerDatabase ledgerDb;
	
	Spinner monthStartSpinner,yearStartSpinner,monthEndSpinner,yearEndSpinner;
	
	String userName,companyName;
	
	String normalSide="debet";
	
	/**
	 * Per-cell scratch sums: reset before each account-month query and then overwritten with the
	 * one-sided net amount, so they carry nothing meaningful between cells.
	 */
	double debitTotal=0,creditTotal=0;
	double runningDebit=0,runningCredit=0;
	
	int selectionCount=0;
	
	TextView titleLabel;
	String accountCode;
	String reportTitle;
	
	private Calendar calendar;
	int currentDay,currentMonth,currentYear,defaultYear;
	
	/**
	 * Inclusive range with one-based months (1 to 12); buildReport walks from startMonth of
	 * startYear through endMonth of endYear and produces no period columns when the end comes
	 * before the start.
	 */
	int startMonth,startYear,endMonth,endYear;
	
	String [] monthNames;
	
	/**
	 * Whole HTML page, cleared and rebuilt from scratch on each buildReport call.
	 */
	String reportHtml="";
	
	DecimalFormatSymbols formatSymbols;
	DecimalFormat amountFormat;
	
	/**
	 * Works in three passes over the same month range: one writes header cells and counts periods,
	 * one zeroes the per-period totals, then each account group writes a heading, one net cell per
	 * account per month, and a subtotal row. A final net profit row combines the group totals,
	 * saves each month's figure, and adds the range total and average. runOnUiThread runs the
	 * closing task at once if already on the UI thread and queues it there otherwise, so this
	 * method may be called from a worker thread.
	 */
	public void buildReport() {
		
		reportHtml="";
		
		// Every element is set to nowrap so amounts stay on one line, and the viewport meta allows
		// zooming the wide table; the first header row opens with an empty cell above the
		// account-name column.
		reportHtml+="<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=yes, width=device-width\" /><style>*{white-space: nowrap;margin:0px;}body{background:#dee0e3;padding-top:4px;padding-bottom:4px;}table{background:#fff;padding:7px;position:relative;margin:4px auto;}th{border-bottom:1pt solid black;}.subtotal td{border-top:1pt solid black;}.total td{border-top:1pt solid black;}</style></head><body><table cellspacing='0' cellpadding='3' width='100%25'><tr><td align='left'></td>";
		
		//build tables
		int cols=0;
		int rows=0;
		int totalLengthPeriod=0;
		int rowIndex=0;
		int colIndex=0;
		
		
		String borderStyle;
		
		totalLengthPeriod=0;
		rowIndex=0;
		colIndex=0;
		// The first year starts at startMonth, the last year ends at endMonth, and years between
		// are full; e.g. month 11 of one year to month 2 of the next gives 11, 12, 1, 2, four
		// periods. Every later loop repeats this logic, and all must stay identical so column
		// indexes line up.
		for (int year=startYear;year<=endYear;year++) {
			int monthStart=1;
			if(year>startYear) {
				monthStart=1;
			}else{
				monthStart=startMonth;
			}
			int monthEnd=12;
			if(year<endYear) {
				monthEnd=12;
			}else{
				monthEnd=endMonth;
			}
			for (int mon=monthStart;mon<=monthEnd;mon++) {
				if(year==startYear&&mon==monthStart) {
					borderStyle="border-left:1px solid #000000;";
				}else{
					borderStyle="";
				}
				// Each month takes two columns: the left holds per-account net amounts, the right
				// the group subtotals; only the first month gets a left border.
				reportHtml+="<th align='center' colspan='2' style='"+borderStyle+"border-right:1px solid #000000;'><strong>"+monthNames[mon-1]+" "+year+"</strong></th>";
				totalLengthPeriod+=1;
				cols++;
			}
			rows++;
		}
		
		
		// One slot per month column, indexed in header order by colIndex1d; the six group arrays
		// receive their accounts' signed amounts, totalLaba holds the gross figure and
		// totalLabaBersih the net figure.
		double [] totalDapatan=new double [cols];
		double [] totalHpp=new double [cols];
		double [] totalLaba=new double[cols];
		double [] totalBiayaPenjualan=new double [cols];
		double [] totalBiayaBeban=new double [cols];
		double [] totalPendapatanLuarUsaha=new double [cols];
		double [] totalBiayaLuarUsaha=new double [cols];
		double [] totalLabaBersih=new double [cols];
		
		double[][] debetPeriod = new double[rows][totalLengthPeriod];
		double[][] creditPeriod = new double[rows][totalLengthPeriod];
		
		rowIndex=0;
		colIndex=0;
		int colIndex1d=0;
		
		reportHtml+="</tr><tr>";
		for (int year=startYear;year<=endYear;year++) {
			int monthStart=1;
			if(year>startYear) {
				monthStart=1;
			}else{
				monthStart=startMonth;
			}
			int monthEnd=12;
			if(year<endYear) {
				monthEnd=12;
			}else{
				monthEnd=endMonth;
			}
			for (int mon=monthStart;mon<=monthEnd;mon++) {
				
				debetPeriod[rowIndex][colIndex]=0;
				creditPeriod[rowIndex][colIndex]=0;
				
				totalDapatan[colIndex1d]=0;
				totalHpp[colIndex1d]=0;
				totalBiayaPenjualan[colIndex1d]=0;
				totalBiayaBeban[colIndex1d]=0;
				totalPendapatanLuarUsaha[colIndex1d]=0;
				totalBiayaLuarUsaha[colIndex1d]=0;
				
				
				colIndex++;
				colIndex1d++;
				
			}
			rowIndex++;
		}
		
		reportHtml+="</tr>";
		
		// Only these six group codes are read, and their row order matters: the group 50 subtotal
		// adds totalDapatan, which is filled only by group 40 accounts processed earlier in this
		// loop.
		ArrayList<?> entriesRekening = ledgerDb.queryRekening("select * from rekening where kdrek in('40','50','51','52','60','70')"); 
		
		int perkiraanCounter=0;
		for (int rek=0;rek<entriesRekening.size();rek++) {
			
			ArrayList<?> rowsRek=(ArrayList<?>) entriesRekening.get(rek);
			
			if(rowsRek.get(0).equals("40")) {
				
				reportHtml+="<tr><td align='left'><strong>"+getResources().getString(R.string.pendapatan)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("50")) {
				
				reportHtml+="<tr><td align='left'><strong>"+getResources().getString(R.string.hpp)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("51")) {
				
				reportHtml+="<tr><td align='left'><strong>"+getResources().getString(R.string.biayapenjualan)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("52")) {
				
				reportHtml+="<tr><td align='left'><strong>"+getResources().getString(R.string.biayabeban)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("60")) {
				
				reportHtml+="<tr><td align='left'><strong>"+getResources().getString(R.string.pendapatanluarusaha)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("70")) {
				
				reportHtml+="<tr><td align='left'><strong>"+getResources().getString(R.string.biayaluarusaha)+"</strong></td>";
				
			}
			
			
			
			// Blank cells keep the heading row as wide as the month grid, two per period.
			for(int c=0;c<totalLengthPeriod;c++) {
				
				if(c==0) {
					
					borderStyle="style='border-left:1px solid #000000;'";
					
				}else{
					
					borderStyle="";
				}
				
				reportHtml+="<td align='right' "+borderStyle+"></td><td style='border-right:1px solid #000000;'></td>";
			}
			
			reportHtml+="</tr>";
			
			// Accounts of a group are those whose code starts with the group code, sorted
			// numerically rather than as text, so 402 comes before 4010; column 1 is the code
			// matched against jurnal.perkiraan and column 2 the display name.
			ArrayList<?> entriesPerkiraan = ledgerDb.queryPerkiraan("select * from perkiraan where kdrek like '"+rowsRek.get(0).toString()+"%' order by CAST(kdrek AS INTEGER) asc");  
			
			for(int index=0;index<entriesPerkiraan.size();index++) {
				
				ArrayList<?> rowsPerkiraan=(ArrayList<?>) entriesPerkiraan.get(index);
			
				String bg="#ffffff";
				
				perkiraanCounter++;
				
				// The running perkiraanCounter gives every account row a unique id, so the style
				// rule below can hide exactly that row.
				reportHtml+="<tr style='background:"+bg+";' id='rek"+perkiraanCounter+"'><td align='left'>&nbsp;&nbsp;&nbsp;"+rowsPerkiraan.get(2).toString()+"</td>";
				
				colIndex1d=0;
				double totalRow=0;
				rowIndex=0;
				colIndex=0;
				for (int year=startYear;year<=endYear;year++) {
					
					int monthStart=1;
					if(year>startYear) {
						monthStart=1;
					}else{
						monthStart=startMonth;
					}
					int monthEnd=12;
					if(year<endYear) {
						monthEnd=12;
					}else{
						monthEnd=endMonth;
					}
					
					for (int mon=monthStart;mon<=monthEnd;mon++) {
						
						// Builds the bounds first-of-this-month (inclusive) to first-of-next-month
						// (exclusive) as zero-padded strings; month 3 gives 03 and 04, while month
						// 12 rolls the upper bound to 01 of the following year.
						String monthText=""+mon;
						String nextMonth=""+mon;
						String yearText=""+year;
						String nextYear=""+year;
						
						if(mon==12) {
							
							nextMonth="1";
							nextYear=""+(year+1);
							
						}else{
							
							nextMonth=""+(mon+1);
						}
						
						if(monthText.length()==1) {
							monthText="0"+monthText;
						}
						if(nextMonth.length()==1) {
							nextMonth="0"+nextMonth;
						}
						
						
							// Reset for each account and month so each cell counts only that
							// month's journal lines.
							debitTotal=0;
							creditTotal=0;
							
							// tgl is stored as day-month-year; it is rebuilt as yyyy-mm-dd to compare with the month bounds
							ArrayList<?> entriesLedger = ledgerDb.queryJournal("select * from jurnal where perkiraan='"+rowsPerkiraan.get(1).toString()+"' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('"+yearText+"-"+monthText+"-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('"+nextYear+"-"+nextMonth+"-01')");   
				        			
				        			
				        			// Column 4 of a journal row is read as debit and column 5 as
				        			// credit; a value Double.valueOf cannot parse throws
				        			// NumberFormatException and stops the whole report.
				        			for (int lg=0;lg<entriesLedger.size();lg++) {
				        				
				        				ArrayList<?> rowLedger=(ArrayList<?>) entriesLedger.get(lg);
				        				
				        					debitTotal+=Double.valueOf(rowLedger.get(4).toString());
				        		        	creditTotal+=Double.valueOf(rowLedger.get(5).toString());
				        			}
							
							if(year==startYear&&mon==monthStart) {
								borderStyle="style='border-left:1px solid #000000;'";
							}else{
								borderStyle="";
							}
							
							// Only the net of the month is shown, on one side: a net debit prints
							// in parentheses, a net credit or zero prints plain. E.g. debit 300
							// and credit 100 give profitLoss 200, shown (200), balans -200; debit
							// 0 and credit 500 give -500, shown 500, balans +500. In every case
							// balans equals credit minus debit.
							double profitLoss=debitTotal-creditTotal;
							
							double balans=0;
							
							if(profitLoss>0) {
								debitTotal=profitLoss;
								creditTotal=0;
								
								reportHtml+="<td align='right' "+borderStyle+">"+("("+amountFormat.format(debitTotal)+")")+"</td><td style='border-right:1px solid #000000;'></td>";
								
									balans-=Double.valueOf(debitTotal);
								
							}else{
								debitTotal=0;
								creditTotal=Math.abs(profitLoss);
								
								reportHtml+="<td align='right' "+borderStyle+">"+(amountFormat.format(creditTotal))+"</td><td style='border-right:1px solid #000000;'></td>";
								
									balans+=Double.valueOf(creditTotal);
								
							}
							
							// totalRow sums the signed debit-minus-credit net over all months of
							// this account and is used only to decide whether the row is hidden.
							totalRow+=profitLoss;
							
							// The group code picks which per-month total gets this balans, so
							// group totals are credit minus debit: revenue with net credits comes
							// out positive, groups with net debits negative.
							if(rowsRek.get(0).equals("40")) {
								
								totalDapatan[colIndex1d]+=balans;
								
							}else if(rowsRek.get(0).equals("50")) {
								
								totalHpp[colIndex1d]+=balans;
								
							}else if(rowsRek.get(0).equals("51")) {
								
								totalBiayaPenjualan[colIndex1d]+=balans;
								
							}else if(rowsRek.get(0).equals("52")) {
								
								totalBiayaBeban[colIndex1d]+=balans;
								
							}else if(rowsRek.get(0).equals("60")) {
								
								totalPendapatanLuarUsaha[colIndex1d]+=balans;
								
							}else if(rowsRek.get(0).equals("70")) {
								
								totalBiayaLuarUsaha[colIndex1d]+=balans;
								
							}
							
							
							debetPeriod[rowIndex][colIndex]+=debitTotal;
							creditPeriod[rowIndex][colIndex]=debetPeriod[rowIndex][colIndex]+creditTotal;
							

							colIndex++;
							
							colIndex1d++;
							
					}
					
					rowIndex++;
				}
				
				
				// The row is hidden when its monthly nets sum to zero, which covers accounts with
				// no journal lines and also accounts whose months cancel, e.g. +100 and -100.
				if(totalRow==0) {
					reportHtml+="<style>#rek"+perkiraanCounter+"{display:none;}</style>";
				}
				
				reportHtml+="</tr>";
				
			}
			
			// Resets the column pointer so the subtotal row follows the header's month order.
			colIndex1d=0;
			
			reportHtml+="<tr>";
			
			if(rowsRek.get(0).equals("40")) {
				
				reportHtml+="<td align='left'><strong>"+getResources().getString(R.string.pendapatanbersih)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("50")) {
				
				reportHtml+="<td align='left'><strong>"+getResources().getString(R.string.labakotor)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("51")) {
				
				reportHtml+="<td align='left'><strong>"+getResources().getString(R.string.totbiayapenjualan)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("52")) {
				
				reportHtml+="<td align='left'><strong>"+getResources().getString(R.string.totbiayabeban)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("60")) {
				
				reportHtml+="<td align='left'><strong>"+getResources().getString(R.string.totpendapatanluarusaha)+"</strong></td>";
				
			}else if(rowsRek.get(0).equals("70")) {
				
				reportHtml+="<td align='left'><strong>"+getResources().getString(R.string.totbiayaluarusaha)+"</strong></td>";
				
			}
			
			for (int year=startYear;year<=endYear;year++) {
				
				int monthStart=1;
				if(year>startYear) {
					monthStart=1;
				}else{
					monthStart=startMonth;
				}
				int monthEnd=12;
				if(year<endYear) {
					monthEnd=12;
				}else{
					monthEnd=endMonth;
				}
				for (int mon=monthStart;mon<=monthEnd;mon++) {
					
					if(year==startYear&&mon==monthStart) {
						borderStyle="style='border-left:1px solid #000000;'";
					}else{
						borderStyle="";
					}
				
					// Groups 40 and 60 print their signed total, while 51, 52 and 70 print the
					// absolute total in parentheses, so these three always appear in parentheses
					// whatever the sign.
					if(rowsRek.get(0).equals("40")) {
						
						reportHtml+="<td "+borderStyle+"></td><td align='right' style='border-right:1px solid #000000;'>"+amountFormat.format(totalDapatan[colIndex1d])+"</td>";
						
					}else if(rowsRek.get(0).equals("50")) {
						
						// The group 50 line is totalDapatan plus totalHpp; with totalHpp negative
						// for net debits, 1000 + (-400) gives 600. totalLaba is set only here, so
						// the net profit row depends on a group 50 row having been processed.
						totalLaba[colIndex1d]=totalDapatan[colIndex1d]+totalHpp[colIndex1d];
						
						reportHtml+="<td "+borderStyle+"></td><td align='right' style='border-right:1px solid #000000;'><strong>"+amountFormat.format(totalLaba[colIndex1d])+"</strong></td>";
						
					}else if(rowsRek.get(0).equals("51")) {
						
						reportHtml+="<td "+borderStyle+"></td><td align='right' style='border-right:1px solid #000000;'>("+amountFormat.format(Math.abs(totalBiayaPenjualan[colIndex1d]))+")</td>";
						
					}else if(rowsRek.get(0).equals("52")) {
						
						reportHtml+="<td "+borderStyle+"></td><td align='right' style='border-right:1px solid #000000;'>("+amountFormat.format(Math.abs(totalBiayaBeban[colIndex1d]))+")</td>";
						
					}else if(rowsRek.get(0).equals("60")) {
						
						reportHtml+="<td "+borderStyle+"></td><td align='right' style='border-right:1px solid #000000;'>"+amountFormat.format(totalPendapatanLuarUsaha[colIndex1d])+"</td>";
						
					}else if(rowsRek.get(0).equals("70")) {
						
						reportHtml+="<td "+borderStyle+"></td><td align='right' style='border-right:1px solid #000000;'>("+amountFormat.format(Math.abs(totalBiayaLuarUsaha[colIndex1d]))+")</td>";
						
					}
										
					colIndex1d++;
						
				}
				
			}
			
			reportHtml+="</tr>";
			
			reportHtml+="<tr><td>&nbsp;</td>";
			
			for(int c=0;c<totalLengthPeriod;c++) {
				
				if(c==0) {
					
					borderStyle="style='border-left:1px solid #000000;'";
					
				}else{
					
					borderStyle="";
				}
				
				reportHtml+="<td align='right' "+borderStyle+"></td><td style='border-right:1px solid #000000;'></td>";
			}
			
			reportHtml+="</tr>";
			
		}
		
		// Net profit row: each month adds totalLaba to the four remaining group totals; because
		// debit-heavy totals are negative, adding them subtracts those costs.
		colIndex=0;
		double totalRow=0;
		
		reportHtml+="<tr><td align='left'><strong>"+getResources().getString(R.string.lababersih)+"</strong></td>";
		
		for (int year=startYear;year<=endYear;year++) {
			
			int monthStart=1;
			if(year>startYear) {
				monthStart=1;
			}else{
				monthStart=startMonth;
			}
			int monthEnd=12;
			if(year<endYear) {
				monthEnd=12;
			}else{
				monthEnd=endMonth;
			}
			
			for (int m=monthStart;m<=monthEnd;m++) {
				
				if(year==startYear&&m==monthStart) {
					borderStyle="style='border-left:1px solid #000000;'";
				}else{
					borderStyle="";
				}
				
				// E.g. totalLaba 600, totalBiayaPenjualan -50, totalBiayaBeban -100,
				// totalPendapatanLuarUsaha 20 and totalBiayaLuarUsaha -10 give 460, which is also
				// added to the range total.
				totalLabaBersih[colIndex]=totalLaba[colIndex]+totalBiayaPenjualan[colIndex]+totalBiayaBeban[colIndex]+totalPendapatanLuarUsaha[colIndex]+totalBiayaLuarUsaha[colIndex];
				
				reportHtml+="<td align='right' "+borderStyle+"></td>";
				reportHtml+="<td align='right' style='border-right:1px solid #000000;'><strong>"+amountFormat.format(totalLabaBersih[colIndex])+"</strong></td>";
				
				totalRow+=totalLabaBersih[colIndex];

				//set to db.laporan
				ArrayList<?> entriesLaporan = ledgerDb.querySaldoPerkiraan("select * from laporan where tgl='"+m+"-"+year+"'");  
	        	
	            // The laporan key is the unpadded month number, a dash and the year; an existing
	            // row is updated through querySaldoPerkiraan, otherwise insertProfitLoss adds one,
	            // so rerunning the report overwrites a month instead of adding a second row.
	            if(entriesLaporan.size()>0) {
	            	
	            	ledgerDb.querySaldoPerkiraan("update laporan set labarugi='"+totalLabaBersih[colIndex]+"' where tgl='"+m+"-"+year+"'");
		            
	            }else{
	            	
	            	ledgerDb.insertProfitLoss(m+"-"+year, totalLabaBersih[colIndex]);
	            }
				
				colIndex++;
			}
			
		}
		
		reportHtml+="</tr>";
		reportHtml+="<tr><td>&nbsp;</td>";
		// Two empty spacer rows follow, with two cells per period; colIndex now equals the number
		// of periods.
		for(int c=0;c<colIndex;c++) {
			
			reportHtml+="<td></td><td></td>";
			
		}
		reportHtml+="</tr>";
		
		reportHtml+="<tr><td>&nbsp;</td>";
		for(int c=0;c<colIndex;c++) {
			
			reportHtml+="<td></td><td></td>";
			
		}
		reportHtml+="</tr>";
		
		
		// The total sits under the first period's two columns and a single filler spans the
		// remaining colIndex*2-2 cells; with 3 periods that is 6 cells, 2 used and a colspan of 4.
		reportHtml+="<tr><td><strong>"+getResources().getString(R.string.totlababersih)+"</strong></td><td colspan='2' align='right'><strong>"+amountFormat.format(totalRow)+"</strong></td><td colspan='"+(colIndex*2-2)+"'></td></tr>";
		
		// The average is totalRow divided by the period count, e.g. 1380 over 3 months gives 460;
		// with no periods this is 0.0 divided by 0, which DecimalFormat prints as its NaN symbol
		// rather than throwing.
		reportHtml+="<tr><td><strong>"+getResources().getString(R.string.ratalababersih)+"</strong></td><td colspan='2' align='right'><strong>"+amountFormat.format(totalRow/totalLengthPeriod)+"</strong></td><td colspan='"+(colIndex*2-2)+"'></td></tr>";
		
		
		reportHtml+="</table></body></html>";
		
		
		runOnUiThread(new ProfitLossWebLoadTask(this));
	}
	
	
	public void onClickKembali(View v) {
		
		finish();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_labarugi);
        
        userDb=new UserDatabase(this);
        // The first row with status '1' supplies the user name (column 1), which selects the
        // ledger database, and the company name (column 2) for the drawer; at least one such row
        // must exist or get(0) throws.
        ArrayList<?> userEntries=userDb.queryFiveColumns("select * from user where status='1'");
        
        ArrayList<?> row = (ArrayList<?>) userEntries.get(0);
        userName=row.get(1).toString();
        companyName=row.get(2).toString();
        
        ledgerDb = new LedgerDatabase(this,userName);
        
        accountCode=getIntent().getStringExtra("kdrek");
        
        reportTitle=getResources().getString(R.string.labarugi);
        titleLabel=(TextView)findViewById(R.id.label);
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setText(reportTitle);
        
        // Only the exact in_ID locale gets comma decimals and dot grouping; every other locale
        // uses US symbols. With the pattern below 1234567.5 prints as 1.234.567,5 or 1,234,567.5,
        // with at most three decimals and none for whole numbers.
        if (Locale.getDefault().toString().equals("in_ID")) {
        	formatSymbols=new DecimalFormatSymbols(Locale.getDefault());
            formatSymbols.setDecimalSeparator(',');
            formatSymbols.setGroupingSeparator('.');
        }else{
        	formatSymbols=new DecimalFormatSymbols(Locale.US);
        	formatSymbols.setDecimalSeparator('.');
        	formatSymbols.setGroupingSeparator(',');
        }
        
        amountFormat = new DecimalFormat(",###.###",formatSymbols);
                
        calendar = Calendar.getInstance();
        currentDay = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based: it indexes the month spinners directly and gets +1 for the
        // one-based startMonth and endMonth, so the default range is the current month alone.
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        defaultYear=calendar.get(Calendar.YEAR);
        
        monthNames=getResources().getStringArray(R.array.month_array);
        
        startMonth=currentMonth+1;
        startYear=defaultYear;
        
        endMonth=currentMonth+1;
        endYear=defaultYear;
        
        
        monthStartSpinner = (Spinner) findViewById(R.id.spinBulan1);
        monthEndSpinner = (Spinner) findViewById(R.id.spinBulan2);
        
        //get array month
        List<String> list = new ArrayList<String>();
        // monthNames needs at least 12 entries in calendar order, since spinner position m and
        // header index mon-1 both stand for one-based month m+1 and mon.
        for (int m=0;m<=11;m++) {
        	
        	list.add(""+monthNames[m]);
        }
        
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
     // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
     
        monthStartSpinner.setAdapter(dataAdapter);
        
        monthStartSpinner.setSelection(currentMonth);
        
        // Both month spinners share one adapter, as do the two year spinners below.
        monthEndSpinner.setAdapter(dataAdapter);
        monthEndSpinner.setSelection(currentMonth);
        
        
        //populate year combos
        yearStartSpinner = (Spinner) findViewById(R.id.spinTahun1);
        yearEndSpinner = (Spinner) findViewById(R.id.spinTahun2);
        
        List<String> listYear = new ArrayList<String>();
        
				int initYear=0;
				// One journal row per distinct year (last four characters of tgl), newest first;
				// column 1 holds tgl, split on '-' so part 2 is the year.
				ArrayList<?> yearEntries = ledgerDb.queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
				
				// With no journal rows the only choice is the current year.
				if(yearEntries.size()==0) {
					
					listYear.add(""+defaultYear);
					
				}else{
        
        int yearIndex=0;
        for (int i=0;i<yearEntries.size();i++) {
        	
        	 row = (ArrayList<?>) yearEntries.get(i);
            String[] parseDate=row.get(1).toString().split("-");
        	
        	// Inserts the current year just before the first older journal year, keeping the list
        	// descending, and points initYear at it. E.g. with current year Y and journal years
        	// Y+1 and Y-1: Y+1 goes to index 0, Y to 1 with initYear 1, then Y-1 to 2. If every
        	// journal year is later than Y, Y is never added and index 0 stays selected.
        	if(parseDate[2].equals(""+defaultYear)==false) {
	        		if(listYear.contains(""+defaultYear)==false) {
		        		
		        		if(Integer.valueOf(parseDate[2])<defaultYear) {
		        			
		        			listYear.add(""+defaultYear);
		        			initYear=yearIndex;
		        			yearIndex++;
		        		}
	        		}
        		
        	}
        	
        	if(listYear.contains(parseDate[2])==false) {
        		listYear.add(""+parseDate[2]);
        		
        		// When the current year itself appears in the journal, initYear takes its index as
        		// it is added.
        		if(Integer.valueOf(parseDate[2])==defaultYear&&defaultYear==currentYear) {
    				initYear=yearIndex;
    			}
        		
        		if(Integer.valueOf(parseDate[2])==currentYear&&defaultYear!=currentYear) {
    				initYear=yearIndex;
    			}
    			
    			yearIndex++;
        	}
        }
        
				}
        
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listYear);
        // Drop down layout style - list view with radio button
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearStartSpinner.setAdapter(yearAdapter);
        // Both year spinners start on the current year's entry, or on the first entry when that
        // year is not listed.
        yearStartSpinner.setSelection(initYear);
        yearEndSpinner.setAdapter(yearAdapter);
        yearEndSpinner.setSelection(initYear);
        
        webView = (WebView) findViewById(R.id.wvLabaRugi);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundColor(Color.parseColor("#dee0e3"));  
        
        // Overview mode with a wide viewport opens the device-width page fitted to the screen,
        // with pinch zoom available.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        
        // Above API 10 the zoom buttons are hidden while pinch zoom stays, and plain clients keep
        // navigation inside this WebView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
        	
		    webView.getSettings().setDisplayZoomControls(false);
		    webView.requestFocusFromTouch();
		    webView.setWebViewClient(new WebViewClient());
		    webView.setWebChromeClient(new WebChromeClient());
		}
        
		
		// Each of the four spinners gets its own listener holding this activity.
		monthStartSpinner.setOnItemSelectedListener(new ProfitLossStartMonthListener(this));
        yearStartSpinner.setOnItemSelectedListener(new ProfitLossYearSelectListener(this));
        
        monthEndSpinner.setOnItemSelectedListener(new ProfitLossEndPeriodListener(this));
        yearEndSpinner.setOnItemSelectedListener(new ProfitLossEndYearListener(this));
		
        // The cancelable progress dialog is handed to ProfitLossLoadTask, which runs on the new
        // thread started below.
        ProgressDialog pd=ProgressDialog.show(LabaRugiActivity.this, "",
				getResources().getString(R.string.proses), true);
		pd.setCancelable(true);
	    new Thread(new ProfitLossLoadTask(this,pd)).start();	
	    
	    // The drawer is attached to the activity's root content view and given the company name
	    // read from the user row.
	    contentHelper=new DrawerMenu(findViewById(android.R.id.content),this,companyName);
		
	}

}
