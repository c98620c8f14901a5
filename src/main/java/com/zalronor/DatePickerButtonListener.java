package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerButtonListener implements View.OnClickListener {
    final JurnalAddActivity activity;

    DatePickerButtonListener(JurnalAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the picker on the activity's calendar date. The activity's dateSetListener receives
     * the choice.
     */
    public void onClick(View view) {
        new DatePickerDialog(this.activity, this.activity.dateSetListener, this.activity.today.get(1), this.activity.today.get(2), this.activity.today.get(5)).show();
    }
}
