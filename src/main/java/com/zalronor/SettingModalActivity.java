/*
 * Builds and edits the opening-balance journal as a scrolling list of entry rows, each with an
 * account spinner, a searchable account field, and debit and credit amounts. onCreate loads the
 * active user and picks number separators from the default locale. It then checks whether journal
 * rows with the opening-balance name exist, and either adds two blank rows or rebuilds one row per
 * stored entry. onClickTambah reads the shared fields entryId, selectedAccountCode, debitValue and
 * creditValue, so onCreate must set them before each call. updateTotals sums every row's amounts
 * into the two total views, while date picking and saving go to listener classes that receive this
 * activity.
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

/**
 * Screen for the opening-balance journal, whose name is the R.string.saldoawal label. The mode is
 * "new" when no journal rows carry that name and "edit" when some do. After loading it becomes
 * "editing", so rows added from then on are new and are inserted on save.
 */
public class SettingModalActivity extends Activity{
	
	UserDatabase dbHelper;
	LedgerDatabase accountDb;
	
	DrawerMenu drawerMenu;
	
	EditText journalNameField;
	
	DecimalFormat amountFormat;
	
	DecimalFormatSymbols formatSymbols;
	
 	int selectedIndex =0;
 	
 	private Calendar calendar;
 	int dayOfMonth,monthOfYear,year;
 	
 	/**
 	 * accountCodes is rebuilt on every onClickTambah call, so it holds the codes for the most
 	 * recently added row's spinner, indexed by spinner position, with "" at each group header.
 	 */
 	String[] accountCodes,monthNames;
 	
 	/**
 	 * dateText keeps the unpadded d-M-yyyy form, built in onCreate or read from the first stored
 	 * entry; the separators follow the locale chosen in onCreate.
 	 */
 	String dateText, journalName,groupingSeparator=",",decimalSeparator=".";
 	
 	DateFormat dateFormat = DateFormat.getDateInstance();
 	Calendar todayCalendar = Calendar.getInstance();
 	/**
 	 * These are the inputs for the next onClickTambah call in edit mode: onCreate copies them from
 	 * columns 0, 3, 4 and 5 of one stored journal row just before each call.
 	 */
 	String entryId;
 	String debitValue;
 	String creditValue;
 	String selectedAccountCode;
 	
 	String userName="",companyName="";
 	
 	/**
 	 * onCreate sets this to "new" or "edit" from the stored rows and to "editing" after loading
 	 * them; onClickTambah and updateTotals branch on it.
 	 */
 	String mode;
 	String openingBalanceLabel;
 	
 	ScrollView scrollView;
 	LinearLayout entryContainer;
 	TextView dateView,saveView,totalDebitView,totalCreditView;
 	
 	DatePickerDialog.OnDateSetListener dateSetListener = new ModalDateSetListener(this);
 	
	/**
	 * Turns a "d-M-yyyy" string into day, month name and year separated by spaces, taking the name
	 * from R.array.month_array at month minus one, so "5-3-Y" gives "5", the third name, then "Y".
	 * A month outside 1 to 12 leaves the name empty; fewer than three parts or a non-numeric month
	 * throws.
	 */
	public String toDisplayDate(String val){
		String label = "";
		monthNames = getResources().getStringArray(R.array.month_array);
		String[] elements_date = val.split("-");
		int month = Integer.valueOf(elements_date[1]);
		switch(month){
		case 1  : 
			label = monthNames[0];
			break;
		case 2  : 
			label = monthNames[1];
			break;
		case 3  : 
			label = monthNames[2];
			break;
		case 4  : 
			label = monthNames[3];
			break;
		case 5  : 
			label = monthNames[4];
			break;
		case 6  : 
			label = monthNames[5];
			break;
		case 7  : 
			label = monthNames[6];
			break;
		case 8  : 
			label = monthNames[7];
			break;
		case 9  : 
			label = monthNames[8];
			break;
		case 10  : 
			label = monthNames[9];
			break;
		case 11  : 
			label = monthNames[10];
			break;
		case 12  : 
			label = monthNames[11];
			break;
			}
		return elements_date[0]+ " " + label + " " + elements_date[2];
		
	}
	
	/**
	 * Recomputes both totals from every row in llTransaksi, reading an empty field as 0. Any
	 * exception, such as text that still won't parse, is swallowed and leaves both total views as
	 * they were.
	 */
	public void updateTotals(){
		try{
		    // Only in new mode does the journal name come from the field; in edit mode onCreate
		    // has already set it.
		    if(mode.equals("new")){
				  journalName = journalNameField.getText().toString();
			  }
			  LinearLayout qtyLayout = (LinearLayout)findViewById(R.id.llTransaksi);
			  double totalDebit = 0;
			  double totalCredit = 0;
			  for(int i=0; i < qtyLayout.getChildCount();  i++){         
		        LinearLayout rowTunda = (LinearLayout)qtyLayout.getChildAt(i);
		        EditText txtDebet = (EditText)rowTunda.findViewById(R.id.txtDebet);
		        EditText txtKredit = (EditText)rowTunda.findViewById(R.id.txtKredit);
		        String debitVal;
		        if(!txtDebet.getText().toString().equals("")){debitVal=txtDebet.getText().toString();}else{debitVal="0";}
		        String creditVal;
		        if(!txtKredit.getText().toString().equals("")){creditVal=txtKredit.getText().toString();}else{creditVal="0";}
		        double debetVal = 0;
		        double kreditVal = 0;
		        // Amounts are held formatted, so the locale's grouping mark is stripped first: in
		        // in_ID "1.234,5" becomes "1234.5", elsewhere "1,234.5" becomes "1234.5".
		        if(Locale.getDefault().toString().equals("in_ID")){
			        debetVal = Double.valueOf(debitVal.replace(".", "").replace(",", "."));
			        kreditVal = Double.valueOf(creditVal.replace(".", "").replace(",", "."));
		        }else if(!Locale.getDefault().toString().equals("in_ID")){
			        debetVal = Double.valueOf(debitVal.replace(",", ""));
			        kreditVal = Double.valueOf(creditVal.replace(",", ""));
		        }
			    totalDebit += debetVal;
			    totalCredit += kreditVal;
		      }
			  // amountFormat regroups the sums with the same locale marks, so 1234.5 shows as
			  // "1,234.5", or "1.234,5" in in_ID.
			  totalDebitView.setText("" + amountFormat.format(totalDebit));
			  totalCreditView.setText("" + amountFormat.format(totalCredit));
		}catch(Exception e){
		}
	}

	public void onClickKembali(View view){
 	 	finish();
 	 }
 	
 	/**
 	 * Appends one entry row and wires its listeners; view may be null, as onCreate passes. The
 	 * account list is re-read from the database on every call, so each row's spinner reflects the
 	 * accounts that exist when it is added.
 	 */
 	public void onClickTambah(View view){	 
	  final LinearLayout newRow=(LinearLayout)getLayoutInflater().inflate(R.layout.jurnal_add_item, null);
	  final EditText txtDebet = (EditText)newRow.findViewById(R.id.txtDebet);
      final EditText txtKredit = (EditText)newRow.findViewById(R.id.txtKredit);
      
      final TextView kdJur = (TextView)newRow.findViewById(R.id.kdJur);
      final Spinner spinnerPerkiraan = (Spinner)newRow.findViewById(R.id.spinPerkiraan);
      final ImageView SrcRek =(ImageView)newRow.findViewById(R.id.btn_srcRek);
      
      final AutoCompleteTextView autoPerkiraan = (AutoCompleteTextView)newRow.findViewById(R.id.searchRek);
      final ArrayList<AccountItem> listData = new ArrayList<AccountItem>();
      
      txtDebet.addTextChangedListener(new DecimalTextWatcher(SettingModalActivity.this,txtDebet));
      txtKredit.addTextChangedListener(new DecimalTextWatcher(SettingModalActivity.this,txtKredit));
      
      List<String> labels = new ArrayList<String>();
      ArrayList<ArrayList<String>> dataRekening = accountDb.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
      ArrayList<ArrayList<Object>> dataPerkiraan = accountDb.queryPerkiraan("select * from perkiraan order by CAST(kdrek AS INTEGER) asc");
	  
	  // One slot per group plus one per account is the most the loop below can fill. labels, bg,
	  // fg, accountCodes and the AccountItem ids all share the counter index, which is also the
	  // spinner position.
	  String[] bg = new String[dataRekening.size()+dataPerkiraan.size()];
	  String[] fg = new String[dataRekening.size()+dataPerkiraan.size()];
	  
      accountCodes = new String[dataRekening.size()+dataPerkiraan.size()];
      
      ArrayList<ArrayList<String>> dataRekeningFilter = accountDb.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
      
      // Holds the header position of each group that has accounts; groups without accounts keep
      // the default 0.
      int[] separatorsPositions = new int[dataRekeningFilter.size()];
      
	  int counter=0;
	  int currentSelection=0;
	  
	  for(int z=0;z<dataRekeningFilter.size();z++){
		  ArrayList<String> rekeningData = dataRekeningFilter.get(z);
		  // Selects accounts whose code starts with the group code. Those whose first two name
		  // characters match the prefix group holding the lowest kd come first, the rest after,
		  // and each part is sorted by name.
		  ArrayList<ArrayList<Object>> dataPerkiraanFilter = accountDb.queryPerkiraan("select * from perkiraan where kdrek like '"+ rekeningData.get(0).toString() + "%' order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+ rekeningData.get(0).toString() + "%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc");
		  if(dataPerkiraanFilter.size()>0){
			  // group header row
			  labels.add(rekeningData.get(1).toString() + " (" + rekeningData.get(2).toString() + ")");
			  // For example, a first group with two accounts puts its header at 0, its accounts at
			  // 1 and 2, and the next header at 3.
			  separatorsPositions[z]=counter;
			  bg[counter] = "#0072E5";
			  fg[counter] = "#FFFFFF";
			  // An empty code marks a header position as no account.
			  accountCodes[counter] = "";
			  listData.add(new AccountItem(counter,rekeningData.get(1).toString(),fg[counter],bg[counter]));
			  counter++;
			  for(int i=0;i<dataPerkiraanFilter.size();i++){
				  ArrayList<Object> perkiraanData = dataPerkiraanFilter.get(i);
			  	  labels.add(perkiraanData.get(2).toString());
			  	  // Remembers which position holds the stored account so edit mode can select it;
			  	  // with no match it stays 0, the first header.
			  	  if(perkiraanData.get(1).toString().equals(selectedAccountCode)){
			  		  currentSelection=counter;
			  	  }
		 		  accountCodes[counter] = perkiraanData.get(1).toString();
		 		  bg[counter] = "#FFFFFF";
		 		  fg[counter] = "#000000";
		 		  listData.add(new AccountItem(counter,perkiraanData.get(2).toString(),fg[counter],bg[counter]));
		 		  counter++;
			  }
		  
		  }
	  }	
      
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ColoredDisabledAdapter(SettingModalActivity.this,SettingModalActivity.this,android.R.layout.simple_spinner_item, labels,separatorsPositions,bg,fg);
 
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
 
        // attaching data adapter to spinner
        spinnerPerkiraan.setAdapter(dataAdapter);
        
 	  // Each AccountItem carries its spinner position, which a pick from the search list selects.
 	  autoPerkiraan.setAdapter(new ColoredItemAdapter(SettingModalActivity.this,listData,separatorsPositions));
 	  autoPerkiraan.setThreshold(0);
 	 
 	 SrcRek.setOnClickListener(new ManualAccountClickListener(this, autoPerkiraan, SrcRek, spinnerPerkiraan, txtDebet, txtKredit));
 	autoPerkiraan.setOnClickListener(new ModalDropDownClickListener(this, autoPerkiraan));
 	autoPerkiraan.setOnKeyListener(new DropDownKeyListener(this, autoPerkiraan));
 	autoPerkiraan.setOnItemClickListener(new ModalAccountItemClickListener(this, spinnerPerkiraan, listData, autoPerkiraan, SrcRek, txtDebet, txtKredit));
 	spinnerPerkiraan.setOnTouchListener(new ModalTouchListener(this, spinnerPerkiraan, txtDebet, txtKredit, SrcRek, autoPerkiraan));
 	// Position 1 is the first account under the first non-empty group, since 0 is that group's
 	// header.
 	spinnerPerkiraan.setSelection(1);
 	if(mode.equals("edit")){
 		kdJur.setText(entryId);
 		String formattedDebet = null;
 		try{
 		 // If the stored value doesn't parse, the formatted string stays null and is still passed
 		 // to setText.
 		 formattedDebet = amountFormat.format(Double.parseDouble(debitValue));
 		}catch(Exception e){}
 		txtDebet.setText(formattedDebet);
 		txtDebet.setSelection(txtDebet.length());
 		String formattedKredit = null;
 		try{
 		 formattedKredit = amountFormat.format(Double.parseDouble(creditValue));
 		}catch(Exception e){}
 		txtKredit.setText(formattedKredit);
 		txtKredit.setSelection(txtKredit.length());
 		spinnerPerkiraan.setSelection(Integer.valueOf(currentSelection).intValue());
 	}
 	
 	Button btnDel = (Button)newRow.findViewById(R.id.btnDel);
 	// Rows built from stored entries get a listener holding kdJur, the stored entry id. Rows added
 	// in new mode, or after mode becomes "editing", get a listener given only the row view.
 	if(mode.equals("edit"))
 		btnDel.setOnClickListener(new DeleteRowClickListener(this, kdJur, newRow));
 	else
 		btnDel.setOnClickListener(new ModalRemoveRowClickListener(this, newRow));
 	// add the row to the container
    entryContainer.addView(newRow);
    
    // Scrolls to the new row and puts the cursor in its debit field.
    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	txtDebet.requestFocus();
 }
	
 /**
  * Order matters here: the user row, accountDb, amountFormat, mode and the container views must
  * all exist before onClickTambah runs, since each row reads them.
  */
 @Override
 protected void onCreate(Bundle savedInstanceState) {
 	  super.onCreate(savedInstanceState);
 	  requestWindowFeature(Window.FEATURE_NO_TITLE);
 	  setContentView(R.layout.activity_jurnal_add);
 	  
 	  dbHelper = new UserDatabase(this);
      // Takes the first user row with status '1': column 1 is the user name passed to
      // LedgerDatabase, column 2 the company shown in the drawer. With no such row, get(0) throws.
      List<List<String>> dataUser = dbHelper.queryFiveColumns("select * from user where status='1'");
      List<String> userData = dataUser.get(0);
      userName = userData.get(1).toString(); 
      companyName = userData.get(2).toString();
      
 	  accountDb = new LedgerDatabase(SettingModalActivity.this,userName);
	  
 	if(Locale.getDefault().toString().equals("in_ID")){
	 	  groupingSeparator=".";
	 	  decimalSeparator=",";
	 	  formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
	 	  formatSymbols.setDecimalSeparator(',');
	 	  formatSymbols.setGroupingSeparator('.');
	  }else{
		  groupingSeparator=",";
	 	  decimalSeparator=".";
		  formatSymbols = new DecimalFormatSymbols(Locale.US);
	   	  formatSymbols.setDecimalSeparator('.');
	   	  formatSymbols.setGroupingSeparator(',');
	  }
	  // Groups digits by three and shows up to three decimals, so 1234567.5 becomes "1,234,567.5",
	  // or "1.234.567,5" in in_ID.
	  amountFormat = new DecimalFormat(",###.###",formatSymbols);
	  
	  openingBalanceLabel = getResources().getString(R.string.saldoawal);
	  
	  calendar = Calendar.getInstance();
	  dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
	  monthOfYear = calendar.get(Calendar.MONTH);
	  year = calendar.get(Calendar.YEAR);
	  // Calendar months start at 0, so one is added for the d-M-yyyy text.
	  monthOfYear=monthOfYear+1;

 	  scrollView = (ScrollView)this.findViewById(R.id.scrlTrans);
 	  entryContainer = (LinearLayout)this.findViewById(R.id.llTransaksi);
 	  
 	  dateView = (TextView)this.findViewById(R.id.tvTgl);
 	  saveView = (TextView)this.findViewById(R.id.tvSimpan);
 	  journalNameField = (EditText)this.findViewById(R.id.etJurnal);
 	  totalDebitView = (TextView)this.findViewById(R.id.tvTotD);
 	  totalCreditView = (TextView)this.findViewById(R.id.tvTotK);		  
        
        dateView.setText(dateFormat.format(todayCalendar.getTime()));
        // No zero padding here, so day 5 of month 3 gives "5-3-Y"; the date picker writes the same form.
        dateText = ""+dayOfMonth+"-"+monthOfYear+"-"+year;
       
       journalNameField.setHint(openingBalanceLabel);

  	   String sql = "select * from jurnal where jurnal='" + openingBalanceLabel + "' order by kd asc";
  	   List<ArrayList<Object>> data = accountDb.queryJournal(sql);
  	   // Any stored row with the opening-balance name switches the screen to edit mode.
  	   if(data.size()==0){
  		  mode = "new";
  	   }else{
  		  mode = "edit";
  	   }
      
  	   TextView label = (TextView)findViewById(R.id.label);
  	   
  	   // The name field is locked, so the journal always carries the opening-balance label.
  	   journalNameField.setEnabled(false);
  	if(mode.equals("new")){
  		label.setText(getResources().getString(R.string.setting) + " "+  openingBalanceLabel);
  		// New mode starts with two blank rows.
  		onClickTambah(null);
  		onClickTambah(null);
  	 	journalNameField.setText(openingBalanceLabel);
  	}else if(mode.equals("add")){
  	   label.setText(toDisplayDate(dateText));
  	   mode = "new";
  	   onClickTambah(null);
  	   
  	}else{
  		label.setText(openingBalanceLabel);
  		journalName = openingBalanceLabel;
  		List<Object> dataDate = data.get(0);
  		// Column 1 of the first stored row is its date in d-M-yyyy form.
  		dateText = dataDate.get(1).toString();
  	   	// Everything from the first "-" on, so rows match on the "-M-yyyy" suffix. "5-3-Y"
  	   	// searches for "%-3-Y".
  	   	sql = "select * from jurnal where tgl like '%" + dateText.substring(dateText.indexOf("-")) + "' and jurnal='" + journalName + "' order by kd asc";
  	   	data = accountDb.queryJournal(sql);
  	   // Each pass sets the shared row fields before onClickTambah reads them; reversing the order
  	   // would fill each row with the previous entry's values.
  	   for(int i=0;i<data.size();i++){
		   List<Object> getData = data.get(i);
		   entryId = getData.get(0).toString();
		   selectedAccountCode = getData.get(3).toString();
		   debitValue = getData.get(4).toString();
		   creditValue = getData.get(5).toString();
		   
		   onClickTambah(null);
 	   }
  	
  	 	try {
		// The pattern's numeric fields also read unpadded text such as "5-3-Y"; if parsing fails,
		// the view keeps today's date.
		Date date = new SimpleDateFormat("dd-MM-yyy").parse(dateText);
		dateView.setText(dateFormat.format(date));
	}catch (ParseException e) {
		e.printStackTrace();
	}
  	 	journalNameField.setText(journalName);
  	   // Set only after the load loop, so the rows built above keep their delete-by-id listeners.
  	   mode="editing";
  	}
  	   
       dateView.setOnClickListener(new DatePickerClickListener(this));
       
       saveView.setOnClickListener(new ModalSaveClickListener(this));
       // Fills the totals once for the rows created above.
       updateTotals();
       drawerMenu = new DrawerMenu(this.findViewById(android.R.id.content),this,companyName);
     }
}
