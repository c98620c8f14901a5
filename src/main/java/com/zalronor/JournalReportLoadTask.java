/*
 * Background job that rebuilds the journal report on the given LaporanJurnalActivity and then
 * closes its progress dialog; it holds the activity itself, not a listener.
 */
package com.zalronor;

import android.app.ProgressDialog;

class JournalReportLoadTask implements Runnable {

    final LaporanJurnalActivity activity;

    private final ProgressDialog dialog;

    JournalReportLoadTask(LaporanJurnalActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.activity.buildReport();
        this.dialog.dismiss();
    }
}
