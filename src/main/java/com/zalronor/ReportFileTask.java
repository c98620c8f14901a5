/*
 * Worker-thread job that passes the spinner's selected item text to exportSpt, then closes the
 * progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.widget.Spinner;

class ReportFileTask implements Runnable {

    final ReportFileDialogListener listener;

    private final Spinner spinner;

    private final ProgressDialog dialog;

    ReportFileTask(ReportFileDialogListener listener, Spinner spinner, ProgressDialog dialog) {
        this.listener = listener;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The item is passed as text; a null selection would throw on toString.
        this.listener.activity.exportSpt(this.spinner.getSelectedItem().toString());
        this.dialog.dismiss();
    }
}
