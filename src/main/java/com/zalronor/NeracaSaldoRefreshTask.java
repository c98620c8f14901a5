/*
 * Rebuilds the trial balance HTML through buildHtmlReport on the thread that runs it, then
 * dismisses the progress dialog once the build returns.
 */
package com.zalronor;

import android.app.ProgressDialog;

class NeracaSaldoRefreshTask implements Runnable {
   final NeracaSaldoActivity activity;
   private final ProgressDialog progressDialog;

   NeracaSaldoRefreshTask(NeracaSaldoActivity activity, ProgressDialog progressDialog) {
      this.activity = activity;
      this.progressDialog = progressDialog;
   }

   @Override
   public void run() {
      activity.buildHtmlReport();
      progressDialog.dismiss();
   }
}
