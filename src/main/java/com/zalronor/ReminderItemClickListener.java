/*
 * Handles taps on the reminder list, but only a tap whose view is the toggle does anything. It
 * finds the reminder row by subtitle and date. If the row's day interval is not zero, it either
 * cancels the alarm and sets status 0, or stores today's date with the kept time, sets status 1
 * and schedules a repeating alarm. Either way, the adapter is then rebuilt from loadReminders.
 */
package com.zalronor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

import java.util.ArrayList;
import java.util.Calendar;

class ReminderItemClickListener implements AdapterView.OnItemClickListener {
	final SettingReminderActivity activity;

	ReminderItemClickListener(SettingReminderActivity settingReminderActivity) {
		activity = settingReminderActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Compared with R.id.tgl below; for any other view the tap is ignored.
		long viewId = view.getId();
		try {
			// the on/off switch toggles the reminder's repeating alarm
			if (viewId == R.id.tgl) {
				ArrayList result=activity.db.querySevenColumns("select * from reminder where subtitle="+
						DatabaseUtils.sqlEscapeString(activity.reminders.get(position).getIconName())+
						" and date="+DatabaseUtils.sqlEscapeString(activity.reminders.get(position).getIconUrl()));
				// Only the first matching row is used; the columns read below are 0 key, 3 stored
				// date and time, 4 repeat days and 5 status.
				result = (ArrayList) result.get(0);
				
				if(!result.get(4).toString().equals("0")){
					activity.reminderId = result.get(0).toString();
					activity.intent = new Intent(activity, AlarmReciever.class);
					activity.intent.putExtra("kd", activity.reminderId);
					// The request code is the reminder key, so each reminder gets its own
					// PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras instead of
					// making a new one.
					activity.pendingIntent = PendingIntent.getBroadcast(activity, Integer.parseInt(activity.reminderId), activity.intent, PendingIntent.FLAG_UPDATE_CURRENT);
					Calendar c = Calendar.getInstance();
					int day = c.get(Calendar.DAY_OF_MONTH);
					int month = c.get(Calendar.MONTH);
					int year = c.get(Calendar.YEAR);
					// time[1] is the part after the first space of the stored value, which is
					// joined after today's day-month-year.
					String[] time = result.get(3).toString().split(" ");
					activity.parseDateTime(day+"-"+(month+1)+"-"+year+" "+time[1], "1");
					if(result.get(5).toString().equals("1")){
						activity.alarmManager.cancel(activity.pendingIntent);
						activity.db.querySevenColumns("update reminder set status='0' where kd="+DatabaseUtils.sqlEscapeString(activity.reminderId));
					}else{
						activity.db.querySevenColumns("update reminder set status='1', date="+DatabaseUtils.sqlEscapeString(day+"-"+(month+1)+"-"+year+" "+time[1])+" where kd="+DatabaseUtils.sqlEscapeString(activity.reminderId));
						try{
							// The interval is the stored day count in milliseconds: a value of 7
							// repeats every 604800000 ms, one week.
							activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, activity.targetMillis, 86400000L * Integer.parseInt(result.get(4).toString()), activity.pendingIntent);
						}catch(Exception e){}
					}
				}
				activity.adapter = new JurnalListAdapter(activity.getApplicationContext(), activity.loadReminders());
				activity.listView.setAdapter(activity.adapter);
			}
		} catch (Exception ex) {
		}
	}
}
