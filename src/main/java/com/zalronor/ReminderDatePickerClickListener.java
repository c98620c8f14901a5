/*
 * Opens a DatePickerDialog set to activity.calendar and hands the picked date to the listener from
 * SettingReminderActivity. The listener decides what is done with it.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class ReminderDatePickerClickListener implements View.OnClickListener {
    private final DatePickerDialog.OnDateSetListener listener;
    final SettingReminderActivity activity;

    ReminderDatePickerClickListener(SettingReminderActivity activity, DatePickerDialog.OnDateSetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Calendar.MONTH is zero-based, matching DatePickerDialog's month argument.
     */
    public void onClick(View view) {
        // The picker opens at the calendar's date, so it starts from the last date chosen.
        new DatePickerDialog(this.activity, this.listener, this.activity.calendar.get(Calendar.YEAR), this.activity.calendar.get(Calendar.MONTH), this.activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
