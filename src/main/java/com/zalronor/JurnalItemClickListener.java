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
		ArrayList journals = activity.db.queryJurnal("select * from jurnal where tgl='"+(activity.journalRows.get(position).getAction())+"' and jurnal='"+(activity.journalRows.get(position).getIconName())+"' order by kd asc");
		if (journals.size()==2) {
			activity.dateText = activity.journalRows.get(position).getAction();
			activity.journalText = activity.journalRows.get(position).getIconName();
			activity.showJournalDialog("edit");
		}
		else {			
			Intent intent = new Intent();
			intent = new Intent(activity.getApplicationContext(), JurnalAddActivity.class);	
			intent.putExtra("type", "edit");
			intent.putExtra("tglJur", activity.journalRows.get(position).getAction());
			intent.putExtra("nmJur", activity.journalRows.get(position).getIconName());
			activity.startActivityForResult(intent, 1);	
		}
	}
}
