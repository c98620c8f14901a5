/*
 * Negative-button handler for the journal-row delete dialog: it only cancels the dialog, so the
 * entry and its row stay in place.
 */
package com.zalronor;

import android.content.DialogInterface;

class CancelDeleteRowListener implements DialogInterface.OnClickListener {
	final DeleteRowClickListener deleteListener;
	CancelDeleteRowListener(DeleteRowClickListener deleteRowClickListener) {
		deleteListener = deleteRowClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
