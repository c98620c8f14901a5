/*
 * Shows the help screen: onCreate reads the active user's row, opens that user's ledger database,
 * sets the header title and icon, and builds the drawer menu with the company name. The click
 * handlers open a Google Drive folder link in a viewer app and close the drawer; they rely on
 * onCreate having set drawerMenu.
 */
package com.zalronor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.util.ArrayList;

public class BantuanActivity extends Activity {
	TextView titleLabel,companyDetailsLabel;
	String userName = "";
	String userCompany = "";
	UserDatabase userDb;
	LedgerDatabase ledgerDb;
	DrawerMenu drawerMenu;
	
	public void clickgoogleDrive(View view) {
		startActivity(
				new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://drive.google.com/folderview?id=EXAMPLE_FOLDER_ID&usp=sharing")));
	}
	
	public void onClickKembali(View view) {
		// The back handler closes the drawer rather than finishing the activity.
		drawerMenu.closeDrawer();
		
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//hilangkan title bar
		setContentView(R.layout.activity_bantuan);
		//inisialisasi tabel user
		userDb = new UserDatabase(this);
		// Only the first row with status '1' is read; column 1 holds the user name and column 2
		// the company.
		ArrayList<Object> data = (ArrayList<Object>) userDb.queryFiveColumns("select * from user where status='1'").get(0);
		userName = data.get(1).toString();
		userCompany = data.get(2).toString();
		ledgerDb = new LedgerDatabase(this, userName);
		titleLabel = (TextView)findViewById(R.id.label);
		companyDetailsLabel = (TextView)findViewById(R.id.detPerusahaan);
		
		titleLabel.setText(R.string.bantuan);
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		// The back-button slot shows the navigation menu icon, with padding in pixels.
		btn_back.setImageResource(R.drawable.ic_action_navmenu);
		btn_back.setPadding(0, 8, 4, 8);
		drawerMenu = new DrawerMenu(findViewById(android.R.id.content), this, userCompany);
	}

}
