/*
 * Reloads the journal screen when a month is picked. It stops paging, refreshes the autocomplete
 * suggestions with that month's journal names, and shows an empty list with the progress bar.
 * After 500 ms, MonthSelectionReloader rebuilds the list from the first page.
 */
package com.zalronor;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.akutansiukm.R;

import java.util.ArrayList;

class MonthSelectedListener implements AdapterView.OnItemSelectedListener {
    final JurnalActivity activity;

    MonthSelectedListener(JurnalActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        activity.pagingEnabled = false;
        // Spinner positions start at 0, so position 2 sets month 3.
        activity.month = Integer.valueOf(activity.monthSpinner.getSelectedItemPosition()).intValue() + 1;
        ArrayList listData = activity.db.queryJournal(new StringBuilder("select * from jurnal where tgl like '%-").append(activity.month).append("-").append(activity.year).append("' group by jurnal order by jurnal asc").toString());
        activity.journalNames = new String[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            // The third column of each row fills journalNames, and the search field suggests these
            // names once two characters are typed.
            activity.journalNames[i] = ((ArrayList) listData.get(i)).get(2).toString();
        }
        ArrayAdapter<String> searchAdapter = new ArrayAdapter(activity.getApplicationContext(), R.layout.spinner_item, activity.journalNames);
        activity.searchField.setAdapter(searchAdapter);
        activity.searchField.setThreshold(2);
        activity.helper = new JurnalListAdapter(activity.getApplicationContext(), activity.emptyRows());
        activity.listView.setAdapter(activity.helper);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Handler() binds to the calling thread's looper, which here is the UI thread.
        new Handler().postDelayed(new MonthSelectionReloader(this), 500);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
