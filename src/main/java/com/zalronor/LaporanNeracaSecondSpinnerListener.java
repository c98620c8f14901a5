/*
 * Handles the LaporanNeraca start-year spinner. It moves back either month spinner whose year is
 * at or past yearLaporanNeraca_max, then stores year_first. It forces the end-year spinner to the
 * same position and reads year_last back from it. After five counted selections it starts a
 * buildHTML thread, but only when the two year spinners already share a position.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

/**
 * Handles year-from spinner selection in LaporanNeraca.
 */
class LaporanNeracaSecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LaporanNeracaActivity activity;

    LaporanNeracaSecondSpinnerListener(LaporanNeracaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (Integer.valueOf(activity.spinYear1.getSelectedItem().toString()) >= activity.yearLaporanNeraca_max &&
                Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()) > activity.monthLaporanNeraca_) {
            activity.spinBulan1.setSelection(activity.monthLaporanNeraca_);
        }
        if (Integer.valueOf(activity.spinYear2.getSelectedItem().toString()) >= activity.yearLaporanNeraca_max &&
                Integer.valueOf(activity.spinBulan2.getSelectedItemPosition()) > activity.monthLaporanNeraca_) {
            activity.spinBulan2.setSelection(activity.monthLaporanNeraca_);
        }

        // The year spinners hold year text, so the value is parsed from the item and not taken
        // from the position.
        activity.year_first = Integer.valueOf(activity.spinYear1.getSelectedItem().toString());
        activity.selectionCount++;
        if (activity.selectionCount > 5) {
            // The spinners are compared by position: for example, start at 3 and end at 3 triggers
            // the rebuild, while end at 4 does not.
            if (Integer.valueOf(activity.spinYear1.getSelectedItemPosition()) ==
                    Integer.valueOf(activity.spinYear2.getSelectedItemPosition())) {
                ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                        activity.getResources().getString(R.string.proses), true);
                progressDialog.setCancelable(true);
                new Thread(new LaporanNeracaSecondSpinnerRunnable(this, progressDialog)).start();
            }
        }
        // Position, not value, is copied, which assumes both year spinners list the same years in
        // the same order.
        activity.spinYear2.setSelection(Integer.valueOf(activity.spinYear1.getSelectedItemPosition()));
        activity.year_last = Integer.valueOf(activity.spinYear2.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
