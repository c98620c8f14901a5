/*
 * Shows a long toast made of the tersimpandi string resource, a space, and the file's path as
 * produced by File.toString.
 */
package com.zalronor;

import android.widget.Toast;

import com.akutansiukm.R;

import java.io.File;

class ReportSavedFileToast implements Runnable {

    final LaporanActivity activity;
    private final File file;

    ReportSavedFileToast(LaporanActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.tersimpandi) + " " + this.file, Toast.LENGTH_LONG).show();
    }
}
