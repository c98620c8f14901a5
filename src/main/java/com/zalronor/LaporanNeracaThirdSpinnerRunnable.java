/*
 * Worker-thread body for the end-month listener: it runs buildHTML on the activity reached through
 * the listener, then dismisses the progress dialog that listener showed.
 */
package com.zalronor;

import android.app.ProgressDialog;

class LaporanNeracaThirdSpinnerRunnable implements Runnable {
    final LaporanNeracaThirdSpinnerListener listener;
    private final ProgressDialog progressDialog;

    LaporanNeracaThirdSpinnerRunnable(LaporanNeracaThirdSpinnerListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        listener.activity.buildHTML();
        progressDialog.dismiss();
    }
}
