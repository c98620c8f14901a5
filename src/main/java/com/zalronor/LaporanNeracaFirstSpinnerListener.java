/*
 * Reacts to the start-month spinner of the LaporanNeraca screen. It snaps back a month that is
 * past monthLaporanNeraca_ in the latest year, records the start month as 1-based, and makes the
 * end-month spinner follow it. The activity's shared selectionCount gates rebuilding, so the first
 * five counted selection events never start the background buildHTML thread.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

/**
 * Handles month-from spinner selection in LaporanNeraca.
 */
class LaporanNeracaFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LaporanNeracaActivity activity;

    LaporanNeracaFirstSpinnerListener(LaporanNeracaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // This applies when the chosen year is at or past yearLaporanNeraca_max and the month
        // position is past monthLaporanNeraca_. In that case the month is moved back and nothing
        // else is recorded in this call.
        if (Integer.valueOf(activity.spinYear1.getSelectedItem().toString()) >= activity.yearLaporanNeraca_max &&
                Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()) > activity.monthLaporanNeraca_) {
            activity.spinBulan1.setSelection(activity.monthLaporanNeraca_);
        } else {
            // Spinner positions are 0-based, so position 0 becomes month 1 and position 11 becomes
            // month 12.
            activity.month_first = Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()) + 1;
            activity.selectionCount++;
            if (activity.selectionCount > 5) {
                // A rebuild starts here only when both month spinners already share a position.
                if (Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()) ==
                        Integer.valueOf(activity.spinBulan2.getSelectedItemPosition())) {
                    ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                            activity.getResources().getString(R.string.proses), true);
                    progressDialog.setCancelable(true);
                    new Thread(new LaporanNeracaFirstSpinnerRunnable(this, progressDialog)).start();
                }
            }
            // Forces the end month to equal the start month, then reads month_last back from
            // spinBulan2 so both fields agree.
            activity.spinBulan2.setSelection(Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()));
            activity.month_last = Integer.valueOf(activity.spinBulan2.getSelectedItemPosition()) + 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
