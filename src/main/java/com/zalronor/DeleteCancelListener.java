/*
 * Negative button of the delete confirmation built by JurnalItemLongClickListener; it only cancels
 * the dialog and never reads owner.
 */
package com.zalronor;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	
	final JurnalItemLongClickListener owner;

	DeleteCancelListener(JurnalItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.cancel();
	}
}
