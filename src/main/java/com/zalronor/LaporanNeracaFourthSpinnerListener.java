/*
 * Handles the LaporanNeraca end-year spinner. It moves the end month back when the end year
 * reaches yearLaporanNeraca_max, stores year_last, and once selectionCount passes five rebuilds
 * the report on a new thread behind a cancelable progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

/**
 * Handles year-to spinner selection in LaporanNeraca.
 */
class LaporanNeracaFourthSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LaporanNeracaActivity activity;

    LaporanNeracaFourthSpinnerListener(LaporanNeracaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (Integer.valueOf(activity.spinYear2.getSelectedItem().toString()) >= activity.yearLaporanNeraca_max &&
                Integer.valueOf(activity.spinBulan2.getSelectedItemPosition()) > activity.monthLaporanNeraca_) {
            activity.spinBulan2.setSelection(activity.monthLaporanNeraca_);
        }
        // Unlike the month handlers, this runs after a snap-back as well, so year_last is always
        // updated and a rebuild can start in the same call.
        activity.year_last = Integer.valueOf(activity.spinYear2.getSelectedItem().toString());
        activity.selectionCount++;
        // There is no check that start and end match; every counted selection after the fifth
        // starts a rebuild.
        if (activity.selectionCount > 5) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                    activity.getResources().getString(R.string.proses), true);
            progressDialog.setCancelable(true);
            new Thread(new LaporanNeracaFourthSpinnerRunnable(this, progressDialog)).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
