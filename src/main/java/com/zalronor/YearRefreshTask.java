/*
 * Worker task started by the year listener: rebuilds the trial balance through the listener's
 * activity, then dismisses the progress dialog when done.
 */
package com.zalronor;

import android.app.ProgressDialog;

class YearRefreshTask implements Runnable {
   final NeracaSaldoYearSelectListener owner;
   private final ProgressDialog progressDialog;

   YearRefreshTask(NeracaSaldoYearSelectListener owner, ProgressDialog progressDialog) {
      this.owner = owner;
      this.progressDialog = progressDialog;
   }

   @Override
   public void run() {
      owner.activity.buildHtmlReport();
      progressDialog.dismiss();
   }
}
