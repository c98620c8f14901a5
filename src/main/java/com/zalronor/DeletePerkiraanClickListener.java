/*
 * Handles the delete button of an account row. It looks up the account by the row's key and checks
 * that no journal entry uses its code and that the code is neither 301 nor 302. It then asks for
 * confirmation, and the dialog's yes and no buttons go to the confirm and cancel listeners, which
 * act on the choice. Otherwise a long toast says the account cannot be deleted.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.ArrayList;

class DeletePerkiraanClickListener implements View.OnClickListener {
	private final TextView label;
	private final EditText nameField;
	private final LinearLayout row;
	final SettingPerkiraanActivity activity;
	DeletePerkiraanClickListener(SettingPerkiraanActivity settingPerkiraanActivity, TextView label, EditText nameField, LinearLayout row) {
		activity = settingPerkiraanActivity;
		this.label = label;
		this.nameField = nameField;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// Column 1 of the first result row is the account code, and get(0) expects the key to
		// exist in the table.
		ArrayList result = activity.accountDb.queryPerkiraan("select * from perkiraan where kd="+ Integer.valueOf(this.label.getText().toString()));
		// The code goes through sqlEscapeString, which quotes it as an SQL string literal before
		// it is compared with the journal's perkiraan column.
		ArrayList resultList = activity.accountDb.queryJournal("select * from jurnal where perkiraan="+ DatabaseUtils.sqlEscapeString(((ArrayList) result.get(0)).get(1).toString()));
		// accounts used in the journal and the accounts 301 and 302 may not be deleted
		if(resultList.size() == 0 && !((ArrayList) result.get(0)).get(1).toString().equals("301") && !((ArrayList) result.get(0)).get(1).toString().equals("302")){
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// The prompt names the account by the text currently in its name field, not by the
				// stored name.
				builder.setMessage(activity.getResources().getString(R.string.hapus)+" "+ this.nameField.getText().toString() +"?")
						.setCancelable(false)
						.setPositiveButton(activity.getResources().getString(R.string.yes),new ConfirmDeletePerkiraanListener(this,label, row))
						.setNegativeButton(activity.getResources().getString(R.string.no), new CancelDeletePerkiraanListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception ex) {
			}
		}else{
			Toast.makeText(activity.getApplicationContext(), R.string.notdel, Toast.LENGTH_LONG).show();
		}
	}
}
