/*
 * Worker-thread task started by BukuBesarSpinnerSelectListener. It rebuilds the ledger report
 * through buildLedgerReport, then dismisses the progress dialog that was shown before the thread
 * began.
 */
package com.zalronor;

import android.app.ProgressDialog;

class BukuBesarSpinnerLoadRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final BukuBesarSpinnerSelectListener owner;

    BukuBesarSpinnerLoadRunnable(BukuBesarSpinnerSelectListener owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    public void run() {
        this.owner.activity.buildLedgerReport();
        this.progressDialog.dismiss();
    }
}
