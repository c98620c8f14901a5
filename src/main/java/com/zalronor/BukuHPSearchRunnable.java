/*
 * Delayed search step posted by BukuHPSearchTextWatcher. It resets the paging offset and the
 * journal and amount lists, captures the search text, then reloads the list from
 * loadJurnalEntries.
 */
package com.zalronor;

import java.util.ArrayList;

class BukuHPSearchRunnable implements Runnable {
    final BukuHPSearchTextWatcher owner;

    BukuHPSearchRunnable(BukuHPSearchTextWatcher owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.offsetCount = 0;
        this.owner.activity.jurnalItems = new ArrayList();
        this.owner.activity.amounts = new ArrayList();
        // The text is read when the runnable fires, so it includes anything typed during the
        // delay.
        this.owner.activity.searchText = this.owner.activity.searchField.getText().toString();
        this.owner.activity.listAdapter = new JurnalListAdapter(this.owner.activity.getApplicationContext(), this.owner.activity.loadJurnalEntries());
        this.owner.activity.listView.setAdapter(this.owner.activity.listAdapter);
    }
}
