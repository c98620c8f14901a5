/*
 * Reloads the journal screen when a year is picked, in the same steps as the month listener. It
 * stops paging, refreshes the journal name suggestions for the month and year, and shows an empty
 * list and the progress bar. After 500 ms it rebuilds the list through YearSelectionReloader.
 */
package com.zalronor;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.akutansiukm.R;

import java.util.ArrayList;

class YearSelectedListener implements AdapterView.OnItemSelectedListener {
    final JurnalActivity activity;

    YearSelectedListener(JurnalActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        activity.pagingEnabled = false;
        // The selected item's text is parsed as the year, so every entry in yearSpinner must be
        // digits or Integer.valueOf throws.
        activity.year = Integer.valueOf(activity.yearSpinner.getSelectedItem().toString());
        ArrayList listData = activity.db.queryJournal(new StringBuilder("select * from jurnal where tgl like '%-").append(activity.month).append("-").append(activity.year).append("' group by jurnal order by jurnal asc").toString());
        activity.journalNames = new String[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            activity.journalNames[i] = ((ArrayList) listData.get(i)).get(2).toString();
        }
        activity.searchField.setAdapter(new ArrayAdapter(activity.getApplicationContext(), R.layout.spinner_item, activity.journalNames));
        activity.searchField.setThreshold(2);
        // The list shows emptyRows until the delayed reload replaces it.
        activity.helper = new JurnalListAdapter(activity.getApplicationContext(), activity.emptyRows());
        activity.listView.setAdapter(activity.helper);
        activity.progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new YearSelectionReloader(this), 500);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
