package com.zalronor;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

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
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, in 24-hour form.
        this.activity.calendar.set(11, hour);
        this.activity.calendar.set(12, minute);
        this.activity.hour = hour;
        this.activity.minute = minute;
        // Not zero-padded: 9 and 5 give "9:5". Reminders save their time in this form.
        this.activity.todayTime = hour + ":" + minute;
        // The start and end views both show the same time.
        this.startTimeView.setText(this.activity.calendar.get(11) + ":" + this.activity.calendar.get(12));
        this.endTimeView.setText(this.activity.calendar.get(11) + ":" + this.activity.calendar.get(12));
    }
}
