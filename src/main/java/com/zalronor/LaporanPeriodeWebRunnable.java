/*
 * Loads the activity's htmlReport string into its webView as UTF-8 HTML, with null base and
 * history URLs.
 */
package com.zalronor;

class LaporanPeriodeWebRunnable implements Runnable {
    final LaporanPeriodeActivity activity;

    LaporanPeriodeWebRunnable(LaporanPeriodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadDataWithBaseURL(null, activity.htmlReport, "text/html", "UTF-8", null);
    }
}
