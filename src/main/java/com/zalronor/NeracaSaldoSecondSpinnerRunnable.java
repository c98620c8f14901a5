/*
 * Worker-thread body for the start-year listener: it runs buildHtmlReport on the activity reached
 * through the listener, then dismisses the progress dialog it was given.
 */
package com.zalronor;

import android.app.ProgressDialog;

class NeracaSaldoSecondSpinnerRunnable implements Runnable {
    final NeracaSaldoSecondSpinnerListener listener;
    private final ProgressDialog progressDialog;

    NeracaSaldoSecondSpinnerRunnable(NeracaSaldoSecondSpinnerListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        listener.activity.buildHtmlReport();
        progressDialog.dismiss();
    }
}
