/*
 * When a year is picked, loads the journal names for activity.month, year and bookType as the
 * search box's suggestions, clears the list, shows the progress bar and schedules a full reload
 * half a second later through ReloadAfterFilterRunnable.
 */
package com.zalronor;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.akutansiukm.R;

import java.util.ArrayList;

class JournalFilterSelectListener implements AdapterView.OnItemSelectedListener
{
    final BukuHPDetActivity activity;
    
	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// Throws NumberFormatException if the selected year text is not an integer.
		activity.year = Integer.valueOf(activity.yearSpinner.getSelectedItem().toString()).intValue();
		// Matches tgl values ending in -month-year and jurnal values containing bookType, one row
		// per distinct jurnal; column 2 of each row becomes a suggestion.
		ArrayList rows = activity.db.queryJournal("select * from jurnal where tgl like '%-" + activity.month + "-" + activity.year + "' and jurnal like '%" + activity.bookType + "%' group by jurnal order by jurnal asc");
		activity.journalNames = new String[rows.size()];
		for (int j = 0; j < rows.size(); j++)
		{
			ArrayList row = (ArrayList)rows.get(j);
			activity.journalNames[j] = row.get(2).toString();
		}

		ArrayAdapter arrayadapter = new ArrayAdapter(activity.getApplicationContext(), R.layout.spinner_item, activity.journalNames);
		activity.searchField.setAdapter(arrayadapter);
		// Suggestions appear only after two characters are typed.
		activity.searchField.setThreshold(2);
		activity.journalAdapter = new JurnalListAdapter(activity.getApplicationContext(), activity.resetJournalRows());
		activity.listView.setAdapter(activity.journalAdapter);
		activity.progressBar.setVisibility(View.VISIBLE);
		(new Handler()).postDelayed(new ReloadAfterFilterRunnable(this), 500L);
	}

	public void onNothingSelected(AdapterView adapterview)
	{
	}

	JournalFilterSelectListener(BukuHPDetActivity detacitivty)
	{
	    activity = detacitivty;
	}
}
