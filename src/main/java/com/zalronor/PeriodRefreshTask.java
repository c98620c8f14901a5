/*
 * Worker task started by the month listener: rebuilds the trial balance through the listener's
 * activity, then dismisses the progress dialog when done.
 */
package com.zalronor;

import android.app.ProgressDialog;

class PeriodRefreshTask implements Runnable {
   final NeracaSaldoPeriodSelectListener owner;
   private final ProgressDialog progressDialog;

   PeriodRefreshTask(NeracaSaldoPeriodSelectListener owner, ProgressDialog progressDialog) {
      this.owner = owner;
      this.progressDialog = progressDialog;
   }

   @Override
   public void run() {
      owner.activity.buildHtmlReport();
      progressDialog.dismiss();
   }
}
