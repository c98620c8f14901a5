/*
 * Shows a long toast made of the tersimpandi string resource, a space, and the given message,
 * using the application context.
 */
package com.zalronor;

import android.widget.Toast;

import com.akutansiukm.R;

class ReportSavedToast implements Runnable {

    final LaporanActivity activity;

    private final String message;

    ReportSavedToast(LaporanActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.tersimpandi) + " " + this.message, Toast.LENGTH_LONG).show();
    }
}
