/*
 * Copies a date chosen in a DatePickerDialog into BukuHPDetActivity's shared date fields, then
 * shows it, formatted, in the given TextView.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import java.util.Calendar;

class BukuHPDetDateSetListener
implements DatePickerDialog.OnDateSetListener
{
    final BukuHPDetActivity activity;
    
	private final TextView mDateDisplay;

	public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay)
	{
		activity.calendarNow.set(Calendar.YEAR, selectedYear);
		activity.calendarNow.set(Calendar.MONTH, selectedMonth);
		activity.calendarNow.set(Calendar.DAY_OF_MONTH, selectedDay);
		activity.day = selectedDay;
		// DatePicker months run from 0 to 11, so 1 is added here. Picking March gives
		// selectedMonth 2 and month 3.
		activity.month = 1 + selectedMonth;
		activity.year = selectedYear;
		// The text is day-month-year with no zero padding: day 5 with selectedMonth 2 gives "5-3-"
		// followed by the year.
		activity.todayDate = (new StringBuilder(String.valueOf(selectedDay))).append("-").append(1 + selectedMonth).append("-").append(selectedYear).toString();
		// The display is formatted from calendarNow, so the three set calls above must run before
		// this line.
		mDateDisplay.setText(activity.dateFormat.format(activity.calendarNow.getTime()));
	}

	BukuHPDetDateSetListener(BukuHPDetActivity detacitivty, TextView textview)
	{
	    activity = detacitivty;
		mDateDisplay = textview;
	}
}
