/*
 * Shows the account-group menu. Each button method opens SettingPerkiraanActivity for one group by
 * passing that group's code as the "kdrek" extra, and all of them use request code 1. The codes
 * sent are 10, 11, 12, 20, 21, 30, 40, 50, 51, 52, 60 and 70. onCreate loads the active user,
 * opens LedgerDatabase for that user name, and sets the title and drawer menu.
 */
package com.zalronor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.util.List;

public class SettingRekeningActivity extends Activity {
	TextView labelView;
	TextView companyView;
	
	UserDatabase dbHelper;
	LedgerDatabase accountDb;
	
	DrawerMenu drawerMenu;
	
	String userName="",companyName="";
	
	
 	 /**
 	  * Opens group "10"; the target screen shows the rekening row with exactly this code and every
 	  * account whose code starts with it.
 	  */
 	 public void btnActivaLancar(View view){
 		  Intent localIntent = new Intent(); 		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
  		  localIntent.putExtra("kdrek","10");  
  		  // Every button passes request code 1, so a returned result can't tell from its request
  		  // code which group was opened.
  		  startActivityForResult(localIntent,1);
 	 }
 	 public void btnActivaTetap(View view){
 		Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","11");  
 		  startActivityForResult(localIntent,1);
 	 }
 	 /**
 	  * The group code is a string matched as a prefix on the target screen, so it must stay the
 	  * group's full code.
 	  */
 	 public void btnAkumulasiPenyusutan(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","12");  
 		  startActivityForResult(localIntent,1);
	 }
 	 public void btnBiayaBeban(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","52");  
 		  startActivityForResult(localIntent,1);
	 }
 	 
 	 public void btnBiayaLuarUsaha(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","70");  
 		  startActivityForResult(localIntent,1);
 		 
	 }
 	 
 	 public void btnBiayaPenjualan(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","51");  
 		  startActivityForResult(localIntent,1);
 		 
	 }
 	 
 	 public void btnHargaPokokPenjualan(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","50");  
 		  startActivityForResult(localIntent,1);
 		 
	 }
 	 
 	 /**
 	  * Group "21", with "20" just below: a prefix match on "2" alone would mix both groups.
 	  */
 	 public void btnHutangJangkaPanjang(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","21");  
 		  startActivityForResult(localIntent,1);
	 }
 	 
 	 public void btnHutangJangkaPendek(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","20");  
 		  startActivityForResult(localIntent,1);
	 }
 	 
 	 public void btnModal(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","30");  
 		  startActivityForResult(localIntent,1);
	 }
 	 
 	 public void btnPendapatan(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","40");  
 		  startActivityForResult(localIntent,1);
	 }
 	 
 	 /**
 	  * Group "60"; as in every button method here, only the second Intent, the one carrying the
 	  * extra, is started.
 	  */
 	 public void btnPendapatanLuarUsaha(View view){
 		 Intent localIntent = new Intent();
		 	
  		  localIntent =  new Intent(getApplicationContext(), SettingPerkiraanActivity.class);
 		  localIntent.putExtra("kdrek","60");  
 		  startActivityForResult(localIntent,1);
	 }
 	 
     public void onClickKembali(View view){
    	  finish();
     }
 	 
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.activity_setting_rekening);
         
         dbHelper = new UserDatabase(this);
         // Uses the same user lookup as the other setting screens: the first row with status '1',
         // where column 1 is the user name and column 2 the company. With no such row, get(0)
         // throws.
         List<List<String>> dataUser = dbHelper.queryFiveColumns("select * from user where status='1'");
         List<String> userData = dataUser.get(0);
         userName = userData.get(1).toString(); 
         companyName = userData.get(2).toString(); 
         
         accountDb = new LedgerDatabase(SettingRekeningActivity.this,userName);
         
         labelView = (TextView)this.findViewById(R.id.label);
         companyView = (TextView)this.findViewById(R.id.detPerusahaan);
         
         labelView.setText(R.string.setrekening);  
         drawerMenu = new DrawerMenu(this.findViewById(android.R.id.content),this,companyName);
     }
}
