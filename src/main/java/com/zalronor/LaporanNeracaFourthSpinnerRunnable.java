/*
 * Worker-thread body for the end-year listener: it runs buildHTML on the listener's activity and
 * then dismisses the progress dialog, which stays visible for the whole build.
 */
package com.zalronor;

import android.app.ProgressDialog;

class LaporanNeracaFourthSpinnerRunnable implements Runnable {
    final LaporanNeracaFourthSpinnerListener listener;
    private final ProgressDialog progressDialog;

    LaporanNeracaFourthSpinnerRunnable(LaporanNeracaFourthSpinnerListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        listener.activity.buildHTML();
        progressDialog.dismiss();
    }
}
