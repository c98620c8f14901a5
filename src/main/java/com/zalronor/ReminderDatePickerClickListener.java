package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

class ReminderDatePickerClickListener implements View.OnClickListener {
    private final DatePickerDialog.OnDateSetListener listener;
    final SettingReminderActivity activity;

    ReminderDatePickerClickListener(SettingReminderActivity activity, DatePickerDialog.OnDateSetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onClick(View view) {
        // The picker opens at the calendar's date, so it starts from the last date chosen.
        new DatePickerDialog(this.activity, this.listener, this.activity.calendar.get(1), this.activity.calendar.get(2), this.activity.calendar.get(5)).show();
    }
}
