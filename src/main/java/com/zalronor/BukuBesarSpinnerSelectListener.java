/*
 * Reacts to a new end-month choice by storing it as bulanAkhir. Once an account code is set and
 * the shared urutan count has passed 5, it shows a cancelable progress dialog and rebuilds the
 * ledger on a new thread through BukuBesarSpinnerLoadRunnable.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class BukuBesarSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final BukuBesarActivity activity;

    BukuBesarSpinnerSelectListener(BukuBesarActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Spinner positions are 0-based, so position 0 becomes month 1 and position 2 becomes
        // month 3.
        this.activity.bulanAkhir = Integer.valueOf(this.activity.spinnerBulanAkhir.getSelectedItemPosition()).intValue() + 1;
        if (!this.activity.kodePerkiraan.equals("")) {
            // urutan (starts at 1, shared by the four spinner listeners) must exceed 5 to build.
            this.activity.urutan++;
            if (this.activity.urutan > 5) {
                // Shown before the thread starts. The runnable dismisses it after the build
                // returns.
                ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
                dialog.setCancelable(true);
                new Thread(new BukuBesarSpinnerLoadRunnable(this, dialog)).start();
            }
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
