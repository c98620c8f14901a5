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
        if (Integer.valueOf(activity.yearFromSpinner.getSelectedItem().toString()) >= activity.baseYear &&
                Integer.valueOf(activity.monthFromSpinner.getSelectedItemPosition()) > activity.currentMonth) {
            activity.monthFromSpinner.setSelection(activity.currentMonth);
        } else {
            activity.startMonth = Integer.valueOf(activity.monthFromSpinner.getSelectedItemPosition()) + 1;
            activity.counter++;
            if (activity.counter > 5) {
                if (Integer.valueOf(activity.monthFromSpinner.getSelectedItemPosition()) ==
                        Integer.valueOf(activity.monthToSpinner.getSelectedItemPosition())) {
                    ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                            activity.getResources().getString(R.string.proses), true);
                    progressDialog.setCancelable(true);
                    new Thread(new LaporanNeracaFirstSpinnerRunnable(this, progressDialog)).start();
                }
            }
            activity.monthToSpinner.setSelection(Integer.valueOf(activity.monthFromSpinner.getSelectedItemPosition()));
            activity.endMonth = Integer.valueOf(activity.monthToSpinner.getSelectedItemPosition()) + 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
