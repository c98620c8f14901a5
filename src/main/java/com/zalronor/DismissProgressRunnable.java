package com.zalronor;

import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable {
    final BukuBesarSpinnerListener listener;
    private final ProgressDialog progressDialog;

    DismissProgressRunnable(BukuBesarSpinnerListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    /**
     * The dialog stays up until buildLedgerReport returns, so it covers the whole reload.
     */
    public void run() {
        this.listener.kelas.buildLedgerReport();
        progressDialog.dismiss();
    }

}
