/*
 * Rebuilds the LaporanNeraca HTML report on a worker thread directly from the activity, with no
 * spinner listener involved, then dismisses the given progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;

class LaporanNeracaRunnable implements Runnable {
    final LaporanNeracaActivity activity;
    private final ProgressDialog progressDialog;

    LaporanNeracaRunnable(LaporanNeracaActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        activity.buildHTML();
        progressDialog.dismiss();
    }
}
