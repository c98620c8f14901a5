/*
 * Confirm handler for the report export dialog. It shows a cancelable progress dialog and starts
 * ReportExportTask on a new thread. It passes the four spinners themselves, so their selections
 * are read when the task runs rather than at click time.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.akutansiukm.R;

class ReportExportDialogListener implements DialogInterface.OnClickListener {

    final LaporanActivity activity;

    /**
     * The first and second spinners are read by position as 1-based values; the third and fourth
     * are read by their item text as integers.
     */
    private final Spinner firstSpinner;

    private final Spinner secondSpinner;

    private final Spinner thirdSpinner;

    private final Spinner fourthSpinner;

    ReportExportDialogListener(LaporanActivity activity, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, Spinner fourthSpinner) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The progress dialog is handed to the task, which dismisses it after exportLaporan
        // returns.
        ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
        dialog.setCancelable(true);
        (new Thread(new ReportExportTask(this, firstSpinner, secondSpinner, thirdSpinner, fourthSpinner, dialog))).start();
    }
}
