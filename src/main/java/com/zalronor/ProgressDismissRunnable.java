/*
 * Worker-thread task owned by BukuBesarSelectionListener. It rebuilds the ledger report through
 * buildLedgerReport, then dismisses the progress dialog that was shown before it started.
 */
package com.zalronor;

import android.app.ProgressDialog;

class ProgressDismissRunnable implements Runnable {
    private final ProgressDialog progressDialog;
    final BukuBesarSelectionListener owner;

    ProgressDismissRunnable(BukuBesarSelectionListener owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    public void run() {
        this.owner.activity.buildLedgerReport();
        this.progressDialog.dismiss();
    }
}
