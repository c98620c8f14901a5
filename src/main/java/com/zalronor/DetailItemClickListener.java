/*
 * Opens the edit dialog for a tapped BukuHPDetActivity row after copying that row's action, icon
 * name and tag into todayDate, selectedJournal and editAmount.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener implements AdapterView.OnItemClickListener{

    final BukuHPDetActivity activity;


    DetailItemClickListener(BukuHPDetActivity bukuhpdetactivity) {
        activity = bukuhpdetactivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // position indexes journalRows directly, so the list must show those rows in the same
        // order.
        activity.todayDate = ((JurnalListItem) activity.journalRows.get(position)).getAction();
        activity.selectedJournal = ((JurnalListItem) activity.journalRows.get(position)).getIconName();
        activity.editAmount = ((JurnalListItem) activity.journalRows.get(position)).getTag();

        activity.showEditDialog("edit");
    }
}
