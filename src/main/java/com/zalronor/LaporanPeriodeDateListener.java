/*
 * Receives the date set in a picker dialog and discards it; nothing here updates the activity.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Handles date-set callbacks from LaporanPeriodeActivity.
 */
class LaporanPeriodeDateListener implements DatePickerDialog.OnDateSetListener {
    final LaporanPeriodeActivity activity;

    LaporanPeriodeDateListener(LaporanPeriodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {}
}
