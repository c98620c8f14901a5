package com.zalronor;

import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable {
    final BukuBesarSpinnerListener listener;
    private final ProgressDialog progressDialog;

    DismissProgressRunnable(BukuBesarSpinnerListener bukubesarspinnerlistener, ProgressDialog progressdialog) {
        this.listener = bukubesarspinnerlistener;
        progressDialog = progressdialog;
    }

    /**
     * The dialog stays up until buildLedgerReport returns, so it covers the whole reload.
     */
    public void run() {
        this.listener.kelas.buildLedgerReport();
        progressDialog.dismiss();
    }

}
