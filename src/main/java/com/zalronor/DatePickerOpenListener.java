/*
 * Shows a DatePickerDialog preset to activity.calendarNow and hands the picked date to the
 * listener passed in; calendarNow itself is not changed here.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;
import java.util.Calendar;

class DatePickerOpenListener implements View.OnClickListener
{
    final BukuHPDetActivity activity;
    
	private final DatePickerDialog.OnDateSetListener dateListener;
	/**
	 * Calendar.MONTH is zero-based, as DatePickerDialog's month argument is, so no adjustment is
	 * needed.
	 */
	public void onClick(View view)
	{
		(new DatePickerDialog(activity, dateListener, activity.calendarNow.get(Calendar.YEAR), activity.calendarNow.get(Calendar.MONTH), activity.calendarNow.get(Calendar.DAY_OF_MONTH))).show();
	}

	DatePickerOpenListener(BukuHPDetActivity detacitivty, DatePickerDialog.OnDateSetListener ondatesetlistener)
	{
	    activity = detacitivty;
		dateListener = ondatesetlistener;
	}
}
