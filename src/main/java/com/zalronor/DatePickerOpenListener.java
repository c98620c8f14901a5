package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerOpenListener implements View.OnClickListener
{
    final BukuHPDetActivity activity;
    
	private final DatePickerDialog.OnDateSetListener dateListener;
	public void onClick(View view)
	{
		(new DatePickerDialog(activity, dateListener, activity.calendarNow.get(1), activity.calendarNow.get(2), activity.calendarNow.get(5))).show();
	}

	DatePickerOpenListener(BukuHPDetActivity detacitivty, DatePickerDialog.OnDateSetListener ondatesetlistener)
	{
	    activity = detacitivty;
		dateListener = ondatesetlistener;
	}
}
