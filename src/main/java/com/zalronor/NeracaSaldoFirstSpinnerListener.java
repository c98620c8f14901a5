/*
 * Handles the NeracaSaldo start-month spinner. It stores startMonth as 1-based, forces the
 * end-month spinner to the same position and reads endMonth back. After five counted selections it
 * rebuilds the report on a worker thread when both months already match. Unlike LaporanNeraca,
 * there is no upper month limit here.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

/**
 * Handles month-from spinner selection in NeracaSaldo.
 */
class NeracaSaldoFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NeracaSaldoActivity activity;

    NeracaSaldoFirstSpinnerListener(NeracaSaldoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is month 1 and position 11 is month 12.
        activity.startMonth = Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()) + 1;
        activity.selectionCount++;
        // selectionCount is shared with the year listener, so events from both count toward the
        // threshold of five.
        if (activity.selectionCount > 5) {
            if (Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()) ==
                    Integer.valueOf(activity.spinBulan2.getSelectedItemPosition())) {
                ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                        activity.getResources().getString(R.string.proses), true);
                progressDialog.setCancelable(true);
                new Thread(new NeracaSaldoFirstSpinnerRunnable(this, progressDialog)).start();
            }
        }
        activity.spinBulan2.setSelection(Integer.valueOf(activity.spinBulan1.getSelectedItemPosition()));
        activity.endMonth = Integer.valueOf(activity.spinBulan2.getSelectedItemPosition()) + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
