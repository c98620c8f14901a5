/*
 * Limits the month spinner by LaporanActivity.currentYear and month. Since the year test is >=,
 * any year text above currentYear is capped just like currentYear.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Keeps the month spinner from pointing past the current month when the chosen year is the current
 * year or later.
 */
class ReportStartMonthClampListener implements AdapterView.OnItemSelectedListener {

    final LaporanActivity activity;

    /**
     * The year spinner, whose selected text must parse as an integer.
     */
    private final Spinner firstSpinner;

    /**
     * The month spinner, whose position is capped at activity.month.
     */
    private final Spinner secondSpinner;

    ReportStartMonthClampListener(LaporanActivity activity, Spinner firstSpinner, Spinner secondSpinner) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }

    /**
     * Both spinners are read fresh on every call, so a change to either one re-runs the check. A
     * reset through setSelection re-enters with position equal to month and stops.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // in the current year the month selection may not go past the current month
        if (Integer.valueOf(this.firstSpinner.getSelectedItem().toString()).intValue() >= this.activity.currentYear && Integer.valueOf(this.secondSpinner.getSelectedItemPosition()).intValue() > this.activity.month) {
            // month is used as the highest allowed position. With month 3, a position of 5 is
            // reset to 3 and positions 0 to 3 stay as chosen.
            this.secondSpinner.setSelection(this.activity.month);
        }
    }

    /**
     * Nothing to do when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
