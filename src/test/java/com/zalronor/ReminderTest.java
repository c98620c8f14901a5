/*
 * Exercises reminders end to end: rows added through SettingReminderActivity, the alarms they arm,
 * the broadcasts AlarmReciever handles, and the monthly SYSTEM job that closes every company's
 * ledger. Each test starts from one active user row and reads the reminder table through rows().
 * Alarms are checked through the Robolectric shadow and matched to rows by the 'kd' extra, which
 * carries the reminder's id. Clicks and broadcasts post work to the main looper, so idle() runs
 * before results are read.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.akutansiukm.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	Application app;
	UserDatabase users;

	@Before
	public void activeCompany() {
		app = RuntimeEnvironment.getApplication();
		users = new UserDatabase(app);
		// Status '1' marks the open company. bootSetsStoredRemindersAgainButNotSwitchedOffOnes
		// clears it to check boot with no company open.
		users.insertUser("Toko_Maju.db", "Toko Maju", "1", "");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	ArrayList<ArrayList<Object>> rows(String where) {
		// A where text is always required; tests pass '1' to select every row. The columns used
		// are 0 for the id, 2 for the description, 3 for the date and 5 for the on/off state.
		return users.querySevenColumns("select * from reminder where " + where);
	}

	static long at(int year, int month, int day, int hour, int minute) {
		// month is 1-based here and shifted to Calendar's 0-based month. The result is in local
		// time, the same way reminder dates are read.
		return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
	}

	@Test
	public void addOnceAndRepeatingReminders() {
		// The SYSTEM row makes the table start with one row, so the counts below show whether a
		// save added anything.
		users.insertReminder("SYSTEM", "SYSTEM JURNAL 1ST MONTH", "1-1-2030 01:01", "0", "1", "SYSTEM#REPEAT#MONTH#NEWJOURNAL");
		SettingReminderActivity activity = Robolectric.buildActivity(SettingReminderActivity.class).setup().get();
		activity.findViewById(R.id.btn_plus).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		// Saving with no date, time or text only shows a toast, and the row count stays at 1.
		dialog.findViewById(R.id.tvSimpanSekali).performClick();
		assertEquals(app.getString(R.string.isisemua), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("1").size());

		dialog.findViewById(R.id.tvTgl1).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a 0-based month, so 2 is March. The row stores '7-3-2030' and the time
		// as '9:5', with no zero padding.
		date.updateDate(2030, 2, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		dialog.findViewById(R.id.tvTime1).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		((EditText) dialog.findViewById(R.id.uraian1)).setText("Bayar sewa");
		dialog.findViewById(R.id.tvSimpanSekali).performClick();

		ArrayList<Object> once = rows("repeat='0' and title!='SYSTEM'").get(0);
		assertEquals("Bayar sewa", once.get(2));
		assertEquals("7-3-2030 9:5", once.get(3));
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(at(2030, 3, 7, 9, 5), alarm.getTriggerAtMs());
		// The alarm's PendingIntent carries the new row's id as the string extra kd.
		assertEquals(once.get(0).toString(), shadowOf(alarm.operation).getSavedIntent().getStringExtra("kd"));

		activity.findViewById(R.id.btn_plus).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.uraian2)).setText("Stok opname");
		// Without a day count the repeating save adds nothing. With 3 it stores repeat='3' and
		// arms an alarm that repeats every 3 days.
		dialog.findViewById(R.id.tvSimpanBerulang).performClick();
		assertEquals(2, rows("1").size());
		((EditText) dialog.findViewById(R.id.hari)).setText("3");
		dialog.findViewById(R.id.tvSimpanBerulang).performClick();

		ArrayList<Object> repeating = rows("repeat='3'").get(0);
		assertEquals("Stok opname", repeating.get(2));
		alarm = alarms().getNextScheduledAlarm();
		assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(alarm.getTriggerAtMs());
		// The first trigger falls at 9:05, the time set earlier in the activity. It is compared as
		// minutes of the day: 9 * 60 + 5 = 545.
		assertEquals(9 * 60 + 5, first.get(Calendar.HOUR_OF_DAY) * 60 + first.get(Calendar.MINUTE));

		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// The list is filled through the looper. The one-shot row shows its date, and the
		// repeating row shows its interval and time.
		idle();
		assertEquals(2, list.getChildCount());
		assertEquals("7 Maret 2030 9:5", ((TextView) list.getChildAt(0).findViewById(R.id.jurnal)).getText().toString());
		assertEquals("Setiap 3 hari (9:5)", ((TextView) list.getChildAt(1).findViewById(R.id.jurnal)).getText().toString());
		assertEquals("Stok opname", ((TextView) list.getChildAt(1).findViewById(R.id.nominal)).getText().toString());
	}

	@Test
	public void tapOnStateCellSwitchesRepeatingReminderAndLongPressDeletesIt() {
		// repeat '2' with state '0' is a two-day reminder that starts switched off, with id 1
		// because the table is empty.
		users.insertReminder("Akuntansi UKM", "Stok opname", "1-1-2030 7:30", "2", "0", "");
		SettingReminderActivity activity = Robolectric.buildActivity(SettingReminderActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		idle();

		// Each tap on the tgl cell flips the state column, arms or cancels the alarm and changes
		// the cell's colour. Three taps leave the reminder on before it is deleted.
		list.getChildAt(0).findViewById(R.id.tgl).performClick();
		idle();
		assertEquals("1", rows("1").get(0).get(5));
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals("1", shadowOf(alarm.operation).getSavedIntent().getStringExtra("kd"));
		assertEquals(Color.parseColor("#13a42a"), ((ColorDrawable) list.getChildAt(0).findViewById(R.id.tgl).getBackground()).getColor());

		list.getChildAt(0).findViewById(R.id.tgl).performClick();
		idle();
		assertEquals("0", rows("1").get(0).get(5));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertEquals(Color.parseColor("#cf0000"), ((ColorDrawable) list.getChildAt(0).findViewById(R.id.tgl).getBackground()).getColor());

		list.getChildAt(0).findViewById(R.id.tgl).performClick();
		idle();
		// The long press is sent to the listener directly. The confirm message is the hapus
		// string, a space, the description and '?'.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.hapus) + " Stok opname?", shadowOf(confirm).getMessage());
		// Confirming removes the row, cancels its alarm even though it was switched on, and
		// empties the adapter.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, rows("1").size());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void alarmOfReminderNotifiesAndRemovesOneShot() {
		// repeat '0' makes this a one-shot reminder with id 1, which the broadcast names through
		// kd.
		users.insertReminder("Akuntansi UKM", "Bayar sewa", "7-3-2030 9:5", "0", "1", "");
		app.sendBroadcast(new Intent(app, AlarmReciever.class).putExtra("kd", "1"));
		idle();

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// The notification takes its title from the reminder title and its big text from the
		// description, and tapping it opens MainActivity.
		Notification notification = shown.get(0);
		assertEquals("Akuntansi UKM", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Bayar sewa", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// A one-shot reminder is deleted once it has fired.
		assertEquals(0, rows("1").size());
	}

	@Test
	public void monthlySystemAlarmClosesEveryCompanyAndSchedulesNextMonth() {
		Calendar now = Calendar.getInstance();
		// m is Calendar's month plus one. pm/py step back one month and nm/ny forward one,
		// wrapping the year at January and December; the closing covers the month before the
		// alarm's month.
		int m = now.get(Calendar.MONTH) + 1, y = now.get(Calendar.YEAR);
		int pm = m == 1 ? 12 : m - 1, py = m == 1 ? y - 1 : y;
		int nm = m == 12 ? 1 : m + 1, ny = m == 12 ? y + 1 : y;
		// Status '0': a company that is not open is closed as well.
		users.insertUser("Toko_Baru.db", "Toko Baru", "0", "");
		for (String company : new String[] { "Toko_Maju.db", "Toko_Baru.db" }) {
			LedgerDatabase ledger = new LedgerDatabase(app, company);
			ledger.seedRekening();
			ledger.seedPerkiraan();
			// Each ledger gets balanced entries dated the 5th of the previous month. Account 101
			// ends at 1000 + 500 - 200 = 1300, and the profit is 500 - 200 = 300.
			String day = "5-" + pm + "-" + py;
			ledger.insertJournal(day, "Setoran modal", "101", 1000, 0);
			ledger.insertJournal(day, "Setoran modal", "301", 0, 1000);
			ledger.insertJournal(day, "Penjualan", "101", 500, 0);
			ledger.insertJournal(day, "Penjualan", "402", 0, 500);
			ledger.insertJournal(day, "Sewa", "528", 200, 0);
			ledger.insertJournal(day, "Sewa", "101", 0, 200);
		}
		// Capital ends the month in debit (900 withdrawn against 100 paid in), with profit and prive to carry.
		users.insertUser("Toko_Modal.db", "Toko Modal", "0", "");
		LedgerDatabase debitCapital = new LedgerDatabase(app, "Toko_Modal.db");
		debitCapital.seedRekening();
		debitCapital.seedPerkiraan();
		// Each triple is debit account, credit account and amount, posted as two journal lines.
		// Account 101 ends at 100 + 1000 - 1000 + 700 - 50 = 750, with 700 of sales on 402 and 50
		// on 302.
		String[][] entries = { { "101", "301", "100" }, { "101", "211", "1000" }, { "301", "101", "1000" }, { "101", "402", "700" }, { "302", "101", "50" } };
		for (String[] e : entries) {
			debitCapital.insertJournal("5-" + pm + "-" + py, "Transaksi", e[0], Double.valueOf(e[2]), 0);
			debitCapital.insertJournal("5-" + pm + "-" + py, "Transaksi", e[1], 0, Double.valueOf(e[2]));
		}
		// This is the only reminder, so it has id 1; its date is the first of the current month.
		users.insertReminder("SYSTEM", "SYSTEM JURNAL 1ST MONTH", "1-" + m + "-" + y + " 01:01", "0", "1", "SYSTEM#REPEAT#MONTH#NEWJOURNAL");

		app.sendBroadcast(new Intent(app, AlarmReciever.class).putExtra("kd", "1"));
		idle();

		for (String company : new String[] { "Toko_Maju.db", "Toko_Baru.db" }) {
			LedgerDatabase ledger = new LedgerDatabase(app, company);
			// Closing leaves account 101 at 1300 and writes a laporan row for the closed month
			// that holds the profit, 300, followed by 1300.
			assertEquals(1300.0, ledger.queryPerkiraan("select * from perkiraan where kdrek='101'").get(0).get(3));
			ArrayList<Object> report = ledger.querySaldoPerkiraan("select * from laporan where tgl='" + pm + "-" + py + "'").get(0);
			assertEquals(300.0, report.get(2));
			assertEquals(1300.0, report.get(3));
			// The new month opens with only two lines: 101 in debit 1300 and 301 in credit 1000 +
			// 300 profit = 1300. Income and expense accounts therefore start again from zero.
			ArrayList<ArrayList<Object>> opening = ledger.queryJournal("select * from jurnal where tgl='1-" + m + "-" + y
					+ "' and jurnal='" + app.getString(R.string.saldoawal) + "' order by perkiraan");
			assertEquals(2, opening.size());
			assertEquals("101", opening.get(0).get(3));
			assertEquals(1300.0, opening.get(0).get(4));
			assertEquals("301", opening.get(1).get(3));
			assertEquals(1300.0, opening.get(1).get(5));
		}
		List<String> opening = new ArrayList<String>();
		// Capital is carried net of profit and prive: 900 - 700 + 50 = 250 in debit, which matches
		// 1000 - 750 = 250 on the asset side.
		for (ArrayList<Object> r : debitCapital.queryJournal("select * from jurnal where tgl='1-" + m + "-" + y + "' order by perkiraan"))
			opening.add(r.get(3) + " " + r.get(4) + " " + r.get(5));
		assertEquals(Arrays.asList("101 750.0 0.0", "211 0.0 1000.0", "301 250.0 0.0"), opening);
		// The fired SYSTEM reminder is replaced by a single one for the first of next month at
		// 01:01, with an alarm at that local time.
		ArrayList<ArrayList<Object>> next = rows("title='SYSTEM'");
		assertEquals(1, next.size());
		assertEquals("1-" + nm + "-" + ny + " 01:01", next.get(0).get(3));
		assertEquals(at(ny, nm, 1, 1, 1), alarms().getNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void decemberSchedulesClosingOfJanuaryNextYear() {
		// The fields are set by hand rather than through onReceive, so month and year can be
		// forced to December 2030 (month 11, 0-based).
		AlarmReciever receiver = new AlarmReciever();
		receiver.appDb = users;
		receiver.alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		receiver.month = Calendar.DECEMBER;
		receiver.year = 2030;
		// The date argument is the reminder that just fired. The new row and alarm move to January
		// of the following year.
		receiver.scheduleMonthlyJournal(app, "1-12-2030 01:01");

		assertEquals("1-1-2031 01:01", rows("title='SYSTEM'").get(0).get(3));
		assertEquals(at(2031, 1, 1, 1, 1), alarms().getNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void bootSetsStoredRemindersAgainButNotSwitchedOffOnes() {
		// Three stored reminders: a one-shot, a two-day repeat, and a four-day repeat that is
		// switched off.
		users.insertReminder("Akuntansi UKM", "Bayar sewa", "7-3-2030 9:5", "0", "1", "");
		users.insertReminder("Akuntansi UKM", "Stok opname", "1-1-2030 7:30", "2", "1", "");
		users.insertReminder("Akuntansi UKM", "Setor pajak", "1-1-2030 8:0", "4", "0", "");
		// no company is open, as after the open one was deleted
		users.queryFiveColumns("update user set status='0'");
		// Boot re-arms every reminder whose state is '1', even with no company open; the
		// switched-off one gets no alarm.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();

		List<ScheduledAlarm> set = alarms().getScheduledAlarms();
		assertEquals(2, set.size());
		for (ScheduledAlarm alarm : set) {
			// Alarms are matched to rows by kd. The one-shot keeps its stored time with no
			// interval, and the repeat gets two days.
			String kd = shadowOf(alarm.operation).getSavedIntent().getStringExtra("kd");
			if (kd.equals("1")) {
				assertEquals(at(2030, 3, 7, 9, 5), alarm.getTriggerAtMs());
				assertEquals(0, alarm.getIntervalMs());
			} else {
				assertEquals("2", kd);
				assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			}
		}
	}
}
