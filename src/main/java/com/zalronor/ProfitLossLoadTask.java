/*
 * Background job that calls buildReport directly on the given LabaRugiActivity, then dismisses its
 * progress dialog; it needs no listener.
 */
package com.zalronor;

import android.app.ProgressDialog;

class ProfitLossLoadTask implements Runnable {

    final LabaRugiActivity activity;

    private final ProgressDialog dialog;

    ProfitLossLoadTask(LabaRugiActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.activity.buildReport();
        this.dialog.dismiss();
    }
}
