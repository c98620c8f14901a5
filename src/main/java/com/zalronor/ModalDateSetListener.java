/*
 * Stores the date picked in the dialog into the activity's calendar, into a day-month-year string
 * and into the date label.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ModalDateSetListener implements DatePickerDialog.OnDateSetListener {
	final SettingModalActivity activity;
	ModalDateSetListener(SettingModalActivity settingModalActivity) {
		activity = settingModalActivity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.todayCalendar.set(Calendar.YEAR, year);
		activity.todayCalendar.set(Calendar.MONTH, monthOfYear);
		activity.todayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// monthOfYear is zero-based, so 1 is added: dayOfMonth 5 and monthOfYear 2 give "5-3-"
		// followed by the year, without zero padding.
		activity.dateText = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
		activity.dateView.setText(activity.dateFormat.format(activity.todayCalendar.getTime()));
	}
}
