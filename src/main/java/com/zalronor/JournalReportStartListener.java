/*
 * Handles the journal report's start-month spinner. It records the 1-based start month, adds to
 * the shared selectionCount, and then snaps the end-month spinner to the same month. As a result,
 * choosing a start resets the range to one month. A rebuild is started from here only in the case
 * where the end spinner's own listener will not fire.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class JournalReportStartListener implements AdapterView.OnItemSelectedListener {

    final LaporanJurnalActivity activity;

    JournalReportStartListener(LaporanJurnalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.startMonth = this.activity.spinnerMonthStart.getSelectedItemPosition() + 1;
        ++this.activity.selectionCount;
        // the report is only rebuilt once more than five selection events have been counted
        if (this.activity.selectionCount > 5 && activity.spinnerMonthStart.getSelectedItemPosition() == activity.spinnerMonthEnd.getSelectedItemPosition()) {
            // Reached only when both month spinners already match. The setSelection below then
            // leaves the end spinner unchanged and fires no end-month event. When the positions
            // differ, that call changes the end spinner, and JournalReportEndListener performs the
            // rebuild instead.
            ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
            dialog.setCancelable(true);
            (new Thread(new JournalReportStartTask(this, dialog))).start();
        }
        // Example: with start at position 2 and end at position 5, the end moves to position 2,
        // and both months become 3.
        this.activity.spinnerMonthEnd.setSelection(this.activity.spinnerMonthStart.getSelectedItemPosition());
        // endMonth is set here as well, so it already holds the new month before any end-spinner
        // event arrives.
        this.activity.endMonth = this.activity.spinnerMonthEnd.getSelectedItemPosition() + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
