/*
 * Applies a picked date to BukuHPActivity. It updates the today calendar and the day, month and
 * year fields, builds dateText, and shows the date in the given TextView through dateFormat.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final BukuHPActivity activity;
    private final TextView textView;

    DateSetListener(BukuHPActivity bukuhpactivity, TextView tv) {
        activity = bukuhpactivity;
        textView = tv;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.today.set(Calendar.YEAR, year);
        activity.today.set(Calendar.MONTH, monthOfYear);
        activity.today.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.day = dayOfMonth;
        // The picker's month is zero-based, so one is added; picking March gives monthOfYear 2,
        // month 3, and dateText '5-3-' plus the year for day 5.
        activity.month = monthOfYear+1;
        activity.year = year;
        activity.dateText = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
        textView.setText(activity.dateFormat.format(activity.today.getTime()));
    }
}
