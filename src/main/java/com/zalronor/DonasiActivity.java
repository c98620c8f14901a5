/*
 * Screen that offers fixed-amount in-app purchases through a BillingHelper. onCreate reads the
 * active user row to open the ledger database and build the drawer. It then creates the helper and
 * starts its asynchronous setup with a SetupFinishedListener. Each clickSet handler launches a
 * purchase flow for one product id, and the result comes back through onActivityResult to the
 * helper and on to mPurchaseFinishedListener. The helper is shared state that is null before
 * onCreate and after onDestroy, which is why onActivityResult checks it first.
 */
package com.zalronor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;
import com.billing.iab.util.BillingHelper;
import com.zalronor.ConsumeFinishedListener;
import com.billing.iab.util.QueryInventoryListener;
import com.zalronor.PurchaseFinishedListener;
import com.billing.iab.util.Purchase;

import java.util.ArrayList;

public class DonasiActivity extends Activity{
	TextView label, detPerusahaan;
	String dbName = "", companyName = "";
	UserDatabase userDb;
	LedgerDatabase ledgerDb;
	DrawerMenu drawer;
	BillingHelper mHelper;
	
	/**
	 * Click handler bound in the layout; it only closes the drawer built at the end of onCreate,
	 * so it relies on onCreate having finished.
	 */
	public void onClickKembali(View view) {
		drawer.closeDrawer();
	}
	
	// Callback for when a purchase is finished
	PurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener(this);
	
	void showToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	 
	/**
	 * All six handlers share request code 10001, which onActivityResult hands to the helper so it
	 * can match the returned result; they differ only in the product id and pass an empty
	 * developer payload.
	 */
	public void clickSet3000(View view) {
		mHelper.launchPurchaseFlow(this, "donasi3000", 10001, mPurchaseFinishedListener, "");
	}
	
	public void clickSet5000(View view) {
		mHelper.launchPurchaseFlow(this, "donasi5000", 10001, mPurchaseFinishedListener, "");
	}
	
	public void clickSet25000(View view) {
		mHelper.launchPurchaseFlow(this, "donasi25000", 10001, mPurchaseFinishedListener, "");
	}
	
	public void clickSet50000(View view) {
		mHelper.launchPurchaseFlow(this, "donasi50000", 10001, mPurchaseFinishedListener, "");
	}
	
	public void clickSet100000(View view) {
		mHelper.launchPurchaseFlow(this, "donasi100000", 10001, mPurchaseFinishedListener, "");
	}
	
	public void clickSet10000(View view) {
		mHelper.launchPurchaseFlow(this, "donasi10000", 10001, mPurchaseFinishedListener, "");
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
	QueryInventoryListener mGotInventoryListener = new InventoryLoadedListener(this);
	
	// Listener that's called when a purchase has been consumed
	ConsumeFinishedListener mConsumeFinishedListener = new ConsumeFinishedListener(this);
	
	boolean verifyDeveloperPayload(Purchase p) {
	    // the payload is read but not checked; every purchase is accepted
	    p.getDeveloperPayload();
	    return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	    // Once onDestroy has cleared mHelper, a late result is dropped here instead of reaching
	    // either the helper or the superclass.
	    if (mHelper == null) return;
	    // Pass on the activity result to the helper for handling
	    if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	        // not handled, so handle it ourselves
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_donasi);
		// create database
			userDb = new UserDatabase(DonasiActivity.this);
			
			ArrayList<Object> data = new ArrayList<Object>();
			// Takes the first user row with status '1' as the active user and assumes such a row
			// exists; index 1 is the ledger database name and index 2 the company name.
			data = (ArrayList<Object>) userDb.queryFiveColumns("select * from user where status='1'").get(0);
			dbName = data.get(1).toString();
			companyName = data.get(2).toString();
			ledgerDb = new LedgerDatabase(DonasiActivity.this, dbName);
			// set action bar
			label = (TextView) findViewById(R.id.label);
			detPerusahaan = (TextView) findViewById(R.id.detPerusahaan);
			label.setText(R.string.donasi);
			ImageView imageView = (ImageView) findViewById(R.id.btn_back);
			// set the Drawable on the ImageView
			imageView.setImageResource(R.drawable.ic_action_navmenu);
			imageView.setPadding(0, 8, 4, 8);

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	    mHelper = new BillingHelper(this,base64EncodedPublicKey);
	    mHelper.enableDebugLogging(true);
	    // Start setup. This is asynchronous and the specified listener
	    // will be called once setup completes.
	    mHelper.startSetup(new SetupFinishedListener(this)); 
	    
		// Built last because it needs companyName, read above; onClickKembali depends on this
		// field being set.
		drawer = new DrawerMenu(findViewById(android.R.id.content), DonasiActivity.this, companyName);
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (mHelper != null) {
	        // Clearing the field after dispose makes onActivityResult ignore anything that arrives
	        // later.
	        mHelper.dispose();
	        mHelper = null;
	    }
	}
}
