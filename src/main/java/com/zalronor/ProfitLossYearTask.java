/*
 * Worker-thread job for a profit-and-loss start-year change: rebuilds the report via the
 * listener's activity, then dismisses the progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;

class ProfitLossYearTask implements Runnable {

    final ProfitLossYearSelectListener listener;

    private final ProgressDialog dialog;

    ProfitLossYearTask(ProfitLossYearSelectListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.listener.activity.buildReport();
        this.dialog.dismiss();
    }
}
