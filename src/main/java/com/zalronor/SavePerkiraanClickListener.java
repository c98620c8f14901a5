/*
 * Saves every row of the account list and then closes the screen. A row with no key and a
 * non-empty name is inserted under a new code made of the activity's prefix plus a free number. A
 * row with a key has its name updated. Blank new rows are skipped, and a toast confirms the save
 * before finish.
 */
package com.zalronor;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.ArrayList;

class SavePerkiraanClickListener implements View.OnClickListener {
	final SettingPerkiraanActivity activity;
	
	SavePerkiraanClickListener(SettingPerkiraanActivity settingPerkiraanActivity) {
		activity = settingPerkiraanActivity;
	}

	@Override
	public void onClick(View v) {
		LinearLayout container = (LinearLayout) activity.findViewById(R.id.llPerkiraan);
		for (int i = 0; i < container.getChildCount(); i++) {
			LinearLayout childContainer = (LinearLayout) container.getChildAt(i);
			TextView kdPerkiraan = (TextView) childContainer.findViewById(R.id.kdPerkiraan);
			EditText perkiraanField = (EditText) childContainer.findViewById(R.id.txtPerkiraan);
			// An empty key label means the account has no database row yet.
			if (kdPerkiraan.getText().toString().equals("")) {
				if (perkiraanField.getText().toString().equals(""))
					continue;
				int count = 0;
				// look for the first account code after the prefix that is not taken yet
				while(true){
					count += 1;
					// Candidates are the prefix followed by count+i, starting at i+1 for row i;
					// prefix "1" at row 2 tries "13", then "14", and so on until one is not taken.
					ArrayList resultss=activity.accountDb.queryPerkiraan("select * from perkiraan where kdrek="+DatabaseUtils.sqlEscapeString(activity.rekeningCode+(count+i))+" order by CAST(kdrek AS INTEGER) asc");
					if(resultss.size() < 1) {
						// Single quotes in names are changed to backticks before storing, here and
						// in the update below.
						activity.accountDb.insertPerkiraan(activity.rekeningCode+(count+i),perkiraanField.getText().toString().replace("'", "`"));
						break;
					}
				}
			} else {
				// The update also goes through queryPerkiraan; the name is escaped with
				// sqlEscapeString and the key is parsed as an integer.
				activity.accountDb.queryPerkiraan("update perkiraan set nama="+
						DatabaseUtils.sqlEscapeString(perkiraanField.getText().toString().replace("'", "`"))+
						" where kd="+Integer.valueOf(kdPerkiraan.getText().toString()));
			}
		}
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tersimpan), 
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
