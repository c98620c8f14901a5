package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

/**
 * Handles month-to spinner selection in LaporanNeraca.
 */
class LaporanNeracaThirdSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LaporanNeracaActivity activity;

    LaporanNeracaThirdSpinnerListener(LaporanNeracaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (Integer.valueOf(activity.yearToSpinner.getSelectedItem().toString()) >= activity.baseYear &&
                Integer.valueOf(activity.monthToSpinner.getSelectedItemPosition()) > activity.currentMonth) {
            activity.monthToSpinner.setSelection(activity.currentMonth);
        } else {
            activity.endMonth = Integer.valueOf(activity.monthToSpinner.getSelectedItemPosition()) + 1;
            activity.counter++;
            if (activity.counter > 5) {
                ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                        activity.getResources().getString(R.string.proses), true);
                progressDialog.setCancelable(true);
                new Thread(new LaporanNeracaThirdSpinnerRunnable(this, progressDialog)).start();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
