package com.zalronor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class ReminderLongClickListener implements AdapterView.OnItemLongClickListener {
    final SettingReminderActivity activity;

    ReminderLongClickListener(SettingReminderActivity activity) {
        this.activity = activity;
    }

    /**
     * Long-press handler for the reminder list. It asks for confirmation, naming the reminder, and
     * passes the position to the confirm listener.
     */
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        try {
            new AlertDialog.Builder(this.activity).setMessage(this.activity.getResources().getString(R.string.hapus) + " " + ((JurnalListItem) this.activity.reminders.get(pos)).getIconName() + "?").setCancelable(false).setPositiveButton(R.string.yes, new ReminderDeleteConfirmListener(this, pos)).setNegativeButton(R.string.no, new ReminderDeleteCancelListener(this)).show();
        } catch (Exception e) {
        }
        // Returns true even if building the dialog threw, so the long press is always consumed.
        return true;
    }
}
