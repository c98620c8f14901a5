/*
 * Worker-thread job that reads the four export spinners and calls exportLaporan with them, then
 * dismisses the progress dialog. It converts the first two selections to 1-based positions and the
 * last two to integers parsed from item text.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.widget.Spinner;

class ReportExportTask implements Runnable {

    final ReportExportDialogListener listener;

    private final Spinner firstSpinner;

    private final Spinner secondSpinner;

    private final Spinner thirdSpinner;

    private final Spinner fourthSpinner;

    private final ProgressDialog dialog;

    ReportExportTask(ReportExportDialogListener listener, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, Spinner fourthSpinner, ProgressDialog dialog) {
        this.listener = listener;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Example: first position 0, second position 11, third text "7" and fourth text "9" give
        // exportLaporan(1, 12, 7, 9). Non-digit text in the third or fourth spinner throws
        // NumberFormatException.
        this.listener.activity.exportLaporan(Integer.valueOf(this.firstSpinner.getSelectedItemPosition() + 1).intValue(), Integer.valueOf(this.secondSpinner.getSelectedItemPosition() + 1).intValue(), Integer.valueOf(this.thirdSpinner.getSelectedItem().toString()).intValue(), Integer.valueOf(this.fourthSpinner.getSelectedItem().toString()).intValue());
        this.dialog.dismiss();
    }
}
