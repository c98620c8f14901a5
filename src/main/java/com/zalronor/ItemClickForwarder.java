/*
 * Turns a click on a view inside a row into an item click on the ListView at the stored position,
 * with id 0. The parent must be a ListView or the cast fails.
 */
package com.zalronor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

class ItemClickForwarder implements View.OnClickListener {
    final JurnalListAdapter adapter;
    private final ViewGroup parent;
    private final int position;

    ItemClickForwarder(JurnalListAdapter adapter, ViewGroup viewGroup, int i) {
        this.adapter = adapter;
        this.parent = viewGroup;
        this.position = i;
    }

    public void onClick(View v) {
        ((ListView) this.parent).performItemClick(v, this.position, 0);
    }
}
