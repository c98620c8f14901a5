/*
 * Worker-thread job for an end-month change: rebuilds the journal report on the listener's
 * activity, then closes the progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;

class JournalReportEndTask implements Runnable {

    final JournalReportEndListener listener;

    private final ProgressDialog dialog;

    JournalReportEndTask(JournalReportEndListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.listener.activity.buildReport();
        this.dialog.dismiss();
    }
}
