/*
 * Handles the profit-and-loss end-year spinner. It parses the selected item's text into endYear
 * and adds to the shared selectionCount. After the threshold, it starts ProfitLossEndYearTask on a
 * new thread behind a cancelable progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class ProfitLossEndYearListener implements AdapterView.OnItemSelectedListener {

    final LabaRugiActivity activity;

    ProfitLossEndYearListener(LabaRugiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the year from the item text rather than its position; any item that is not a
        // decimal integer throws NumberFormatException.
        this.activity.endYear = Integer.valueOf(this.activity.yearEndSpinner.getSelectedItem().toString());
        this.activity.selectionCount++;
        // the report is only rebuilt once more than five selection events have been counted
        if (this.activity.selectionCount > 5) {
            ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
            dialog.setCancelable(true);
            (new Thread(new ProfitLossEndYearTask(this, dialog))).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
