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
        if (Integer.valueOf(activity.yearToSpinner.getSelectedItem().toString()) >= activity.baseYear &&
                Integer.valueOf(activity.monthToSpinner.getSelectedItemPosition()) > activity.currentMonth) {
            activity.monthToSpinner.setSelection(activity.currentMonth);
        }
        activity.endYear = Integer.valueOf(activity.yearToSpinner.getSelectedItem().toString());
        activity.counter++;
        if (activity.counter > 5) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                    activity.getResources().getString(R.string.proses), true);
            progressDialog.setCancelable(true);
            new Thread(new LaporanNeracaFourthSpinnerRunnable(this, progressDialog)).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
