/*
 * Positive-button handler for the delete-account dialog: it deletes the account whose key is shown
 * in the row's label, then removes that row from the screen.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

class ConfirmDeletePerkiraanListener implements DialogInterface.OnClickListener {
	private final TextView label;
	private final LinearLayout row;
	final DeletePerkiraanClickListener deleteListener;
	ConfirmDeletePerkiraanListener(DeletePerkiraanClickListener deletePerkiraanClickListener, TextView label, LinearLayout row) {
		deleteListener = deletePerkiraanClickListener;
		this.label = label;
		this.row = row;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The label holds the numeric key; an empty or non-numeric label makes Integer.valueOf
		// throw before anything is deleted or removed.
		deleteListener.activity.accountDb.deletePerkiraan(Integer.valueOf(this.label.getText().toString()));
		deleteListener.activity.entryContainer.removeView(row);
	}
}
