package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final BukuHPActivity activity;
    private final TextView textView;

    DateSetListener(BukuHPActivity bukuhpactivity, TextView tv) {
        activity = bukuhpactivity;
        textView = tv;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
        activity.today.set(1, year);
        activity.today.set(2, monthOfYear);
        activity.today.set(5, dayOfMonth);
        activity.day = dayOfMonth;
        // The picker's month is zero-based, but month and dateText are one-based: monthOfYear 2 is
        // stored as 3.
        activity.month = monthOfYear+1;
        activity.year = year;
        activity.dateText = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
        textView.setText(activity.dateFormat.format(activity.today.getTime()));
    }
}
