/*
 * Stores a date chosen in the picker in three places on the add activity: its calendar, its date
 * string and its date label.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import java.util.Calendar;

class JurnalAddDateSetListener implements DatePickerDialog.OnDateSetListener {
    final JurnalAddActivity activity;

    JurnalAddDateSetListener(JurnalAddActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.currentDate.set(Calendar.YEAR, year);
        this.activity.currentDate.set(Calendar.MONTH, monthOfYear);
        this.activity.currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Picker months start at 0, so day 5 with monthOfYear 2 gives '5-3-' followed by the year,
        // without zero padding.
        this.activity.date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        this.activity.tvTgl.setText(this.activity.formatDate.format(this.activity.currentDate.getTime()));
    }
}
