/*
 * Runs half a second after a new spinner choice. It rewinds paging to offset zero, replaces
 * jurnalItems and amounts with new empty lists, and loads a page from loadJurnalEntries into a
 * fresh list adapter.
 */
package com.zalronor;

import java.util.ArrayList;

class ResetListRunnable implements Runnable {

    final BukuHPItemSelectedListener listener;

    ResetListRunnable(BukuHPItemSelectedListener bukuhpitemselectedlistener) {
        listener = bukuhpitemselectedlistener;
    }

    public void run() {
        listener.activity.offsetCount = 0;
        listener.activity.jurnalItems = new ArrayList<>();
        listener.activity.amounts = new ArrayList<>();
        listener.activity.listAdapter = new JurnalListAdapter(listener.activity.getApplicationContext(), listener.activity.loadJurnalEntries());
        listener.activity.listView.setAdapter(listener.activity.listAdapter);
    }
}
