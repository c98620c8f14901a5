/*
 * Runs after a month change. It resets pageOffset to 0 and rows to an empty list before
 * loadJournals builds the new adapter, so that call starts from the first page.
 */
package com.zalronor;

import java.util.ArrayList;

class MonthSelectionReloader implements Runnable {
    final MonthSelectedListener listener;

    MonthSelectionReloader(MonthSelectedListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.activity.pageOffset = 0;
        this.listener.activity.rows = new ArrayList();
        this.listener.activity.helper = new JurnalListAdapter(this.listener.activity.getApplicationContext(), this.listener.activity.loadJournals());
        this.listener.activity.listView.setAdapter(this.listener.activity.helper);
    }
}
