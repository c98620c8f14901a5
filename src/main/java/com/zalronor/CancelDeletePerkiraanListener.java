/*
 * Negative-button handler for the delete-account confirmation dialog: it only cancels the dialog,
 * so the account and its row stay as they are.
 */
package com.zalronor;

import android.content.DialogInterface;

class CancelDeletePerkiraanListener implements DialogInterface.OnClickListener {
	final DeletePerkiraanClickListener deleteListener;
	CancelDeletePerkiraanListener(DeletePerkiraanClickListener deletePerkiraanClickListener) {
		deleteListener = deletePerkiraanClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
