/*
 * Applies the same cap as the other clamp listeners: a year choice at or after currentYear limits
 * the month spinner's position to activity.month. Both values are read from the spinners' current
 * state, not from the event.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Fourth copy of the month clamp. The year item text must parse as an integer, or Integer.valueOf
 * throws NumberFormatException.
 */
class ReportEndYearClampListener implements AdapterView.OnItemSelectedListener {

    final LaporanActivity activity;

    /**
     * Supplies the year text that is compared with currentYear.
     */
    private final Spinner firstSpinner;

    /**
     * Supplies the month position that is checked and possibly reset.
     */
    private final Spinner secondSpinner;

    ReportEndYearClampListener(LaporanActivity activity, Spinner firstSpinner, Spinner secondSpinner) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }

    /**
     * Wrapping the position in Integer.valueOf(...).intValue() only boxes and unboxes it, so this
     * is a plain int comparison. Example: a year text below currentYear leaves every month
     * position alone.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // in the current year the month selection may not go past the current month
        if (Integer.valueOf(this.firstSpinner.getSelectedItem().toString()).intValue() >= this.activity.currentYear && Integer.valueOf(this.secondSpinner.getSelectedItemPosition()).intValue() > this.activity.month) {
            // month acts as the highest allowed position. With month 11, no position up to 11 is
            // changed.
            this.secondSpinner.setSelection(this.activity.month);
        }
    }

    /**
     * No action when nothing is selected, so the month stays where it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
