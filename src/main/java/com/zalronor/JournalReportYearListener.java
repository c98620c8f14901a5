/*
 * Handles the journal report's start-year spinner. It stores the selected year in startYearValue
 * and adds to the shared selectionCount. It then moves the end-year spinner to the same position,
 * so that picking a start year collapses the range to that year. It starts a rebuild through
 * JournalReportYearTask only when the end-year spinner was already at that position.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class JournalReportYearListener implements AdapterView.OnItemSelectedListener {

    final LaporanJurnalActivity activity;

    JournalReportYearListener(LaporanJurnalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The value is parsed from the item's text, so every item must be a digit string; anything
        // else throws NumberFormatException.
        this.activity.startYearValue = Integer.valueOf(this.activity.spinnerYearStart.getSelectedItem().toString());
        ++this.activity.selectionCount;
        // the report is only rebuilt once more than five selection events have been counted
        if (this.activity.selectionCount > 5 && Integer.valueOf(this.activity.spinnerYearStart.getSelectedItemPosition()).equals(Integer.valueOf(this.activity.spinnerYearEnd.getSelectedItemPosition()))) {
            // Only matching positions rebuild here, because then the setSelection below changes
            // nothing and no end-year event fires. Otherwise JournalReportEndYearListener reacts
            // to the moved end spinner and rebuilds the report itself.
            ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
            dialog.setCancelable(true);
            (new Thread(new JournalReportYearTask(this, dialog))).start();
        }
        // The end spinner is matched by position, so this pairs the same year only if both
        // spinners list identical years in the same order.
        this.activity.spinnerYearEnd.setSelection(Integer.valueOf(this.activity.spinnerYearStart.getSelectedItemPosition()));
        // endYear is re-read from the end spinner's text right after the move, so it is current
        // before that spinner's own event arrives.
        this.activity.endYear = Integer.valueOf(this.activity.spinnerYearEnd.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
