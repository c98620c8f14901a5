/*
 * Loads the activity's html string into its WebView as UTF-8 HTML with no base URL; WebView calls
 * must run on the UI thread.
 */
package com.zalronor;

class JournalReportWebLoadTask implements Runnable {

    final LaporanJurnalActivity activity;

    JournalReportWebLoadTask(LaporanJurnalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.webView.loadDataWithBaseURL(null, this.activity.html, "text/html", "UTF-8", null);
    }
}
