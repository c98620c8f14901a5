/*
 * Handles the journal report's end-month spinner. It stores the chosen month in the activity and
 * adds to the activity's shared selectionCount, which the other journal spinner listeners here
 * also increment. Once past the threshold, each selection starts a report rebuild. The rebuild
 * runs on a new thread through JournalReportEndTask, with a progress dialog shown meanwhile.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class JournalReportEndListener implements AdapterView.OnItemSelectedListener {

    final LaporanJurnalActivity activity;

    JournalReportEndListener(LaporanJurnalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions are 0-based but months are 1-based: position 0 gives month 1, position 11
        // gives month 12.
        this.activity.endMonth = this.activity.spinnerMonthEnd.getSelectedItemPosition() + 1;
        ++this.activity.selectionCount;
        // the report is only rebuilt once more than five selection events have been counted
        if (this.activity.selectionCount > 5) {
            // The dialog is indeterminate and is dismissed by the task once buildReport returns.
            ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
            dialog.setCancelable(true);
            (new Thread(new JournalReportEndTask(this, dialog))).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
