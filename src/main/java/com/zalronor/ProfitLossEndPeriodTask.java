/*
 * Worker-thread job for a profit-and-loss end-month change: rebuilds the report on the listener's
 * activity and then closes the progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;

class ProfitLossEndPeriodTask implements Runnable {

    final ProfitLossEndPeriodListener listener;

    private final ProgressDialog dialog;

    ProfitLossEndPeriodTask(ProfitLossEndPeriodListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.listener.activity.buildReport();
        this.dialog.dismiss();
    }
}
