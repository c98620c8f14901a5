/*
 * Runs half a second after a year is picked: loads the journal rows again and puts them on the
 * list view in a new adapter.
 */
package com.zalronor;

class ReloadAfterFilterRunnable
implements Runnable
{
	final JournalFilterSelectListener owner;

	public void run()
	{
		owner.activity.journalAdapter = new JurnalListAdapter(owner.activity.getApplicationContext(), owner.activity.loadJournalRows());
		owner.activity.listView.setAdapter(owner.activity.journalAdapter);
	}

	ReloadAfterFilterRunnable(JournalFilterSelectListener journalfilterselectlistener)
	{
	    owner = journalfilterselectlistener;
	}
}
