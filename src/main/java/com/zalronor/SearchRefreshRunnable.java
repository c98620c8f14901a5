/*
 * Runs after a delay from a search edit. It stores the field's current text as keyword on
 * BukuHPDetActivity, then replaces the list adapter with rows from loadJournalRows.
 */
package com.zalronor;

class SearchRefreshRunnable implements Runnable {
    final SearchTextWatcher watcher;
    
    SearchRefreshRunnable(SearchTextWatcher searchtextwatcher) {
        this.watcher = searchtextwatcher;
        
    }

    public void run() {
        // The text is read when this runs, not when it was posted, so the latest typing is used.
        this.watcher.activity.keyword = this.watcher.activity.searchField.getText().toString();
        this.watcher.activity.journalAdapter = new JurnalListAdapter(this.watcher.activity.getApplicationContext(), this.watcher.activity.loadJournalRows());
        this.watcher.activity.listView.setAdapter(this.watcher.activity.journalAdapter);
    }
}
