/*
 * Copies a picked date into the journal list activity: its calendar, its day, month and year
 * fields, its date string and the given label.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import java.util.Calendar;

class JurnalDateSetListener implements DatePickerDialog.OnDateSetListener {
    final JurnalActivity activity;
    private final TextView dateText;

    JurnalDateSetListener(JurnalActivity activity, TextView textView) {
        this.activity = activity;
        this.dateText = textView;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.today.set(Calendar.YEAR, year);
        this.activity.today.set(Calendar.MONTH, monthOfYear);
        this.activity.today.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.activity.day = dayOfMonth;
        // month is stored counting from 1, so monthOfYear 0 becomes month 1. This matches the
        // unpadded day-month-year strings built here and in the month and year queries.
        this.activity.month = monthOfYear + 1;
        this.activity.year = year;
        this.activity.dateText = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        this.dateText.setText(this.activity.dateFormat.format(this.activity.today.getTime()));
    }
}
