package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;
import java.util.Calendar;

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
        new DatePickerDialog(this.activity, this.activity.tgl, this.activity.currentDate.get(Calendar.YEAR), this.activity.currentDate.get(Calendar.MONTH), this.activity.currentDate.get(Calendar.DAY_OF_MONTH)).show();
    }
}
