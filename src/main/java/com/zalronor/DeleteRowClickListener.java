/*
 * Handles the delete button of a journal row by showing a yes/no dialog. Yes hands the row and its
 * key label to ConfirmDeleteRowListener, and no goes to CancelDeleteRowListener; nothing is
 * deleted here.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akutansiukm.R;

class DeleteRowClickListener implements View.OnClickListener {
	private final TextView label;
	private final LinearLayout row;
	final SettingModalActivity activity;

	DeleteRowClickListener(SettingModalActivity settingModalActivity, TextView label, LinearLayout row) {
		activity = settingModalActivity;
		this.label = label;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Because of setCancelable(false), back or outside touches do not dismiss the dialog,
			// so one of the two buttons must be pressed.
			builder.setMessage(activity.getResources().getString(R.string.alertdel))
					.setCancelable(false)
					.setPositiveButton(activity.getResources().getString(R.string.yes),new ConfirmDeleteRowListener(this,label, row))
					.setNegativeButton(activity.getResources().getString(R.string.no), new CancelDeleteRowListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception ex) {
		}
	}
}
