/*
 * Reacts to a new choice in the BukuHPActivity year spinner. It reads the year and rebuilds the
 * autocomplete suggestions from the distinct jurnal names of the activity's month, year and book
 * type. It then empties the list and shows the progress bar, and half a second later
 * ResetListRunnable loads the first page.
 */
package com.zalronor;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.akutansiukm.R;

import java.util.ArrayList;

class BukuHPItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final BukuHPActivity activity;

    BukuHPItemSelectedListener(BukuHPActivity bukuhpactivity) {
        activity = bukuhpactivity;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {

        // Stops BukuHPScrollListener from fetching pages until the next scroll gesture sets this
        // back to true.
        activity.pagingEnabled = false;

        activity.year = Integer.valueOf(activity.tahunSpinner.getSelectedItem().toString());

        // The tgl pattern keeps only dates ending in -month-year; for example, month 3 gives
        // '%-3-' followed by the year. Group by keeps one row per jurnal name.
        ArrayList jurnalArray = activity.ledger.queryJournal("select * from jurnal where tgl like '%-" + activity.month + "-" + activity.year + "' and jurnal like '%" + activity.bookType + "%' group by jurnal order by jurnal asc");
        activity.jurnalNames = new String[jurnalArray.size()];

        for (int i = 0; i < jurnalArray.size(); i++) {
            ArrayList jurnalRow = (ArrayList) jurnalArray.get(i);


            // Column 2 of each row is taken as the name, in the ascending order of the query.
            activity.jurnalNames[i] = jurnalRow.get(2).toString();
        }


        final ArrayAdapter<String> searchAdapter = new ArrayAdapter<>(activity.getApplicationContext(), R.layout.spinner_item, activity.jurnalNames);

        activity.searchField.setAdapter(searchAdapter);
        // Suggestions appear only after two characters have been typed.
        activity.searchField.setThreshold(2);

        // The list is shown empty at once, before the delayed reload fills it.
        activity.listAdapter = new JurnalListAdapter(activity.getApplicationContext(), activity.clearJurnalEntries());
        activity.listView.setAdapter(activity.listAdapter);

        activity.progressBar.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        // The reload is posted 500 ms later on this thread's looper, so this callback returns
        // first and the progress bar gets drawn.
        handler.postDelayed(new ResetListRunnable(this), 500);
    }

    public void onNothingSelected(AdapterView parent) {

    }
}
