/*
 * Restarts the journal list from offset 0 with the search field's current text, and puts a new
 * adapter over the result of loadJournals on the list view.
 */
package com.zalronor;

import java.util.ArrayList;

class SearchRunnable implements Runnable {
	final JurnalSearchTextWatcher watcher;

	@Override
	public void run() {
		watcher.activity.pageOffset = 0;
		watcher.activity.rows = new ArrayList();
		watcher.activity.searchText = watcher.activity.searchField
				.getText().toString();
		watcher.activity.helper = new JurnalListAdapter(
				watcher.activity.getApplicationContext(),
				watcher.activity.loadJournals());
		watcher.activity.listView
				.setAdapter(watcher.activity.helper);
	}

	SearchRunnable(JurnalSearchTextWatcher h) {
		watcher = h;
	}
}
