/*
 * Walks the child rows of llTransaksi in screen order and writes each one to jurnal through
 * activity.accountDb. A new row is inserted dated activity.dateText under
 * activity.openingBalanceLabel, and an existing row is updated by its kdJur value. Every child
 * must be a LinearLayout with spinPerkiraan, kdJur, txtDebet and txtKredit views, or the casts
 * fail.
 */
package com.zalronor;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.Locale;

/**
 * Saves every row under llTransaksi, then shows a toast and closes the screen. Rows with an empty
 * kdJur are inserted; the others are updated by kd.
 */
class ModalSaveClickListener implements View.OnClickListener {
	final SettingModalActivity activity;
	ModalSaveClickListener(SettingModalActivity settingModalActivity) {
		activity = settingModalActivity;
	}

	@Override
	public void onClick(View v) {
		// The journal name is read from the field only in "new" mode.
		if (activity.mode.equals("new")) {
			activity.journalName=activity.journalNameField.getText().toString();
		}
		LinearLayout container = (LinearLayout) activity.findViewById(R.id.llTransaksi);
		// The loop adds and removes no children, so each row is visited exactly once.
		for (int i = 0; i < container.getChildCount(); i++) {
			LinearLayout childContainer = (LinearLayout) container.getChildAt(i);
			Spinner spinner = (Spinner) childContainer.findViewById(R.id.spinPerkiraan);
			TextView kdJur = (TextView) childContainer.findViewById(R.id.kdJur);
			EditText debetField = (EditText) childContainer.findViewById(R.id.txtDebet);
			EditText kreditField = (EditText) childContainer.findViewById(R.id.txtKredit);
			// Empty amounts are written back as "0" so the zero check and the parsing below both
			// work.
			if (debetField.getText().toString().equals(""))
				debetField.setText("0");
			if (kreditField.getText().toString().equals(""))
				kreditField.setText("0");
			// rows without a journal code are new entries, the others are updated
			if (kdJur.getText().toString().equals("")) {
				
				// Rows whose amounts are both "0" are skipped and never written.
				if (debetField.getText().toString().equals("0") && kreditField.getText().toString().equals("0")) 
					continue;
				double debetValue, kreditValue;
				// in_ID uses "." for grouping and "," for decimals, so "1.234,5" becomes 1234.5.
				// Other locales only drop ",", so "1,234.5" becomes 1234.5.
				if (Locale.getDefault().toString().equals("in_ID")) {
					debetValue = Double.valueOf(debetField.getText().toString().replace(".", "").replace(",", "."));
					kreditValue = Double.valueOf(kreditField.getText().toString().replace(".", "").replace(",", "."));
				} else {
					debetValue = Double.valueOf(debetField.getText().toString().replace(",", ""));
					kreditValue = Double.valueOf(kreditField.getText().toString().replace(",", ""));
				}
				// The account code is taken by spinner position, so accountCodes must line up with
				// the spinner items.
				activity.accountDb.insertJournal(activity.dateText, activity.openingBalanceLabel, 
						activity.accountCodes[spinner.getSelectedItemPosition()], debetValue, kreditValue);
			} else {
				// The zero test compares text: only "0" is skipped, while "0,00" or "0.0" is
				// parsed and written as 0.0. An existing entry skipped here keeps its old amounts.
				if (debetField.getText().toString().equals("0") && kreditField.getText().toString().equals("0")) 
					continue;
				double debetValue, kreditValue;
				// Same locale parsing as the insert branch. In in_ID, "1.234" becomes 1234, while
				// elsewhere "1.5" stays 1.5.
				if (Locale.getDefault().toString().equals("in_ID")) {
					debetValue = Double.valueOf(debetField.getText().toString().replace(".", "").replace(",", "."));
					kreditValue = Double.valueOf(kreditField.getText().toString().replace(".", "").replace(",", "."));
				} else {
					debetValue = Double.valueOf(debetField.getText().toString().replace(",", ""));
					kreditValue = Double.valueOf(kreditField.getText().toString().replace(",", ""));
				}
				// The account code is escaped. debet and kredit are doubles and kd is parsed as an
				// integer, so they enter the SQL only as numbers.
				activity.accountDb.queryJournal("update jurnal set perkiraan="
						+ DatabaseUtils.sqlEscapeString(activity.accountCodes[spinner.getSelectedItemPosition()]) +
						",debet=" + debetValue + 
						",kredit=" + kreditValue + 
						" where kd=" + Integer.valueOf(kdJur.getText().toString()));
			}
		}
		// Double values go into the SQL via Double.toString. For example, 10000000.0 appears as
		// "1.0E7", which SQLite reads as a number.
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tersimpan), 
				Toast.LENGTH_SHORT).show();
		// A parse error throws out of the loop before this point. Rows handled before it are
		// already saved, and the screen stays open.
		activity.finish();
	}
}
