/*
 * Confirm handler for a file-export dialog on LaporanActivity. It shows a cancelable progress
 * dialog and runs ReportFileTask on a new thread. It passes the spinner itself, so the selection
 * is read when the task runs.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.akutansiukm.R;

class ReportFileDialogListener implements DialogInterface.OnClickListener {

    final LaporanActivity activity;

    private final Spinner spinner;

    ReportFileDialogListener(LaporanActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
        dialog.setCancelable(true);
        (new Thread(new ReportFileTask(this, spinner, dialog))).start();
    }
}
