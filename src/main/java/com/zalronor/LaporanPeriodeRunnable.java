/*
 * Formats both pickers as day-month-year strings, using the same unpadded pattern the label uses,
 * and passes them to buildReport. It then closes the progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.widget.DatePicker;

/**
 * Builds the report for the selected date range in LaporanPeriodeActivity.
 */
class LaporanPeriodeRunnable implements Runnable {
    final LaporanPeriodeConfirmListener listener;
    private final DatePicker startPicker;
    private final DatePicker endPicker;
    private final ProgressDialog progressDialog;

    LaporanPeriodeRunnable(LaporanPeriodeConfirmListener listener, DatePicker startPicker,
                           DatePicker endPicker, ProgressDialog progressDialog) {
        this.listener = listener;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The month index is increased by one and nothing is zero-padded, so day 7 with month
        // index 11 gives a string starting 7-12-.
        String startDate = startPicker.getDayOfMonth() + "-" + (startPicker.getMonth() + 1) + "-" + startPicker.getYear();
        String endDate = endPicker.getDayOfMonth() + "-" + (endPicker.getMonth() + 1) + "-" + endPicker.getYear();
        listener.activity.buildReport(startDate, endDate);
        // Dismiss comes last, so the progress dialog stays up for the whole buildReport call.
        progressDialog.dismiss();
    }
}
