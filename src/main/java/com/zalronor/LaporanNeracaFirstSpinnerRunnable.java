/*
 * Worker-thread body for the start-month listener: it calls buildHTML on the activity reached
 * through the listener, then dismisses the progress dialog that listener opened.
 */
package com.zalronor;

import android.app.ProgressDialog;

class LaporanNeracaFirstSpinnerRunnable implements Runnable {
    final LaporanNeracaFirstSpinnerListener listener;
    private final ProgressDialog progressDialog;

    LaporanNeracaFirstSpinnerRunnable(LaporanNeracaFirstSpinnerListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        listener.activity.buildHTML();
        progressDialog.dismiss();
    }
}
