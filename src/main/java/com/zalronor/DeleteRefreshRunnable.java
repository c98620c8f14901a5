/*
 * Reloads the journal list after a delete: it resets the paging offset and the row list, builds a
 * new JurnalListAdapter from loadJournals() and sets it on the list view, reaching the activity
 * through owner.owner.
 */
package com.zalronor;

import java.util.ArrayList;

class DeleteRefreshRunnable implements Runnable {
	final JurnalDeleteConfirmListener owner;

	DeleteRefreshRunnable(JurnalDeleteConfirmListener owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		owner.owner.activity.pageOffset = 0;
		owner.owner.activity.rows = new ArrayList<JurnalListItem>();
		owner.owner.activity.helper = new JurnalListAdapter(owner.owner.activity.getApplicationContext(), owner.owner.activity.loadJournals());
		owner.owner.activity.listView.setAdapter(owner.owner.activity.helper);
	}
}
