/*
 * Worker-thread body for the start-month listener: it calls buildHtmlReport on the listener's
 * activity, then dismisses the progress dialog opened before this thread started.
 */
package com.zalronor;

import android.app.ProgressDialog;

class NeracaSaldoFirstSpinnerRunnable implements Runnable {
    final NeracaSaldoFirstSpinnerListener listener;
    private final ProgressDialog progressDialog;

    NeracaSaldoFirstSpinnerRunnable(NeracaSaldoFirstSpinnerListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        listener.activity.buildHtmlReport();
        progressDialog.dismiss();
    }
}
