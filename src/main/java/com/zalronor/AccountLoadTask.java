/*
 * Background job that calls buildLedgerReport on the listener's activity, then dismisses the
 * progress dialog that AccountSelectListener showed before starting this thread.
 */
package com.zalronor;

import android.app.ProgressDialog;

class AccountLoadTask implements Runnable {

    final AccountSelectListener listener;

    private final ProgressDialog dialog;

    AccountLoadTask(AccountSelectListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.listener.activity.buildLedgerReport();
        this.dialog.dismiss();
    }
}
