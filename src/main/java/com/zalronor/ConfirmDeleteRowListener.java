/*
 * Positive-button handler for the journal-row delete dialog: it deletes the journal entry keyed by
 * the row's label, removes the row from the container and then recomputes the totals.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

class ConfirmDeleteRowListener implements DialogInterface.OnClickListener {
	private final TextView label;
	private final LinearLayout row;
	final DeleteRowClickListener deleteListener;
	ConfirmDeleteRowListener(DeleteRowClickListener deleteRowClickListener, TextView label, LinearLayout row) {
		deleteListener = deleteRowClickListener;
		this.label = label;
		this.row = row;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The label text is the entry's numeric key; a non-numeric label throws before the delete,
		// so the row also stays.
		deleteListener.activity.accountDb.deleteJournal(Integer.valueOf(this.label.getText().toString()));
		deleteListener.activity.entryContainer.removeView(row);
		deleteListener.activity.updateTotals();
	}
}
