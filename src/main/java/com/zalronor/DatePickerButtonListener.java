package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerButtonListener implements View.OnClickListener {
    final JurnalAddActivity activity;

    DatePickerButtonListener(JurnalAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the picker on the activity's calendar date. The activity's tgl listener receives
     * the choice.
     */
    public void onClick(View view) {
        new DatePickerDialog(this.activity, this.activity.tgl, this.activity.currentDate.get(1), this.activity.currentDate.get(2), this.activity.currentDate.get(5)).show();
    }
}
