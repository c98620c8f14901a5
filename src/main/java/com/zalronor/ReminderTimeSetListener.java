/*
 * Time-picker callback that writes the chosen hour and minute into the activity's shared calendar
 * and its fields. It builds todayTime, which the save handlers combine with todayDate, and shows
 * the time in both the start and end views.
 */
package com.zalronor;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final TextView startTimeView;
    private final TextView endTimeView;
    final SettingReminderActivity activity;

    ReminderTimeSetListener(SettingReminderActivity activity, TextView startTimeView, TextView endTimeView) {
        this.activity = activity;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
    }

    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        this.activity.calendar.set(Calendar.HOUR_OF_DAY, hour);
        this.activity.calendar.set(Calendar.MINUTE, minute);
        this.activity.hour = hour;
        this.activity.minute = minute;
        // No zero padding: hour 9 and minute 5 give "9:5", which the save handlers append to
        // todayDate.
        this.activity.todayTime = hour + ":" + minute;
        // The views show the same unpadded form, read back from the calendar just set.
        this.startTimeView.setText(this.activity.calendar.get(Calendar.HOUR_OF_DAY) + ":" + this.activity.calendar.get(Calendar.MINUTE));
        this.endTimeView.setText(this.activity.calendar.get(Calendar.HOUR_OF_DAY) + ":" + this.activity.calendar.get(Calendar.MINUTE));
    }
}
