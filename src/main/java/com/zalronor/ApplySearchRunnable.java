/*
 * Stores the search box text in activity.keyword, then rebuilds the journal list adapter from
 * loadJournalRows and puts it on the list view.
 */
package com.zalronor;

class ApplySearchRunnable
implements Runnable
{
    final BukuHPDetActivity activity;
    
	public void run()
	{
		activity.keyword = activity.searchField.getText().toString();
		activity.journalAdapter = new JurnalListAdapter(activity.getApplicationContext(), activity.loadJournalRows());
		activity.listView.setAdapter(activity.journalAdapter);
	}

	ApplySearchRunnable(BukuHPDetActivity detacitivty)
	{
	    activity = detacitivty;
	}
}
