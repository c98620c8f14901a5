/*
 * Lists the accounts under one account group whose code arrives in the "kdrek" intent extra, one
 * editable row per account, and lets the user add rows. onCreate reads the group row for the
 * title, then calls onClickTambah once per stored account with mode "edit" and the account fields
 * set. Those rows are therefore prefilled and get a delete listener tied to the stored code. Mode
 * returns to "new" afterwards, so rows added from the screen start blank and get a listener given
 * only the row view. Saving goes to SavePerkiraanClickListener, which receives this activity.
 */
package com.zalronor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.util.ArrayList;
import java.util.List;

public class SettingPerkiraanActivity extends Activity{
	
	UserDatabase dbHelper;
	LedgerDatabase accountDb;
	
	int rowIndex=0;
 	String accountKd="";
 	String accountTypeCode="";
 	String accountName="";
 	String mode = "new";
 	String rekeningCode="";
 	
 	DrawerMenu drawerMenu;
	
 	ScrollView scrollView;
 	LinearLayout entryContainer;
 	TextView saveView;
 	
 	String userName="",companyName="";

 	 /**
 	  * Doubles each single quote so the value can sit inside a '...' SQL literal, for example a'b
 	  * becomes a''b; String.valueOf turns null into "null".
 	  */
 	 private static String quoteLiteral(String value){
 		 return String.valueOf(value).replace("'", "''");
 	 }

 	 public void onClickKembali(View view){
 	 	finish();
 	 }
 	
 	/**
 	 * Reads mode, accountKd, accountTypeCode and accountName, which onCreate sets just before each
 	 * call.
 	 */
 	public void onClickTambah(View view){
 		 final LinearLayout newRow=(LinearLayout)getLayoutInflater().inflate(R.layout.setting_perkiraan_item, null);
         final TextView kdPerkiraan = (TextView)newRow.findViewById(R.id.kdPerkiraan);
         
         final EditText txtPerkiraan = (EditText)newRow.findViewById(R.id.txtPerkiraan);
         
         if(mode.equals("edit")){
        	 kdPerkiraan.setText(accountKd);
        	 txtPerkiraan.setText(accountName);
        	 // accounts under code 302 keep their name
        	 if(accountTypeCode.equals("302")){
	        	 txtPerkiraan.setKeyListener(null);
	         }
         }
 
    	 Button btnDel = (Button)newRow.findViewById(R.id.btnDel);
   	 if(mode.equals("edit"))
   		 btnDel.setOnClickListener(new DeletePerkiraanClickListener(this, kdPerkiraan, txtPerkiraan, newRow));
   	 else
   		 btnDel.setOnClickListener(new RemovePerkiraanRowListener(this, newRow));
    	 // add the row to the container
         entryContainer.addView(newRow);
         
         scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		 txtPerkiraan.requestFocus();
 	 }
 	 
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.activity_setting_perkiraan);
         
         dbHelper = new UserDatabase(this);
         List<List<String>> dataUser = dbHelper.queryFiveColumns("select * from user where status='1'");
         List<String> userData = dataUser.get(0);
         userName = userData.get(1).toString(); 
         companyName = userData.get(2).toString();

         accountDb = new LedgerDatabase(SettingPerkiraanActivity.this,userName);
	      
         scrollView = (ScrollView)this.findViewById(R.id.scrlPerk);
         entryContainer = (LinearLayout)this.findViewById(R.id.llPerkiraan);
         TextView labelView = (TextView)this.findViewById(R.id.label);
         labelView.setGravity(Gravity.CENTER);
         saveView = (TextView)this.findViewById(R.id.tvSimpan);
         rekeningCode = getIntent().getStringExtra("kdrek");
         String rekeningLiteral = quoteLiteral(rekeningCode);
         List<ArrayList<String>> dataRekening = accountDb.queryRekening("select * from rekening where kdrek='" + rekeningLiteral + "' order by CAST(kdrek AS INTEGER) asc");
      	 // The group must exist: with no rekening row for the code, get(0) throws.
      	 List<String> rekeningData = dataRekening.get(0);
      	 labelView.setText(getResources().getString(R.string.setperkiraan) + "\n" + rekeningData.get(1).toString());
      	 // Matches by prefix, so group "10" lists every account whose code starts with "10". Names
      	 // sharing the first two characters of the lowest-kd account come first, then the rest,
      	 // each by name.
      	 List<ArrayList<Object>> data = accountDb.queryPerkiraan("select * from perkiraan where kdrek like '" + rekeningLiteral + "%' order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+ rekeningLiteral + "%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc");

     	 for (int i=0;i<data.size();i++){
     		 // Mode is "edit" only while stored accounts are loaded.
     		 mode = "edit";
	  		 List<Object> getData = data.get(i);
	  		 accountKd = getData.get(0).toString();
	  		 accountTypeCode = getData.get(1).toString();
	  		 accountName = getData.get(2).toString();
		  	 onClickTambah(null);
     	 }
     	 // Mode is reset to "new" after loading, including when the group had no accounts.
     	 mode = "new";
     	 saveView.setOnClickListener(new SavePerkiraanClickListener(this));
      
         drawerMenu = new DrawerMenu(this.findViewById(android.R.id.content),this,companyName);
     }
}
