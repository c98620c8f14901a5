/*
 * Opens a tapped journal for editing. It loads the journal's rows by date and name. A journal of
 * exactly two rows, the shape the dialog saves, is edited in the activity's own dialog after
 * dateText and journalText are set. Any other journal goes to JurnalAddActivity in edit mode.
 */
package com.zalronor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class JurnalItemClickListener implements AdapterView.OnItemClickListener {

	final JurnalActivity activity;

	JurnalItemClickListener(JurnalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// For a list row, getAction() holds the date, matched against tgl, and getIconName() holds
		// the journal name, matched against jurnal.
		ArrayList journals = activity.db.queryJournal("select * from jurnal where tgl='"+(activity.rows.get(position).getAction())+"' and jurnal='"+(activity.rows.get(position).getIconName())+"' order by kd asc");
		if (journals.size()==2) {
			activity.dateText = activity.rows.get(position).getAction();
			activity.journalText = activity.rows.get(position).getIconName();
			activity.showJournalDialog("edit");
		}
		else {			
			Intent intent = new Intent();
			intent = new Intent(activity.getApplicationContext(), JurnalAddActivity.class);	
			intent.putExtra("type", "edit");
			intent.putExtra("tglJur", activity.rows.get(position).getAction());
			intent.putExtra("nmJur", activity.rows.get(position).getIconName());
			activity.startActivityForResult(intent, 1);	
		}
	}
}
