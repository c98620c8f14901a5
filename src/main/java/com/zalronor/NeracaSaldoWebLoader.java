/*
 * Loads the activity's htmlReport string into its webView as UTF-8 HTML with no base or history
 * URL.
 */
package com.zalronor;

class NeracaSaldoWebLoader implements Runnable {
   final NeracaSaldoActivity activity;

   NeracaSaldoWebLoader(NeracaSaldoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.webView.loadDataWithBaseURL(null, activity.htmlReport, "text/html", "UTF-8", null);
   }
}
