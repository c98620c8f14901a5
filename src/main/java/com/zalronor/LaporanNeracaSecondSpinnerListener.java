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
        if (Integer.valueOf(activity.yearFromSpinner.getSelectedItem().toString()) >= activity.baseYear &&
                Integer.valueOf(activity.monthFromSpinner.getSelectedItemPosition()) > activity.currentMonth) {
            activity.monthFromSpinner.setSelection(activity.currentMonth);
        }
        if (Integer.valueOf(activity.yearToSpinner.getSelectedItem().toString()) >= activity.baseYear &&
                Integer.valueOf(activity.monthToSpinner.getSelectedItemPosition()) > activity.currentMonth) {
            activity.monthToSpinner.setSelection(activity.currentMonth);
        }

        activity.startYear = Integer.valueOf(activity.yearFromSpinner.getSelectedItem().toString());
        activity.counter++;
        if (activity.counter > 5) {
            if (Integer.valueOf(activity.yearFromSpinner.getSelectedItemPosition()) ==
                    Integer.valueOf(activity.yearToSpinner.getSelectedItemPosition())) {
                ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                        activity.getResources().getString(R.string.proses), true);
                progressDialog.setCancelable(true);
                new Thread(new LaporanNeracaSecondSpinnerRunnable(this, progressDialog)).start();
            }
        }
        activity.yearToSpinner.setSelection(Integer.valueOf(activity.yearFromSpinner.getSelectedItemPosition()));
        activity.endYear = Integer.valueOf(activity.yearToSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
