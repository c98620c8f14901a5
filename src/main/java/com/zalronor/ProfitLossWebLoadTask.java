/*
 * Loads reportHtml into the activity's WebView as UTF-8 HTML with no base URL; WebView calls must
 * run on the UI thread.
 */
package com.zalronor;

class ProfitLossWebLoadTask implements Runnable {

    final LabaRugiActivity activity;

    ProfitLossWebLoadTask(LabaRugiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.webView.loadDataWithBaseURL(null, this.activity.reportHtml, "text/html", "UTF-8", null);
    }
}
