package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

class ShowDatePickerListener implements View.OnClickListener {
    final BukuHPActivity activity;
    private final DatePickerDialog.OnDateSetListener dateSetListener;

    ShowDatePickerListener(BukuHPActivity bukuhpactivity, DatePickerDialog.OnDateSetListener onDateSetListener) {
        activity = bukuhpactivity;
        dateSetListener =
                onDateSetListener;
    }

    public void onClick(View v) {
        // The picker opens on the activity's calendar. Fields 1, 2 and 5 are YEAR, zero-based
        // MONTH and DAY_OF_MONTH.
        new DatePickerDialog(activity, dateSetListener, activity.today.get(1), activity.today.get(2), activity.today.get(5)).show();
    }
}
