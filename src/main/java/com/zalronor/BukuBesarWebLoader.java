/*
 * Loads the activity's htmlLaporan string into its webLedger view as UTF-8 HTML with no base or
 * history URL.
 */
package com.zalronor;

class BukuBesarWebLoader implements Runnable {
   final BukuBesarActivity activity;

   BukuBesarWebLoader(BukuBesarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.webLedger.loadDataWithBaseURL(null, activity.htmlLaporan, "text/html", "UTF-8", null);
   }
}
