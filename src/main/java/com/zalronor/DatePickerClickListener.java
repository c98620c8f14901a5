/*
 * Opens a date picker preset to the date held in the activity's calendar, and the picked date is
 * passed to the activity's dateSetListener.
 */
package com.zalronor;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
	final SettingModalActivity activity;
	DatePickerClickListener(SettingModalActivity settingModalActivity) {
		activity = settingModalActivity;
	}

	@Override
	public void onClick(View v) {
		// Calendar.MONTH is zero-based, the same as DatePickerDialog expects, so no offset is
		// needed here.
		new DatePickerDialog(activity, activity.dateSetListener, activity.todayCalendar.get(Calendar.YEAR),activity.todayCalendar.get(Calendar.MONTH),activity.todayCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
