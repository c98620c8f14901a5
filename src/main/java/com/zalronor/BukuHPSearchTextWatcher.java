/*
 * On every text change it empties the journal list, turns paging off and shows the progress bar.
 * It then schedules BukuHPSearchRunnable to run the search 500 ms later.
 */
package com.zalronor;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BukuHPSearchTextWatcher implements TextWatcher {
    final BukuHPActivity activity;

    BukuHPSearchTextWatcher(BukuHPActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        this.activity.pagingEnabled = false;
        this.activity.listAdapter = new JurnalListAdapter(this.activity.getApplicationContext(), this.activity.clearJurnalEntries());
        this.activity.listView.setAdapter(this.activity.listAdapter);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // Each edit posts its own runnable and nothing cancels earlier ones, so three quick
        // keystrokes run three searches, each about 500 ms after its key.
        new Handler().postDelayed(new BukuHPSearchRunnable(this), 500);
    }
}
