/*
 * Keeps a report's start month from running past the current month. Whenever a spinner it listens
 * to changes, it reads the selected year and the month position and, if needed, pulls the month
 * back.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Second copy of the month clamp: the month spinner may not pass the current month when the year
 * spinner is at the current year or later.
 */
class ReportStartYearClampListener implements AdapterView.OnItemSelectedListener {

    final LaporanActivity activity;

    private final Spinner firstSpinner;

    private final Spinner secondSpinner;

    /**
     * firstSpinner must hold year strings that parse as integers, and secondSpinner month entries
     * whose positions use the same base as activity.month; the listener reads both spinners
     * directly, so it works whether it is attached to one of them or to both.
     */
    ReportStartYearClampListener(LaporanActivity activity, Spinner firstSpinner, Spinner secondSpinner) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }

    /**
     * Ignores position and parent and re-reads both spinners, so the check is the same whichever
     * spinner fired; an empty year spinner (null item) or a non-numeric year throws here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // in the current year the month selection may not go past the current month
        if (Integer.valueOf(this.firstSpinner.getSelectedItem().toString()).intValue() >= this.activity.currentYear && Integer.valueOf(this.secondSpinner.getSelectedItemPosition()).intValue() > this.activity.month) {
            // month acts as the highest allowed position. With month 3, a selected position of 7
            // becomes 3.
            this.secondSpinner.setSelection(this.activity.month);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
