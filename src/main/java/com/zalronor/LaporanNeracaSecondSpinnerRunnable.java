/*
 * Worker-thread body for the start-year listener: it calls buildHTML through the listener's
 * activity, then dismisses the progress dialog opened before the thread started.
 */
package com.zalronor;

import android.app.ProgressDialog;

class LaporanNeracaSecondSpinnerRunnable implements Runnable {
    final LaporanNeracaSecondSpinnerListener listener;
    private final ProgressDialog progressDialog;

    LaporanNeracaSecondSpinnerRunnable(LaporanNeracaSecondSpinnerListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        listener.activity.buildHTML();
        progressDialog.dismiss();
    }
}
