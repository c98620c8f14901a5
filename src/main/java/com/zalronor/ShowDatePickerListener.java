/*
 * Opens a DatePickerDialog on click, starting at the date in the activity's today calendar. The
 * choice goes to whatever listener was passed in, so callers decide where the picked date is
 * applied.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;
import java.util.Calendar;

class ShowDatePickerListener implements View.OnClickListener {
    final BukuHPActivity activity;
    private final DatePickerDialog.OnDateSetListener dateSetListener;

    ShowDatePickerListener(BukuHPActivity bukuhpactivity, DatePickerDialog.OnDateSetListener onDateSetListener) {
        activity = bukuhpactivity;
        dateSetListener =
                onDateSetListener;
    }

    public void onClick(View v) {
        // The picker opens on the activity's calendar; its MONTH is zero-based.
        new DatePickerDialog(activity, dateSetListener, activity.today.get(Calendar.YEAR), activity.today.get(Calendar.MONTH), activity.today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
