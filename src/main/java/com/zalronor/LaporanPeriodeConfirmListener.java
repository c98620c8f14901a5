/*
 * Turns the two date pickers into day-month-year text for the label. It then hands the same picker
 * objects, not copied values, to LaporanPeriodeRunnable, which reads them again on its worker
 * thread.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.akutansiukm.R;

/**
 * Handles confirm in LaporanPeriodeActivity date-range dialog:
 * updates label with the selected range and launches a progress thread
 * that calls buildReport(startDate, endDate).
 */
class LaporanPeriodeConfirmListener implements DialogInterface.OnClickListener {
    final LaporanPeriodeActivity activity;
    private final DatePicker startPicker;
    private final DatePicker endPicker;

    LaporanPeriodeConfirmListener(LaporanPeriodeActivity activity, DatePicker startPicker, DatePicker endPicker) {
        this.activity = activity;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // DatePicker months are 0-based, so the +1 gives calendar months; for example, day 5 with
        // month index 2 shows as 5-3- followed by the year, with no zero padding.
        activity.labelView.setText(activity.title + "\n"
                + startPicker.getDayOfMonth() + "-" + (startPicker.getMonth() + 1) + "-" + startPicker.getYear()
                + " / "
                + endPicker.getDayOfMonth() + "-" + (endPicker.getMonth() + 1) + "-" + endPicker.getYear());
        ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                activity.getResources().getString(R.string.proses), true);
        // Because the dialog is cancelable, Back can close it while the thread keeps running; the
        // runnable dismisses it when the build is done.
        progressDialog.setCancelable(true);
        new Thread(new LaporanPeriodeRunnable(this, startPicker, endPicker, progressDialog)).start();
    }
}
