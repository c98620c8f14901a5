/*
 * Date-picker callback that copies the chosen date into the activity's shared calendar and its
 * day, month and year fields. It builds todayDate, which the reminder save handlers later combine
 * with todayTime, and shows the formatted date in both the start and end views.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class ReminderDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final TextView startDateView;
    private final TextView endDateView;
    final SettingReminderActivity activity;

    ReminderDateSetListener(SettingReminderActivity activity, TextView startDateView, TextView endDateView) {
        this.activity = activity;
        this.startDateView = startDateView;
        this.endDateView = endDateView;
    }

    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is 0-based.
        this.activity.calendar.set(Calendar.YEAR, year);
        this.activity.calendar.set(Calendar.MONTH, month);
        this.activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        this.activity.day = day;
        // Stored 1-based, so month index 0 is stored as 1.
        this.activity.month = month + 1;
        this.activity.year = year;
        // No zero padding: day 5 with month index 2 gives "5-3-" followed by the year.
        this.activity.todayDate = day + "-" + (month + 1) + "-" + year;
        // Both views show the same date, formatted by the activity's dateFormat from the updated
        // calendar.
        this.startDateView.setText(this.activity.dateFormat.format(this.activity.calendar.getTime()));
        this.endDateView.setText(this.activity.dateFormat.format(this.activity.calendar.getTime()));
    }
}
