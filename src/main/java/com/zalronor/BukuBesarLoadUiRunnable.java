/*
 * Runs on a worker thread. It posts BukuBesarTambahRunnable to the UI thread, which calls
 * onClickTambah(null), and then dismisses the progress dialog without waiting for that posted
 * call.
 */
package com.zalronor;

import android.app.ProgressDialog;

class BukuBesarLoadUiRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final BukuBesarActivity activity;

    BukuBesarLoadUiRunnable(BukuBesarActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void run() {
        this.activity.runOnUiThread(new BukuBesarTambahRunnable(this));
        this.progressDialog.dismiss();
    }
}
