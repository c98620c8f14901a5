/*
 * Loads the activity's htmlReport string into its web view as UTF-8 HTML, with no base URL and no
 * history URL.
 */
package com.zalronor;

class LaporanNeracaWebRunnable implements Runnable {
    final LaporanNeracaActivity activity;

    LaporanNeracaWebRunnable(LaporanNeracaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.wvLaporanNeracaHTML.loadDataWithBaseURL(null, activity.htmlReport, "text/html", "UTF-8", null);
    }
}
