/*
 * Rebuilds the journal list for BukuHPDetDeleteConfirmListener, reaching the activity through that
 * listener's owner, the long-click listener.
 */
package com.zalronor;

import android.widget.ListView;

import com.akutansiukm.R;

class ReloadJournalRunnable
implements Runnable
{
	final BukuHPDetDeleteConfirmListener owner;

	public void run()
	{
		owner.owner.activity.journalAdapter = new JurnalListAdapter(owner.owner.activity.getApplicationContext(), owner.owner.activity.loadJournalRows());
		// Looks listView1 up again instead of relying on the stored field.
		owner.owner.activity.listView = (ListView)owner.owner.activity.findViewById(R.id.listView1);
		owner.owner.activity.listView.setAdapter(owner.owner.activity.journalAdapter);
	}

	ReloadJournalRunnable(BukuHPDetDeleteConfirmListener deleteconfirmlistener)
	{
	    owner = deleteconfirmlistener;
	}
}
