/*
 * Lists one user's ledger journal entries for a chosen month and year, a page at a time, and opens
 * a dialog to add or edit a two-line entry. onCreate reads the active user from UserDatabase,
 * opens LedgerDatabase for that user id, sets locale-dependent number formatting, and builds the
 * month and year spinners, the search field and the list, handing the activity to each listener.
 * loadJournals appends one row per (tgl, jurnal) pair to the shared rows list, using the month,
 * year, searchText and pageOffset fields. showJournalDialog reads the entry named by dateText and
 * journalText, and createAccountAdapter fills dariNames/keNames, dariItems/keItems and the header
 * index arrays that the dialog's listeners work with.
 */
package com.zalronor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class JurnalActivity extends Activity {
	ArrayAdapter dariAdapter;
	int unusedIndex = 0;
	int selectedIndex = 0;
	/**
	 * dateText and journalText name the selected entry by its stored date ("d-M-yyyy", unpadded)
	 * and journal name; dariKode and keKode are set in edit mode from the kdrek of the debit and
	 * credit lines.
	 */
	String dateText,journalText,dariKode,keKode;
	AutoCompleteTextView searchField;
	ListView listView;
	TextView titleLabel;
	String kategori1 = "",kategori2 = "",unusedText3 = "",unusedText4 = "";
	/**
	 * month is 0-based only until onCreate adds one; after that it matches the month in stored
	 * dates. currentYear is fixed at creation, while year follows the filter.
	 */
	int year,month,day,currentYear,lastFirstVisibleItem;
	double debetTotal = 0,kreditTotal = 0,nominal = 0;
	/**
	 * dariNames and keNames map a list position to a kdrek code, with "" at group header
	 * positions.
	 */
	String[] monthNames,keNames,dariNames,journalNames;
	LedgerDatabase db;
	UserDatabase userDb;
	DecimalFormat amountFormat;
	DecimalFormatSymbols formatSymbols;
	/**
	 * createAccountAdapter appends to dariItems or keItems without clearing them, so whatever
	 * calls it decides when they start empty.
	 */
	ArrayList<JurnalListItem> rows; ArrayList<AccountItem> dariItems,keItems;
	ProgressBar progressBar;
	List accountNames;
	ColoredItemAdapter dariList;
	ColoredItemAdapter keList;
	JurnalListAdapter helper;
	Spinner monthSpinner,yearSpinner;
	LinearLayout dateSpinnerLayout;
	private Calendar calendar;
	/**
	 * Default-locale medium date format, used only to show dates; stored dates keep the "d-M-yyyy"
	 * form.
	 */
	DateFormat dateFormat = DateFormat.getDateInstance();
	int scrollDirectionCount = 0;
	boolean pagingEnabled,unusedFlag2,unusedFlag3;
	/**
	 * Captured once when the activity is constructed, so every new entry defaults to that day even
	 * if the activity stays open past midnight.
	 */
	Calendar today = Calendar.getInstance();
	
	DrawerMenu bottomBar;
	
	/**
	 * Both separators are replaced in onCreate according to the default locale.
	 */
	String groupSeparator = ",";
	
	String decimalSeparator = ".";
	
	String userId = "";
	
	String userName = "";
	
	/**
	 * Passed to queryJournalLike together with the paged query built in loadJournals.
	 */
	String searchText = "";
	
	/**
	 * originalDate and originalJournal hold dateText and journalText as they were when the dialog
	 * opened, before the date picker or new mode can change dateText.
	 */
	String originalDate = "";
	
	String originalJournal = "";
	
	/**
	 * One slot per rekening, holding the list position of its header; a rekening with no perkiraan
	 * keeps 0.
	 */
	int[] dariIndexes = new int[1],keIndexes = new int[1];
	
	/**
	 * pageOffset and pageSize become the SQL "limit offset,count". The offset advances by pageSize
	 * after each non-empty page and goes back to 0 in loadYearSpinner.
	 */
	int pageOffset = 0;
	
	int pageSize = 30;
	
	/**
	 * Reset to false whenever the dialog opens and set only for two transaction types in edit
	 * mode. When true, createAccountAdapter narrows the "ke" list for prefixes 40 and 52.
	 */
	boolean keLocked = false;
	
	ArrayAdapter keAdapter;
	
	/**
	 * Cleared only when loadJournals returns a non-empty page.
	 */
	boolean loading = false;
	
	/**
	 * Fetches one page of distinct (tgl, jurnal) entries, reads all lines of each entry to total
	 * debit and credit, picks a label and colours, and appends a JurnalListItem to rows. A
	 * non-empty page returns the same rows list, now longer. An empty page replaces rows with a
	 * new empty list and leaves pageOffset unchanged.
	 */
	final ArrayList loadJournals()
	{
		String addLabel,dariString,dariColor,addColor;
		dariString = "";
		// These four values are declared outside the loop, so each one carries over from the
		// previous entry. addColor starts at the fallback colour for a first entry that fails.
		addColor = "#34495E";
		dariColor = "#000000";
		addLabel = "";
		// "tgl like '%-M-yyyy'" matches the unpadded stored form; for example, month 3 and year
		// 2024 match "15-3-2024". The sort key takes one or two leading day characters, prefixes
		// "0", drops "-" and keeps the last two: "7-3-2024" gives "07", which is 7, and
		// "15-3-2024" gives "015", which is 15. Rows sort by day descending, then by kd
		// descending.
		String query = "select * from jurnal where tgl like '%-"+month+"-"+year+"' and (jurnal like ? or tgl like ?) group by tgl,jurnal order by CAST(SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) desc, kd desc limit "+pageOffset+","+pageSize;
		ArrayList getJournal = db.queryJournalLike(query,searchText);
		if (getJournal.size()>0)
		{
			for(int i=0;i<getJournal.size();i++)
			{
				ArrayList dr = (ArrayList)getJournal.get(i);
				// Any exception in this block sends the entry to the catch, which lists it with the
				// previous colour and keeps its lines. Causes include a kdrek shorter than two
				// characters, a kdrek with no perkiraan row and a non-numeric amount.
				try
				{
					// Sorting by debet descending puts the debit line first, so detil1 is the
					// debit side and detil2 the credit side of a two-line entry.
					ArrayList getHeader = db.queryJournal("select * from jurnal where tgl='"+dr.get(1).toString().replace("'", "''")+"' and jurnal='"+dr.get(2).toString().replace("'", "''")+"' order by debet desc");
					double debetAmount = 0,kreditAmount = 0;
					for (int j=0;j<getHeader.size();j++)
					{
						ArrayList drHeader = (ArrayList)getHeader.get(j);
						
						debetAmount += Double.parseDouble(drHeader.get(4).toString());
						kreditAmount += Double.parseDouble(drHeader.get(5).toString());
					}
					// amountFormat keeps at most three fraction digits, so a difference under
					// 0.0005 formats as "0" and counts as balanced. Debit 100000 against credit
					// 99000 gives the red label "(1,000)" with US symbols.
					if (debetAmount!=kreditAmount && !amountFormat.format(Math.abs(debetAmount-kreditAmount)).equals("0"))
					{
						dariColor = "#e74c3c";
						dariString = "("+amountFormat.format(Math.abs(debetAmount - kreditAmount))+")";
					}
					else
					{
						dariColor = "#000000";
						dariString = ""+amountFormat.format(debetAmount);
					}
					// row colour depends on the two-digit account prefixes of the debit and credit lines
					if (getHeader.size()==2)
					{
						// The first matching branch wins. A 10-prefixed debit whose perkiraan name
						// contains the piutang string, paired with a 40-prefixed credit, gets
						// #F0C203 and never reaches the #16A085 branch.
						ArrayList detil1 = (ArrayList)getHeader.get(0);
						ArrayList detil2 = (ArrayList)getHeader.get(1);
						// get(0) needs a perkiraan row for each kdrek; a missing row throws and
						// lands in the catch.
						ArrayList dariTable = (ArrayList)db.queryPerkiraan("select * from perkiraan where kdrek='"+detil1.get(3).toString().replace("'", "''")+"' order by CAST(kdrek AS INTEGER) asc").get(0);
						ArrayList keTable = (ArrayList)db.queryPerkiraan("select * from perkiraan where kdrek='"+detil2.get(3).toString().replace("'", "''")+"' order by CAST(kdrek AS INTEGER) asc").get(0);
						if (detil1.get(3).toString().substring(0, 2).equals("10") && dariTable.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()) && (detil2.get(3).toString().substring(0, 2).equals("40") || detil2.get(3).toString().substring(0, 2).equals("60") || detil2.get(3).toString().substring(0, 2).equals("30") || (detil2.get(3).toString().substring(0, 2).equals("10") && !keTable.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()))))
						{
							addColor = "#F0C203";
							addLabel = dariString;
						}
						else if (detil1.get(3).toString().substring(0, 2).equals("10") && detil2.get(3).toString().substring(0, 2).equals("10") && keTable.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()))
						{
							addColor = "#F1D70F";
							addLabel = dariString;
						}
						else if (detil1.get(3).toString().substring(0, 2).equals("10") && (detil2.get(3).toString().substring(0, 2).equals("40") || detil2.get(3).toString().substring(0, 2).equals("60")))
						{
							addColor = "#16A085";
							addLabel = dariString;
						}
						else if ((detil1.get(3).toString().substring(0, 2).equals("51") || detil1.get(3).toString().substring(0, 2).equals("52") || detil1.get(3).toString().substring(0, 2).equals("70")) && (detil2.get(3).toString().substring(0, 2).equals("10") || detil2.get(3).toString().substring(0, 2).equals("11")))
						{
							addColor = "#000000";
							addLabel = dariString;
						}
						else if ((detil1.get(3).toString().substring(0, 2).equals("10") || detil1.get(3).toString().substring(0, 2).equals("11") || detil1.get(3).toString().substring(0, 2).equals("51") || detil1.get(3).toString().substring(0, 2).equals("52") || detil1.get(3).toString().substring(0, 2).equals("70")) && (detil2.get(3).toString().substring(0, 2).equals("20") || detil2.get(3).toString().substring(0, 2).equals("21")))
						{
							addColor = "#F91C48";
							addLabel = dariString;
						}
						else if ((detil1.get(3).toString().substring(0, 2).equals("20") || detil1.get(3).toString().substring(0, 2).equals("21")) && (detil2.get(3).toString().substring(0, 2).equals("10") || detil2.get(3).toString().substring(0, 2).equals("11")))
						{
							addColor = "#FF337E";
							addLabel = dariString;
						}
						else if ((detil1.get(3).toString().substring(0, 2).equals("10") || detil1.get(3).toString().substring(0, 2).equals("11")) && detil2.get(3).toString().substring(0, 2).equals("30"))
						{
							addColor = "#8E44AD";
							addLabel = dariString;
						}
						else if (detil1.get(3).toString().substring(0, 2).equals("30") && (detil2.get(3).toString().substring(0, 2).equals("10") || detil2.get(3).toString().substring(0, 2).equals("11")))
						{
							addColor = "#9B59B6";
							addLabel = dariString;
						}
						else if ((detil1.get(3).toString().substring(0, 2).equals("10") || detil1.get(3).toString().substring(0, 2).equals("11")) && (detil2.get(3).toString().substring(0, 2).equals("10") || detil2.get(3).toString().substring(0, 2).equals("11")))
						{
							addColor = "#0F005C";
							addLabel = dariString;
						}
						else
						{
							addColor = "#34495E";
							addLabel = dariString;
						}
					}
					else
					{
						// Entries with one line or with three or more lines get the grey colour,
						// whatever their accounts.
						addColor = "#7F8C8D";
						addLabel = dariString;
					}
				}
				catch (Exception e)
				{
					// an unreadable entry stays in the ledger; the row keeps the previous colour
					addLabel = dariString;
				}
				// Element 0 is the day part of the stored date.
				String[] tampilTgl = dr.get(1).toString().split("-");
				// dariColor, the balance colour, travels with the row separately from the prefix
				// colour addColor.
				rows.add(new JurnalListItem(tampilTgl[0], addColor, dr.get(2).toString(), addLabel, dr.get(0).toString(), dr.get(1).toString(), dr.get(2).toString(), dr.get(3).toString(), dariColor, "", "", "", "RIGHT"));
			}
			progressBar.setVisibility(View.GONE);
			loading = false;
			// The next call fetches the next page, so the offset goes 0, 30, 60 as pages arrive.
			pageOffset += pageSize;
			return rows;
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			rows = new ArrayList();
			return rows;
		}
	}
	
	/**
	 * Replaces rows with a new empty list without touching pageOffset.
	 */
	final ArrayList emptyRows()
	{
		rows = new ArrayList();
		return rows;
	}
	
	private boolean hasStoragePermission() {
		int permissionState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return permissionState == PackageManager.PERMISSION_GRANTED;
	}
	private void requestStoragePermission() {
		// Uses request code 1; the result is not handled in this class.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

	
	/**
	 * Builds a grouped account list: for each rekening selected by whereRekening, one header row
	 * followed by the perkiraan whose kdrek starts with that rekening's code. The "dari" type
	 * fills dariNames, dariIndexes and dariItems; any other value fills the ke set. orderBy is
	 * placed right after "where kdrek like 'x%' ", so it must be empty or begin with a condition
	 * such as "and ...".
	 */
	public ArrayAdapter createAccountAdapter(String typePerkiraan,String whereRekening,String wherePerkiraan,String orderBy)
	{
		accountNames = new ArrayList();
		ArrayList getRekening = db.queryRekening("select * from rekening "+whereRekening+" order by CAST(kdrek AS INTEGER) asc");
		ArrayList getDariPerkiraan = db.queryPerkiraan("select * from perkiraan "+wherePerkiraan+"  order by CAST(kdrek AS INTEGER) asc");
		// The arrays are sized from the two first queries: rekening count plus perkiraan count
		// under wherePerkiraan.
		String[] textColors = new String[getRekening.size() + getDariPerkiraan.size()];
		String[] backgroundColors = new String[getRekening.size() + getDariPerkiraan.size()];
		if (typePerkiraan.equals("dari"))
		{
			dariNames = new String[getRekening.size() + getDariPerkiraan.size()];
		}
		else
		{
			keNames = new String[getRekening.size() + getDariPerkiraan.size()];
		}
		
		ArrayList getRekening2 = db.queryRekening("select * from rekening "+whereRekening+" order by CAST(kdrek AS INTEGER) asc");
		// headerPositions[i] holds the list position of header i. A rekening with no perkiraan is
		// skipped, and its slot stays 0.
		int[] headerPositions = new int[getRekening2.size()];
		
		if (typePerkiraan.equals("dari"))
		{
			dariIndexes = new int[getRekening2.size()];
		}
		else
		{
			keIndexes = new int[getRekening2.size()];
		}
		
		int k=0;
		
			for (int i=0;i<getRekening2.size();i++)
			{
				ArrayList drRekening = (ArrayList)getRekening2.get(i);
				
				String sql = "";
				String kdrekPrefix = drRekening.get(0).toString().replace("'", "''");
				if (drRekening.get(0).toString().equals("40") && typePerkiraan.equals("ke") && keLocked)
				{
					// The CASE puts first the names whose first two characters equal the prefix of
					// the group holding the lowest kd, then sorts by name. This branch keeps only
					// names containing the retur string.
					sql = "select * from perkiraan where kdrek like '"+kdrekPrefix+"%' and nama like '%"+getResources().getString(R.string.retur)+"%' order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+kdrekPrefix+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc";
				}
				else if (drRekening.get(0).toString().equals("52") && typePerkiraan.equals("ke") && keLocked)
				{
					sql = "select * from perkiraan where kdrek like '"+kdrekPrefix+"%' and nama like '%"+getResources().getString(R.string.piutang)+"%' order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+kdrekPrefix+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc";
				}
				else
				{
					sql = "select * from perkiraan where kdrek like '"+kdrekPrefix+"%' "+orderBy+" order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+kdrekPrefix+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc";
				}
				ArrayList getPerkiraan = db.queryPerkiraan(sql);
				// A rekening whose query returns nothing adds no header and no rows, so later
				// positions close up.
				if (getPerkiraan.size()>0)
				{
					// group header row for the rekening, followed by its perkiraan rows
					accountNames.add(drRekening.get(1).toString());
					
					headerPositions[i] = k;
					backgroundColors[k] = "#0072E5";
					textColors[k] = "#FFFFFF";
					if (typePerkiraan.equals("dari"))
					{
						dariNames[k] = "";
						
						dariIndexes[i] = k;
						
						dariItems.add(new AccountItem(k,drRekening.get(1).toString(),textColors[k],backgroundColors[k]));
					}
					else
					{
						keNames[k] = "";
						
						keIndexes[i] = k;
						
						keItems.add(new AccountItem(k,drRekening.get(1).toString(),textColors[k],backgroundColors[k]));
					}
					k++;
						// Positions run continuously. Rekening A with 3 perkiraan and B with 2
						// give A's header 0 and items 1-3 (j = m + k after k++), then B's header 4
						// and items 5-6, with k ending at 7.
						int j = 0;
						int l = 0;
						for (int m=0;m<getPerkiraan.size();m++)
						{
							ArrayList drPerkiraan = (ArrayList)getPerkiraan.get(m);
							j = ((int)(m+k));
							backgroundColors[j] = "#FFFFFF";
							textColors[j] = "#000000";
							
							accountNames.add(drPerkiraan.get(2).toString());
							
							if (typePerkiraan.equals("dari"))
							{
								// selectedIndex ends at the last match; the dari list is checked
								// against keKode and the ke list against dariKode.
								if (drPerkiraan.get(1).toString().equals(keKode))
								{
									selectedIndex = j;
								}
								dariNames[j] = drPerkiraan.get(1).toString();
								dariItems.add(new AccountItem(j,drPerkiraan.get(2).toString(),textColors[j],backgroundColors[j]));
							}
							else
							{
								if (drPerkiraan.get(1).toString().equals(dariKode))
								{
									selectedIndex = j;
								}
								keNames[j] = drPerkiraan.get(1).toString();
								keItems.add(new AccountItem(j,drPerkiraan.get(2).toString(),textColors[j],backgroundColors[j]));
							}
							l++;
						}
						k = k + l;
				}
			}
			
		// This local variable shadows the dariAdapter field, which stays unchanged here; the
		// adapter receives the header positions and both colour arrays.
		ArrayAdapter dariAdapter = new DisabledItemArrayAdapter(this, this, android.R.layout.simple_spinner_item, accountNames, headerPositions, backgroundColors, textColors);
		return dariAdapter;
	}
	
	/**
	 * Rebuilds the year spinner from the distinct years in stored dates, newest first, and resets
	 * paging. currentYear is inserted before the first older year when no entry has it. With
	 * stored years 2025 and 2022 and currentYear = year = 2024, the list becomes [2025, 2024,
	 * 2022] and position 1 is selected. If every stored year is later than currentYear,
	 * currentYear is not added. An empty table gives only currentYear.
	 */
	public void loadYearSpinner()
	{
		pageOffset = 0;
		int position = 0;
		List list = new ArrayList();
		int y = 0;
		ArrayList tahunList = db.queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
		if (tahunList.size()!=0)
		{
			for (int i=0;i<tahunList.size();i++)
			{
				ArrayList tahun = (ArrayList)tahunList.get(i);
				// Element 2 is the four-digit year of "d-M-yyyy".
				String[] pecah = tahun.get(1).toString().split("-");
				if (!pecah[2].equals(""+currentYear) && !list.contains(""+currentYear) && Integer.valueOf(pecah[2]) < currentYear)
				{
					list.add(""+currentYear);
					position = y;
					y++;
				}
				
				if (!list.contains(pecah[2]))
				{
					list.add(""+pecah[2]);
					
					// When year equals currentYear, its own position is selected; otherwise the
					// position of year is chosen, if that year is in the list.
					if (Integer.valueOf(pecah[2]) == currentYear && currentYear == year)
					{
						position = y;
					}
					
					if (Integer.valueOf(pecah[2]) == year && currentYear!=year)
					{
						position = y;
					}
					
					y++;
				}
			}
		}
		else
		{
			list.add(""+currentYear);
		}
		ArrayAdapter yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(yearAdapter);
		yearSpinner.setSelection(position);
		// month is 1-based by now, and spinner positions start at 0.
		monthSpinner.setSelection(month - 1);
	}
	
	/**
	 * Opens the add or edit dialog. "edit" needs the entry named by dateText and journalText to
	 * have at least two lines, each with a perkiraan row, because get(0) and get(1) are read
	 * without checks. In "new" mode det1, det2, debet and kredit stay null and are passed on as
	 * null.
	 */
	public void showJournalDialog(String journalType)
	{
		debetTotal = 0;
		kreditTotal = 0;
		ArrayList det1 = null,det2 = null;
		
		keLocked = false;
		
		ArrayList kredit = null,debet = null;
		
		// Taken before new mode overwrites the dateText field below, so in new mode originalDate
		// holds the previously selected date.
		originalDate = dateText;
		originalJournal = journalText;
		
		if (journalType.equals("edit"))
		{
			ArrayList getDetil = db.queryJournal("select * from jurnal where tgl='"+dateText.replace("'", "''")+"' and jurnal='"+journalText.replace("'", "''")+"' order by debet desc");
			det1 = (ArrayList) getDetil.get(0);
			det2 = (ArrayList) getDetil.get(1);
			dariKode = det1.get(3).toString();
			keKode = det2.get(3).toString();
			debet = (ArrayList)db.queryPerkiraan("select * from perkiraan where kdrek='"+det1.get(3).toString().replace("'", "''")+"' order by CAST(kdrek AS INTEGER) asc").get(0);
			kredit = (ArrayList)db.queryPerkiraan("select * from perkiraan where kdrek='"+det2.get(3).toString().replace("'", "''")+"' order by CAST(kdrek AS INTEGER) asc").get(0);
		}
		
		View dialogLayout = LayoutInflater.from(JurnalActivity.this).inflate(R.layout.activity_jurnal_oneadd, null);
		
		final AlertDialog dialog = new AlertDialog.Builder(JurnalActivity.this).create();
		dialog.setView(dialogLayout);
		
		TextView title = (TextView) dialogLayout.findViewById(R.id.title);
		
		ImageView btnPlusOneDet = (ImageView) dialogLayout.findViewById(R.id.btn_plusOneDet);
		
		// This local TextView shadows the String field, which is reached as
		// JurnalActivity.this.dateText.
		final TextView dateText = (TextView) dialogLayout.findViewById(R.id.tvTgl);
		
		final Spinner transaksi = (Spinner) dialogLayout.findViewById(R.id.spinTransaksi);
		
		final TextView tvDari = (TextView) dialogLayout.findViewById(R.id.tvDari);
		
		final Spinner spinPerkiraanDari = (Spinner) dialogLayout.findViewById(R.id.spinPerkiraanDari);
		
		final TextView tvKe = (TextView) dialogLayout.findViewById(R.id.tvKe);
		
		final Spinner spinPerkiraanKe = (Spinner) dialogLayout.findViewById(R.id.spinPerkiraanKe);
		
		final AutoCompleteTextView etJurnal = (AutoCompleteTextView) dialogLayout.findViewById(R.id.etJurnal);
		final EditText etNominal = (EditText) dialogLayout.findViewById(R.id.etNominal);
		final TextView tvSimpan = (TextView) dialogLayout.findViewById(R.id.tvSimpan);
		
		ImageView btnSrcRek1 = (ImageView) dialogLayout.findViewById(R.id.btn_srcRek1);
		
		ImageView btnSrcRek2 = (ImageView) dialogLayout.findViewById(R.id.btn_srcRek2);
		
		final AutoCompleteTextView searchRek1 = (AutoCompleteTextView) dialogLayout.findViewById(R.id.searchRek1);
		
		final AutoCompleteTextView searchRek2 = (AutoCompleteTextView) dialogLayout.findViewById(R.id.searchRek2);
		
		if (journalType.equals("new"))
		{
			title.setText(R.string.transaksinew);
		}
		else
		{
			title.setText(R.string.transaksiedit);
		}
		
		etJurnal.setHint(R.string.transaksinama);
		
		btnPlusOneDet.setOnClickListener(new JurnalEntryClickListener(JurnalActivity.this,dialog,journalType));
		
		if (journalType.equals("new"))
		{
			dateText.setText(dateFormat.format(today.getTime()));
			// The shown date, in the stored "d-M-yyyy" form.
			JurnalActivity.this.dateText= today.get(Calendar.DAY_OF_MONTH)+"-"+(today.get(Calendar.MONTH)+1)+"-"+today.get(Calendar.YEAR);
		}
		else
		{
			try {
				// On ParseException the stack trace is printed and the view keeps its layout text.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyy");
				Date d = sdf.parse(JurnalActivity.this.dateText);
				
				dateText.setText(dateFormat.format(d));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		JurnalDateSetListener dateListener = new JurnalDateSetListener(JurnalActivity.this,dateText);
		
		dateText.setOnClickListener(new JurnalDatePickerOpenListener(JurnalActivity.this,dateListener));
		 
		
		List transaksiList = Arrays.asList(getResources().getStringArray(R.array.list_transaksi));
		ArrayAdapter transaksiAdapter = new JurnalSpinnerAdapter(JurnalActivity.this, JurnalActivity.this, android.R.layout.simple_spinner_item, transaksiList);
        transaksiAdapter.setDropDownViewResource(R.layout.spinner_item);
        transaksi.setAdapter(transaksiAdapter);
        
        // preselect the transaction type from the account prefixes of the entry being edited
        if (journalType.equals("new"))
        {
        	// New entries start at index 1 of list_transaksi.
        	transaksi.setSelection(1);
        }
        else
        {
        	// Maps the account prefixes to an index in list_transaksi, the first match winning,
        	// much like the colour chain in loadJournals. The second branch also accepts 40 and 52
        	// debits, and the fifth also accepts credits prefixed 50, 51, 52 and 70. Only indexes
        	// 6 and 4 set keLocked and disable the spinner.
        	if (det1.get(3).toString().substring(0, 2).equals("10") && debet.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()) && (det2.get(3).toString().substring(0, 2).equals("40") || det2.get(3).toString().substring(0, 2).equals("60") || det2.get(3).toString().substring(0, 2).equals("30") || (det2.get(3).toString().substring(0, 2).equals("10") && !kredit.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()))))
        	{
        		transaksi.setSelection(5);
        	}
        	else if ((det1.get(3).toString().substring(0, 2).equals("10") || det1.get(3).toString().substring(0, 2).equals("40") || det1.get(3).toString().substring(0, 2).equals("52")) && det2.get(3).toString().substring(0, 2).equals("10") && kredit.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()))
        	{
        		keLocked = true;
        		transaksi.setSelection(6);
        		transaksi.setEnabled(false);
        	}
        	else if (det1.get(3).toString().substring(0, 2).equals("10") && (det2.get(3).toString().substring(0, 2).equals("40") || det2.get(3).toString().substring(0, 2).equals("60")))
        	{
        		transaksi.setSelection(1);
        	}
        	else if ((det1.get(3).toString().substring(0, 2).equals("51") || det1.get(3).toString().substring(0, 2).equals("52") || det1.get(3).toString().substring(0, 2).equals("70")) && (det2.get(3).toString().substring(0, 2).equals("10") || det2.get(3).toString().substring(0, 2).equals("11")))
        	{
        		transaksi.setSelection(2);
        	}
        	else if ((det1.get(3).toString().substring(0, 2).equals("10") || det1.get(3).toString().substring(0, 2).equals("11") || det1.get(3).toString().substring(0, 2).equals("51") || det1.get(3).toString().substring(0, 2).equals("52") || det1.get(3).toString().substring(0, 2).equals("70")) && (det2.get(3).toString().substring(0, 2).equals("20") || det2.get(3).toString().substring(0, 2).equals("21")))
        	{
        		transaksi.setSelection(3);
        	}
        	else if ((det1.get(3).toString().substring(0, 2).equals("20") || det1.get(3).toString().substring(0, 2).equals("21")) && (det2.get(3).toString().substring(0, 2).equals("10") || det2.get(3).toString().substring(0, 2).equals("11") || det2.get(3).toString().substring(0, 2).equals("50") || det2.get(3).toString().substring(0, 2).equals("51") || det2.get(3).toString().substring(0, 2).equals("52") || det2.get(3).toString().substring(0, 2).equals("70")))
        	{
        		keLocked = true;
        		transaksi.setSelection(4);
        		transaksi.setEnabled(false);
        	}
        	else if ((det1.get(3).toString().substring(0, 2).equals("10") || det1.get(3).toString().substring(0, 2).equals("11")) && det2.get(3).toString().substring(0, 2).equals("30"))
        	{
        		transaksi.setSelection(7);
        	}
        	else if (det1.get(3).toString().substring(0, 2).equals("30") && (det2.get(3).toString().substring(0, 2).equals("10") || det2.get(3).toString().substring(0, 2).equals("11")))
        	{
        		transaksi.setSelection(8);
        	}
        	else if ((det1.get(3).toString().substring(0, 2).equals("10") || det1.get(3).toString().substring(0, 2).equals("11")) && !debet.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()) && (det2.get(3).toString().substring(0, 2).equals("10") || det2.get(3).toString().substring(0, 2).equals("11")) && !kredit.get(2).toString().toLowerCase().contains(""+getResources().getString(R.string.piutang).toLowerCase()))
        	{
        		transaksi.setSelection(9);
        	}
        	else
        	{
        		transaksi.setSelection(10);
        	}
        }
        
        transaksi.setOnItemSelectedListener(new JournalTypeListener(JurnalActivity.this,spinPerkiraanDari,spinPerkiraanKe,searchRek1,searchRek2,
        			journalType,tvDari,tvKe, det1, dialog, btnSrcRek1, btnSrcRek2));
        
        searchRek1.setOnClickListener(new DropDownClickListener(JurnalActivity.this,searchRek1));
		searchRek1.setOnKeyListener(new EmptyFieldKeyListener(JurnalActivity.this,searchRek1));
		searchRek1.setOnItemClickListener(new JurnalDariSuggestionClickListener(JurnalActivity.this, spinPerkiraanDari, searchRek1, btnSrcRek1));
		spinPerkiraanDari.setOnTouchListener(new SearchTouchListener(JurnalActivity.this,spinPerkiraanDari,btnSrcRek1,searchRek1));
		btnSrcRek1.setOnClickListener(new JurnalDariCloseSearchClickListener(JurnalActivity.this,searchRek1,btnSrcRek1,spinPerkiraanDari));
        
        searchRek2.setOnClickListener(new JurnalKeDropDownClickListener(JurnalActivity.this,searchRek2));
		searchRek2.setOnKeyListener(new JurnalKeEmptyFieldKeyListener(JurnalActivity.this,searchRek2));
		searchRek2.setOnItemClickListener(new AccountItemClickListener(JurnalActivity.this, spinPerkiraanKe, searchRek2, btnSrcRek2));
		spinPerkiraanKe.setOnTouchListener(new AccountTouchListener(JurnalActivity.this,spinPerkiraanKe,btnSrcRek2,searchRek2));
		btnSrcRek2.setOnClickListener(new JurnalKeCloseSearchClickListener(JurnalActivity.this,searchRek2,btnSrcRek2,spinPerkiraanKe));
		
		// Suggestions come from every journal name on any date and appear after two typed
		// characters.
		ArrayList getJurnal = db.queryJournal("select * from jurnal group by jurnal order by jurnal asc");
		String[] AdapterJurnal = new String[getJurnal.size()];
		for (int i=0;i<getJurnal.size();i++)
		{
			ArrayList drJurnal = (ArrayList)getJurnal.get(i);
			AdapterJurnal[i] = drJurnal.get(2).toString();
		}
		ArrayAdapter<String> ad = new ArrayAdapter<String>(getApplication(),
                R.layout.spinner_item, AdapterJurnal); 
        etJurnal.setAdapter(ad);
        etJurnal.setThreshold(2);
        
        if (journalType.equals("edit"))
        {
        	etJurnal.setText(det1.get(2).toString());
        	
        	// The amount comes from det1's debet, or from det2's kredit when that debet is zero.
        	if (det1.get(4).toString().equals("0") || det1.get(4).toString().equals("0.0"))
        	{
        		etNominal.setText(amountFormat.format(Double.parseDouble(det2.get(5).toString())));
        	
        		nominal = Double.parseDouble(det2.get(5).toString());
        	}
        	else
        	{
        	
        		etNominal.setText(amountFormat.format(Double.parseDouble(det1.get(4).toString())));
        	
        		nominal = Double.parseDouble(det1.get(4).toString());
        	}
        }
        
        // nominal is set only in edit mode; the watcher receives the field and the activity.
        etNominal.addTextChangedListener(new AmountTextWatcher(JurnalActivity.this,etNominal));
        
        // det1, det2, debet and kredit go to the save listener as read above, or as null in new
        // mode.
        tvSimpan.setOnClickListener(new JurnalSaveClickListener(JurnalActivity.this,etJurnal,journalType,etNominal, spinPerkiraanKe, spinPerkiraanDari,
	               dialog, det1, det2, debet, kredit));
        
		dialog.show();
	}
	
	public void onClickKembali(View v)
	{
		bottomBar.closeDrawer();
	}
	
	/**
	 * Opens JurnalAddActivity in "new" mode with request code 1.
	 */
	public void onClickTambah(View v)
	{
		new Intent();
		Intent activity = new Intent(getApplicationContext(), JurnalAddActivity.class);
		activity.putExtra("type", "new");
		startActivityForResult(activity, 1);
	}
	
	public void onClickTambahOne(View v)
	{
		showJournalDialog("new");
	}

	/**
	 * userDb is read before db is created because LedgerDatabase takes the active user's id.
	 * get(0) needs a user row with status '1'. Month handling depends on order: month is still
	 * 0-based when the month spinner is set, then it is incremented before loadYearSpinner and the
	 * search query run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jurnal);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!hasStoragePermission()) {
				requestStoragePermission();
			}
		}
		
		userDb = new UserDatabase(JurnalActivity.this);
		ArrayList getUser = (ArrayList)userDb.queryFiveColumns("select * from user where status='1'").get(0);
		
		userId = getUser.get(1).toString();
		
		userName = getUser.get(2).toString();
		
		db = new LedgerDatabase(JurnalActivity.this,userId);
		
		// For in_ID the group separator is "." and the decimal separator ","; elsewhere US symbols
		// apply. With pattern ",###.###", 1234567.5 becomes "1.234.567,5" or "1,234,567.5".
		if (Locale.getDefault().toString().equals("in_ID"))
		{
			groupSeparator = ".";
			decimalSeparator = ",";
			formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
			formatSymbols.setDecimalSeparator(',');
			formatSymbols.setGroupingSeparator('.');
		}
		else
		{
			groupSeparator = ",";
			decimalSeparator = ".";
			formatSymbols = new DecimalFormatSymbols(Locale.US);
			formatSymbols.setDecimalSeparator('.');
			formatSymbols.setGroupingSeparator(',');
		}
		amountFormat = new DecimalFormat(",###.###", formatSymbols);
		
		calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		currentYear = calendar.get(Calendar.YEAR);
		// month is still 0-based here, hence month + 1; on March 7 of 2024 this gives "7-3-2024".
		dateText = day+"-"+(month+1)+"-"+year;
		
		monthNames = getResources().getStringArray(R.array.month_array);
		
		rows = new ArrayList();
		
		titleLabel = (TextView)findViewById(R.id.label);
		titleLabel.setText(""+getResources().getString(R.string.jurnal)+"\n"+userName);
		titleLabel.setGravity(Gravity.CENTER);
		
		ImageView drawerMenu = (ImageView)findViewById(R.id.btn_back);
		drawerMenu.setImageResource(R.drawable.ic_action_navmenu);
		drawerMenu.setPadding(0, 8, 4, 8);
		
		dateSpinnerLayout = (LinearLayout)findViewById(R.id.llSpinDate);
		
		monthSpinner = (Spinner) findViewById(R.id.spinBulan);
		yearSpinner = (Spinner) findViewById(R.id.spinTahun);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		searchField = (AutoCompleteTextView)findViewById(R.id.search);
		
		searchField.addTextChangedListener(new JurnalSearchTextWatcher(JurnalActivity.this));
		
		List list = new ArrayList();
		// month_array must hold at least twelve entries.
		for (int i = 0; i <= 11; i++)
		{
			list.add(""+monthNames[i]);
		}
		ArrayAdapter monthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(monthAdapter);
		monthSpinner.setSelection(month);
		// From here on month matches the 1-based month in stored dates.
		month+=1;
		
		loadYearSpinner();
		
		// Search suggestions cover only the current month's journal names.
		ArrayList getJournal = db.queryJournal("select * from jurnal where tgl like '%-"+month+"-"+year+"' group by jurnal order by jurnal asc");
		journalNames = new String[getJournal.size()];
		for (int i = 0; i < getJournal.size(); i++)
		{
			ArrayList drJournal = (ArrayList)getJournal.get(i);
			journalNames[i] = drJournal.get(2).toString();
		}
		ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_spinner_item, journalNames);
		searchField.setAdapter(searchAdapter);
		searchField.setThreshold(2);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(new JurnalItemClickListener(JurnalActivity.this));
		listView.setOnItemLongClickListener(new JurnalItemLongClickListener(JurnalActivity.this));
		listView.setOnScrollListener(new JurnalScrollListener(JurnalActivity.this));
		monthSpinner.setOnItemSelectedListener(new MonthSelectedListener(JurnalActivity.this));
		yearSpinner.setOnItemSelectedListener(new YearSelectedListener(JurnalActivity.this));
		
		bottomBar = new DrawerMenu(findViewById(android.R.id.content),this,userName);
	}

	/**
	 * Runs after onCreate as well, so on first start the year spinner is built twice, and each
	 * return to the activity resets pageOffset to 0.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadYearSpinner();
	}
}
