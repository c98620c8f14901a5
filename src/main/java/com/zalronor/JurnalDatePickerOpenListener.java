package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

class JurnalDatePickerOpenListener implements View.OnClickListener {
    final JurnalActivity activity;
    private final DatePickerDialog.OnDateSetListener listener;

    JurnalDatePickerOpenListener(JurnalActivity activity, DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.activity = activity;
        this.listener = onDateSetListener;
    }

    public void onClick(View view) {
        // Opens the picker on the activity's calendar date (fields 1, 2 and 5 are YEAR, MONTH and
        // DAY_OF_MONTH).
        new DatePickerDialog(this.activity, this.listener, this.activity.today.get(1), this.activity.today.get(2), this.activity.today.get(5)).show();
    }
}
