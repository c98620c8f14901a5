/*
 * Opens a DatePickerDialog set to activity.today and passes the picked date to the listener given
 * at construction. This class itself never changes today.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;
import java.util.Calendar;

class JurnalDatePickerOpenListener implements View.OnClickListener {
    final JurnalActivity activity;
    private final DatePickerDialog.OnDateSetListener listener;

    JurnalDatePickerOpenListener(JurnalActivity activity, DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.activity = activity;
        this.listener = onDateSetListener;
    }

    /**
     * Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the month is
     * passed unchanged.
     */
    public void onClick(View view) {
        // Opens the picker on the activity's calendar date.
        new DatePickerDialog(this.activity, this.listener, this.activity.today.get(Calendar.YEAR), this.activity.today.get(Calendar.MONTH), this.activity.today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
