/*
 * Handles the confirm button of a delete dialog that DeleteJournalLongClickListener opens for one
 * journal row. It deletes the payment link from the table named by bookType, then the jurnal rows,
 * rebuilds the list adapter, shows the progress bar, and posts a ReloadJournalRunnable that runs
 * after 500 ms.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

class BukuHPDetDeleteConfirmListener
implements android.content.DialogInterface.OnClickListener
{
	final DeleteJournalLongClickListener owner;
	private final int position;

	public void onClick(DialogInterface dialoginterface, int i)
	{
		// The value from getAction is bound to the date columns and the value from getIconName to
		// the journal name. A jurnal_bayar value of the form account#|#name is matched on that
		// suffix, and any other value must equal the name exactly.
		owner.activity.db.queryHutang("delete from " + owner.activity.bookType.toLowerCase() + " where tgl_bayar=? and (CASE WHEN jurnal_bayar LIKE '%#|#%' THEN jurnal_bayar like ? ELSE jurnal_bayar=? END)", ((JurnalListItem)owner.activity.journalRows.get(position)).getAction(), "%#|#" + ((JurnalListItem)owner.activity.journalRows.get(position)).getIconName(), ((JurnalListItem)owner.activity.journalRows.get(position)).getIconName());
		owner.activity.db.queryJournal("delete from jurnal where tgl=? and jurnal=?", ((JurnalListItem)owner.activity.journalRows.get(position)).getAction(), ((JurnalListItem)owner.activity.journalRows.get(position)).getIconName());
		// The adapter is replaced straight away so the deleted row disappears before the delayed
		// reload runs.
		owner.activity.journalAdapter = new JurnalListAdapter(owner.activity.getApplicationContext(), owner.activity.resetJournalRows());
		owner.activity.listView.setAdapter(owner.activity.journalAdapter);
		owner.activity.progressBar.setVisibility(View.VISIBLE);
		(new Handler()).postDelayed(new ReloadJournalRunnable(this), 500L);
	}

	BukuHPDetDeleteConfirmListener(DeleteJournalLongClickListener deletejournallonglicklistener, int i)
	{
	    owner = deletejournallonglicklistener;
		position = i;
	}
}
