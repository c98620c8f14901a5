/*
 * Handles the NeracaSaldo start-year spinner. It parses startYear from the item text, copies the
 * position to the end-year spinner and reads endYear back. After five counted selections it
 * rebuilds the report when both year spinners already share a position.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

/**
 * Handles year-from spinner selection in NeracaSaldo.
 */
class NeracaSaldoSecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NeracaSaldoActivity activity;

    NeracaSaldoSecondSpinnerListener(NeracaSaldoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        activity.startYear = Integer.valueOf(activity.spinTahun1.getSelectedItem().toString());
        activity.selectionCount++;
        if (activity.selectionCount > 5) {
            // The spinners are compared by position: start at 2 and end at 2 rebuilds, while start
            // at 2 and end at 5 does not.
            if (Integer.valueOf(activity.spinTahun1.getSelectedItemPosition()) ==
                    Integer.valueOf(activity.spinTahun2.getSelectedItemPosition())) {
                ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                        activity.getResources().getString(R.string.proses), true);
                progressDialog.setCancelable(true);
                new Thread(new NeracaSaldoSecondSpinnerRunnable(this, progressDialog)).start();
            }
        }
        // Copying the position assumes both year spinners list the same years in the same order;
        // endYear is then parsed from spinTahun2's item text.
        activity.spinTahun2.setSelection(Integer.valueOf(activity.spinTahun1.getSelectedItemPosition()));
        activity.endYear = Integer.valueOf(activity.spinTahun2.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
