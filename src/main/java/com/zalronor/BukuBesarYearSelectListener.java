/*
 * Reacts to a new end-year choice by storing it as tahunAkhir. Once an account code is set and the
 * shared count allows it, it shows a cancelable progress dialog and rebuilds the ledger on a new
 * thread through BukuBesarYearLoadRunnable.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class BukuBesarYearSelectListener implements AdapterView.OnItemSelectedListener {
    final BukuBesarActivity activity;

    BukuBesarYearSelectListener(BukuBesarActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The year is parsed from the selected item's text, not its position, so each item must be
        // a numeric string. A non-numeric item throws NumberFormatException.
        this.activity.tahunAkhir = Integer.valueOf(this.activity.spinnerTahunAkhir.getSelectedItem().toString()).intValue();
        if (!this.activity.kodePerkiraan.equals("")) {
            // Shares the urutan count with the other spinners. A build starts only once the count
            // passes 5.
            this.activity.urutan++;
            if (this.activity.urutan > 5) {
                // Shown before the thread starts. The runnable dismisses it after the build
                // returns.
                ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
                dialog.setCancelable(true);
                new Thread(new BukuBesarYearLoadRunnable(this, dialog)).start();
            }
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
