/*
 * Shows the exportgagal string resource as a long toast through the application context; as a
 * Toast it must run on the UI thread.
 */
package com.zalronor;

import android.widget.Toast;

import com.akutansiukm.R;

class ReportExportFailedToast implements Runnable {

    final LaporanActivity activity;

    ReportExportFailedToast(LaporanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.exportgagal), Toast.LENGTH_LONG).show();
    }
}
