/*
 * Click handler that opens a 24-hour time picker preset to the shared calendar's hour and minute.
 * It delivers the chosen time to the supplied listener.
 */
package com.zalronor;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class ReminderTimePickerOpenListener implements View.OnClickListener {
    private final TimePickerDialog.OnTimeSetListener listener;
    final SettingReminderActivity activity;

    ReminderTimePickerOpenListener(SettingReminderActivity activity, TimePickerDialog.OnTimeSetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onClick(View view) {
        // The preset reflects any earlier pick, because the listener writes back into the same
        // calendar.
        new TimePickerDialog(this.activity, this.listener, this.activity.calendar.get(Calendar.HOUR_OF_DAY), this.activity.calendar.get(Calendar.MINUTE), true).show();
    }
}
