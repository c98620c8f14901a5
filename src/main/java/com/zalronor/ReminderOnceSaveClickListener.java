/*
 * Save handler for a one-time reminder. It inserts the row, reads back its kd and builds a
 * broadcast PendingIntent keyed by that kd. It then schedules a single wake-up alarm at the time
 * parsed from todayDate and todayTime, and refreshes the list.
 */
package com.zalronor;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.akutansiukm.R;

import java.util.ArrayList;

class ReminderOnceSaveClickListener implements View.OnClickListener {
    private final EditText descriptionInput;
    private final AlertDialog dialog;
    final SettingReminderActivity activity;

    ReminderOnceSaveClickListener(SettingReminderActivity activity, EditText descriptionInput, AlertDialog dialog) {
        this.activity = activity;
        this.descriptionInput = descriptionInput;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Only the description is checked. Date and time come from todayDate and todayTime, set by
        // the picker listeners.
        if (this.descriptionInput.getText().toString().equals("")) {
            this.activity.showToast(this.activity.getResources().getString(R.string.isisemua));
        } else {
            // Stores "0" where the repeating save stores the typed interval.
            this.activity.db.insertReminder(this.activity.getResources().getString(R.string.app_name), this.descriptionInput.getText().toString(), this.activity.todayDate + " " + this.activity.todayTime, "0", "1", "");
            // The row with the highest kd is taken as the one just inserted, and its column 0
            // becomes reminderId.
            ArrayList reminderRow = (ArrayList) this.activity.db.querySevenColumns("select * from reminder order by kd desc limit 1").get(0);
            this.activity.reminderId = reminderRow.get(0).toString();
            this.activity.intent = new Intent(this.activity, AlarmReciever.class);
            this.activity.intent.putExtra("kd", this.activity.reminderId);
            // The request code is the numeric kd, so each reminder gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras when one already matches.
            this.activity.pendingIntent = PendingIntent.getBroadcast(this.activity, Integer.parseInt(this.activity.reminderId), this.activity.intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Mode "0" here fills startMillis, which is read next. The repeating save passes "1"
            // and reads targetMillis instead.
            this.activity.parseDateTime(this.activity.todayDate + " " + this.activity.todayTime, "0");
            // The alarm fires once at startMillis.
            this.activity.alarmManager.set(AlarmManager.RTC_WAKEUP, this.activity.startMillis, this.activity.pendingIntent);
            this.activity.showToast(this.activity.getResources().getString(R.string.tersimpan));
            this.dialog.dismiss();
            // Reloaded so the new reminder appears in the list.
            this.activity.adapter = new JurnalListAdapter(this.activity.getApplicationContext(), this.activity.loadReminders());
            this.activity.listView.setAdapter(this.activity.adapter);
        }
    }
}
