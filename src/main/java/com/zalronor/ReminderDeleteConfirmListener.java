/*
 * Positive-button handler for deleting a reminder. It looks up the reminder row by the list item's
 * key and cancels that reminder's pending alarm. It then deletes the row and reloads the reminder
 * list so the item disappears.
 */
package com.zalronor;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

class ReminderDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final ReminderLongClickListener parent;

    ReminderDeleteConfirmListener(ReminderLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The item's status field holds the reminder's kd. Column 0 of the first matching row
        // becomes reminderId, and an empty result throws IndexOutOfBoundsException.
        ArrayList reminderRow = (ArrayList) this.parent.activity.db.querySevenColumns("select * from reminder where kd='" + ((JurnalListItem) this.parent.activity.reminders.get(this.position)).getStatus() + "'").get(0);
        this.parent.activity.reminderId = reminderRow.get(0).toString();
        this.parent.activity.intent = new Intent(this.parent.activity, AlarmReciever.class);
        this.parent.activity.intent.putExtra("kd", this.parent.activity.reminderId);
        // The alarm is matched by receiver class and request code. The code is the numeric kd used
        // when the alarm was scheduled, so cancel finds the same alarm.
        this.parent.activity.pendingIntent = PendingIntent.getBroadcast(this.parent.activity, Integer.parseInt(this.parent.activity.reminderId), this.parent.activity.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.parent.activity.alarmManager.cancel(this.parent.activity.pendingIntent);
        // Runs after the cancel, because the id needed to find the alarm is read from this row.
        this.parent.activity.db.querySevenColumns("delete from reminder where kd='" + ((JurnalListItem) this.parent.activity.reminders.get(this.position)).getStatus() + "'");
        this.parent.activity.adapter = new JurnalListAdapter(this.parent.activity.getApplicationContext(), this.parent.activity.loadReminders());
        this.parent.activity.listView.setAdapter(this.parent.activity.adapter);
    }
}
