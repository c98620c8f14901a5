/*
 * Refreshes the BukuHPDetActivity list when the search text changes. afterTextChanged shows an
 * emptied list and the progress bar at once, then posts SearchRefreshRunnable to reload with the
 * new text 500 ms later.
 */
package com.zalronor;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final BukuHPDetActivity activity;

    SearchTextWatcher(BukuHPDetActivity bukuhpdetactivity) {
        activity = bukuhpdetactivity;
        
    }

    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

    }

    public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

    }

    public void afterTextChanged(Editable arg0) {

        activity.journalAdapter = new JurnalListAdapter(activity.getApplicationContext(), activity.resetJournalRows());
        activity.listView.setAdapter(activity.journalAdapter);

        activity.progressBar.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        // Each change posts its own runnable and none is removed, so fast typing runs one reload
        // per change.
        handler.postDelayed(new SearchRefreshRunnable(this), 500);

    }

}
