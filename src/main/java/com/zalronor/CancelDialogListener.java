/*
 * Closes the delete confirmation when No is pressed by cancelling the dialog; the long-click
 * listener that created it is kept in owner.
 */
package com.zalronor;

import android.content.DialogInterface;

class CancelDialogListener
implements android.content.DialogInterface.OnClickListener
{
	final DeleteJournalLongClickListener owner;

	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}

	CancelDialogListener(DeleteJournalLongClickListener deletejournallonglicklistener)
	{
	    owner = deletejournallonglicklistener;
	}
}
