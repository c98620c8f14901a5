/*
 * Save handler for a repeating reminder. It requires a description and a day interval, then
 * inserts the row with the interval and reads back the new kd. It builds a broadcast PendingIntent
 * keyed by that kd and schedules a repeating wake-up alarm from targetMillis. It then confirms the
 * save, closes the dialog and refreshes the list.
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

class ReminderSaveClickListener implements View.OnClickListener {
    private final EditText descriptionInput;
    private final EditText intervalInput;
    private final AlertDialog dialog;
    final SettingReminderActivity activity;

    ReminderSaveClickListener(SettingReminderActivity activity, EditText descriptionInput, EditText intervalInput, AlertDialog dialog) {
        this.activity = activity;
        this.descriptionInput = descriptionInput;
        this.intervalInput = intervalInput;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Either field empty shows a prompt toast, saves nothing and leaves the dialog open.
        if (descriptionInput.getText().toString().equals("") || intervalInput.getText().toString().equals("")) {
            activity.showToast(activity.getResources().getString(R.string.isisemua));
        } else {
            // The typed interval is stored as text, with no check that it is numeric.
            activity.db.insertReminder(activity.getResources().getString(R.string.app_name), descriptionInput.getText().toString(), activity.todayDate + " " + activity.todayTime, intervalInput.getText().toString(), "1", "");
            // The row with the highest kd is taken as the one just inserted, and its column 0
            // becomes reminderId.
            ArrayList reminderRow = (ArrayList) activity.db.querySevenColumns("select * from reminder order by kd desc limit 1").get(0);
            activity.reminderId = reminderRow.get(0).toString();
            activity.intent = new Intent(activity, AlarmReciever.class);
            activity.intent.putExtra("kd", activity.reminderId);
            // The request code is the numeric kd, so each reminder gets its own PendingIntent.
            activity.pendingIntent = PendingIntent.getBroadcast(activity, Integer.parseInt(activity.reminderId), activity.intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Mode "1" fills targetMillis, which setRepeating reads for the first trigger.
            activity.parseDateTime(activity.todayDate + " " + activity.todayTime, "1");
            try {
                // The interval is counted in whole days: "3" gives 3 ×
                // 86,400,000 = 259,200,000 ms. A non-numeric interval throws inside the try, so
                // the row stays saved with no alarm.
                activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, activity.targetMillis, ((long) Integer.parseInt(intervalInput.getText().toString())) * AlarmManager.INTERVAL_DAY, activity.pendingIntent);
            } catch (Exception e) {
            }
            // The success toast and dismissal happen even when scheduling threw.
            activity.showToast(activity.getResources().getString(R.string.tersimpan));
            dialog.dismiss();
            activity.adapter = new JurnalListAdapter(activity.getApplicationContext(), activity.loadReminders());
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
