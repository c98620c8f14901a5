/*
 * Drives MainActivity and the screens it hands off to under Robolectric, then checks the user and
 * ledger databases, the started intents and the views. Activities are built through start, which
 * runs the full lifecycle and drains the main looper, so posted dialogs exist before the next
 * step. Dialogs are answered through the latest AlertDialog, so each helper must act before
 * another dialog is created. next consumes started intents one at a time, and the restart it
 * returns is usually passed straight to start.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;

import syncserver.SyncServer;

/** Start-up, company profiles (save, picker, add, restore), lock screen and the drawer, run through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/** The registration server stand-in, one per test; every MainActivity that saves a profile posts to it. */
	static SyncServer server;

	/**
	 * A new server instance per test keeps registrations from one test out of the next test's
	 * checks.
	 */
	@Before
	public void startServer() throws Exception {
		server = new SyncServer(0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void idle() {
		// Runs every task already posted to the main looper; dialogs and callbacks queued by
		// clicks only take effect after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so its first
		// dialog is already built when this returns.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static MainActivity launch() {
		// The launcher intent is the one a home-screen start sends, which makes MainActivity run
		// its first-start flow.
		return start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Fills the company-profile dialog that is showing and presses one of its buttons. */
	static void answerProfile(int button, String name, String address, String phone, String email) {
		// This works only while the profile dialog is the most recently created AlertDialog,
		// because the fields are found by id inside it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.nmPerusahaan)).setText(name);
		((EditText) dialog.findViewById(R.id.alamatPerusahaan)).setText(address);
		((EditText) dialog.findViewById(R.id.tlpPerusahaan)).setText(phone);
		((EditText) dialog.findViewById(R.id.emailPerusahaan)).setText(email);
		dialog.getButton(button).performClick();
		// Pressing the button may post work to the main looper, so the looper is drained before
		// the caller inspects the result.
		idle();
	}

	/** The next screen the activity started, checked to be of the given class. */
	static Intent next(Activity activity, Class<?> screen) {
		// Each call removes the intent it returns, so a second call sees the activity's following
		// start, or null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static List<List<?>> users(Context context, String where) {
		List<List<?>> rows = new ArrayList<List<?>>();
		// The clause follows a space, so an empty string selects every user row. In each row,
		// column 1 is the ledger file name and column 2 the company name.
		for (Object row : new UserDatabase(context).queryFiveColumns("select * from user " + where)) rows.add((List<?>) row);
		return rows;
	}

	/** DrawerMenu's panel: the last child of the screen's content. */
	static ViewGroup drawer(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// This relies on the drawer panel being added after the layout's own views; a view added
		// later would be returned instead.
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}

	static String waitKept(String key) throws InterruptedException {
		// Polls for up to 200 rounds of 50 ms, about 10 seconds, because the registration does not
		// arrive on the test thread.
		for (int i = 0; i < 200; i++) {
			idle();
			// The map is read under the server object's monitor because another thread may still
			// be filling it.
			synchronized (server) {
				if (server.kept.containsKey(key)) return server.kept.get(key);
			}
			Thread.sleep(50);
		}
		// On timeout the result is null, which makes the caller's assertEquals fail and show the
		// value it expected.
		return null;
	}

	@Test
	public void firstStartSaveRenamesTheLedgerAndRegistersTheCompany() throws Exception {
		MainActivity main = saveFirstCompany();
		// After the save, the default ledger file has been renamed to the company name with spaces
		// turned into underscores and .db appended. Exactly one SYSTEM reminder exists, for the
		// monthly closing.
		assertEquals(1, main.userDb.querySevenColumns("select * from reminder where title='SYSTEM'").size());
		assertTrue(main.getDatabasePath("Toko_Maju.db").exists());
		assertFalse(main.getDatabasePath("zalronor.db").exists());
		// The new company's user row is the only one with status '1', and the first child of the
		// drawer shows the same name.
		List<List<?>> active = users(main, "where status='1'");
		assertEquals(1, active.size());
		assertEquals("Toko_Maju.db", active.get(0).get(1));
		assertEquals("Toko Maju", active.get(0).get(2));
		assertEquals("Toko Maju", ((TextView) drawer(main).getChildAt(0)).getText().toString());
		// The server keeps the address, phone and e-mail joined with '|' under 'profile ' plus the
		// company name.
		assertEquals("Jl. Mawar 1|0211234|toko@maju.id", waitKept("profile Toko Maju"));

		// Saving restarts MainActivity. The restarted instance opens the renamed ledger, which
		// holds 44 seeded accounts, and then hands off to the journal.
		MainActivity again = start(MainActivity.class, next(main, MainActivity.class));
		assertEquals("Toko_Maju.db", again.dbName);
		assertEquals(44, new LedgerDatabase(again, again.dbName).countPerkiraan());
		next(again, JurnalActivity.class);
	}

	@Test
	public void firstStartCancelOpensTheJournal() {
		MainActivity main = launch();
		answerProfile(DialogInterface.BUTTON_NEGATIVE, "", "", "", "");
		next(main, JurnalActivity.class);
	}

	@Test
	public void decemberSchedulesTheClosingForJanuaryOfNextYear() {
		MainActivity main = launch();
		// month is zero-based, so Calendar.DECEMBER is 11. The next closing therefore rolls over
		// to January of year + 1 and is stored as '1-1-2025 01:01'.
		main.month = Calendar.DECEMBER;
		main.year = 2024;
		main.scheduleMonthlyReminder();

		assertEquals(1, main.userDb.querySevenColumns("select * from reminder where date='1-1-2025 01:01'").size());
		// The expected trigger is 01:01 local time on that day. The loop ORs over every alarm
		// because other alarms may already be scheduled.
		long due = new GregorianCalendar(2025, Calendar.JANUARY, 1, 1, 1).getTimeInMillis();
		boolean armed = false;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			armed |= alarm.getTriggerAtMs() == due;
		assertTrue(armed);
	}

	/** First start: the profile dialog answered with "Toko Maju" and saved; MainActivity's restart is pending. */
	static MainActivity saveFirstCompany() {
		MainActivity main = launch();
		// The URL is set after launch but before Save, which is when the profile is posted, so the
		// registration goes to this test's server.
		main.serverUrl = server.url();
		answerProfile(DialogInterface.BUTTON_POSITIVE, "Toko Maju", "Jl. Mawar 1", "0211234", "toko@maju.id");
		return main;
	}

	/** The app after the first company was saved and MainActivity restarted (the journal opened). */
	static MainActivity withCompany() {
		// Consumes both pending starts, the restart and then the journal, so callers begin with an
		// empty intent queue.
		MainActivity again = start(MainActivity.class, next(saveFirstCompany(), MainActivity.class));
		next(again, JurnalActivity.class);
		return again;
	}

	/** Opens the company picker as the drawer's entry does, from the journal screen. */
	static MainActivity openPicker(Activity from) {
		// A new journal screen is started because each screen carries its own drawer. btn_back
		// opens the panel, and clicking the entry starts the MainActivity that shows the picker;
		// from only supplies the label string.
		JurnalActivity jurnal = start(JurnalActivity.class, new Intent());
		jurnal.findViewById(R.id.btn_back).performClick();
		clickEntry(jurnal, from.getString(R.string.plhperusahaan));
		return start(MainActivity.class, next(jurnal, MainActivity.class));
	}

	static void clickEntry(Activity activity, String label) {
		ViewGroup panel = drawer(activity);
		// Entries are matched by their exact text. The first match is clicked, and a missing label
		// fails the test.
		for (int i = 0; i < panel.getChildCount(); i++) {
			TextView entry = (TextView) panel.getChildAt(i);
			if (entry.getText().toString().equals(label)) {
				entry.performClick();
				return;
			}
		}
		throw new AssertionError("no drawer entry " + label);
	}

	@Test
	public void pickerAddsASecondCompanyAndSwitchesBack() {
		MainActivity picker = openPicker(withCompany());
		// In the picker dialog the neutral button adds a company, the positive button switches to
		// the selected one, and the negative button restores a backup, as these tests rely on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		// The picker is a new MainActivity, so it also needs the server URL before its profile is
		// saved.
		picker.serverUrl = server.url();
		answerProfile(DialogInterface.BUTTON_POSITIVE, "Warung Baru", "Jl. Melati 2", "0229876", "warung@baru.id");
		MainActivity added = start(MainActivity.class, next(picker, MainActivity.class));
		// The added company gets its own ledger with the 44 seeded accounts. The first ledger
		// keeps its single company row, and both companies have a user row.
		assertEquals("Warung_Baru.db", added.dbName);
		assertEquals(44, new LedgerDatabase(added, "Warung_Baru.db").countPerkiraan());
		assertEquals(1, new LedgerDatabase(added, "Toko_Maju.db").countPerusahaan());
		assertEquals(2, users(added, "").size());

		picker = openPicker(added);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Spinner spinner = (Spinner) shadowOf(dialog).getView();
		spinner.setSelection(0); // ordered by name: Toko Maju, Warung Baru
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Choosing a company updates the status column before MainActivity restarts, so the next
		// instance opens that ledger and shows its name in the drawer.
		assertEquals("Toko_Maju.db", users(picker, "where status='1'").get(0).get(1));
		MainActivity switched = start(MainActivity.class, next(picker, MainActivity.class));
		assertEquals("Toko_Maju.db", switched.dbName);
		assertEquals("Toko Maju", ((TextView) drawer(switched).getChildAt(0)).getText().toString());
	}

	@Test
	public void pickerRestoresABackupAsItsOwnCompany() throws Exception {
		MainActivity main = withCompany();
		// A ledger holding one company row and one journal line is written under a different file
		// name and copied to the cache directory to serve as the backup file.
		LedgerDatabase source = new LedgerDatabase(main, "kopi.db");
		source.insertCompany("Kopi Senja", "Jl. Kenanga 3", "0274555", "kopi@senja.id");
		source.insertJournal("5-3-2024", "Modal awal", "101", 500000, 0);
		File backup = new File(main.getCacheDir(), "kopi-backup.db");
		copy(main.getDatabasePath("kopi.db"), backup);

		MainActivity picker = openPicker(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button starts a chooser for a result. Feeding back a file Uri plays the
		// part of the user picking the backup.
		ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
		idle();

		assertEquals(main.getString(R.string.restoreok), ShadowToast.getTextOfLatestToast());
		// The restored copy is named after the company stored inside it, not after the backup
		// file. It becomes the active company and keeps its journal lines.
		List<List<?>> active = users(picker, "where status='1'");
		assertEquals("Kopi_Senja.db", active.get(0).get(1));
		assertEquals("Kopi Senja", active.get(0).get(2));
		assertEquals(1, new LedgerDatabase(picker, "Kopi_Senja.db").queryJournal("select * from jurnal where jurnal='Modal awal'").size());
		assertEquals("Kopi_Senja.db", start(MainActivity.class, next(picker, MainActivity.class)).dbName);
	}

	static void copy(File from, File to) throws Exception {
		FileInputStream in = new FileInputStream(from);
		FileOutputStream out = new FileOutputStream(to);
		in.transferTo(out);
		in.close();
		out.close();
	}

	/** Sets the lock in Settings as a user does, then launches the app: it shows the lock screen. */
	static LockScreenActivity locked(String username, String password) {
		SettingActivity setting = start(SettingActivity.class, new Intent());
		// clickSetLock is called directly as the click handler, with no view passed.
		setting.clickSetLock(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.username)).setText(username);
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// With a lock set, launching MainActivity finishes it at once and starts the lock screen
		// instead; this helper then starts that lock screen.
		MainActivity main = launch();
		assertTrue(main.isFinishing());
		return start(LockScreenActivity.class, next(main, LockScreenActivity.class));
	}

	@Test
	public void lockScreenOpensTheAppOnlyForThePassword() {
		withCompany();
		// The apostrophes check that credentials containing quote characters are stored and
		// matched in full.
		LockScreenActivity lock = locked("ad'i", "rah'sia");
		lock.passwordField.setText("salah");
		lock.okButton.performClick();
		// A wrong password empties the field, shows the sandisalah toast and keeps the lock screen
		// open.
		assertEquals("", lock.passwordField.getText().toString());
		assertEquals(lock.getString(R.string.sandisalah), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());

		lock.passwordField.setText("rah'sia");
		// The keyboard's Done action submits the same way as the OK button. Success passes
		// password='ok' to MainActivity and finishes the lock screen.
		lock.passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("ok", next(lock, MainActivity.class).getStringExtra("password"));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void forgotPasswordShowsItForAKnownUsernameOnly() {
		withCompany();
		LockScreenActivity lock = locked("ad'i", "rahasia");
		lock.forgotButton.performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView shown = (TextView) dialog.findViewById(R.id.showpass);
		((EditText) dialog.findViewById(R.id.username)).setText("ad'i");
		// For a known username the dialog shows the stored password and stays open, so the same
		// dialog is reused for the unknown name below.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("rahasia", shown.getText().toString());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.username)).setText("budi");
		// An unknown name clears the shown text and shows the idtidakada toast.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("", shown.getText().toString());
		assertEquals(lock.getString(R.string.idtidakada), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawerTogglesAndOpensEachScreen() {
		withCompany();
		// screens and labels are parallel arrays: the drawer entry labelled labels[i] must start
		// screens[i].
		Class<?>[] screens = { JurnalActivity.class, LaporanActivity.class, SettingActivity.class, BantuanActivity.class, DonasiActivity.class };
		int[] labels = { R.string.jurnal, R.string.laporan, R.string.setting, R.string.bantuan, R.string.donasi };
		for (Class<?> screen : screens) {
			Activity activity = start(screen.asSubclass(Activity.class), new Intent());
			ViewGroup panel = drawer(activity);
			// The panel starts hidden on every screen, and btn_back shows it.
			assertEquals(screen.getName(), View.GONE, panel.getVisibility());
			activity.findViewById(R.id.btn_back).performClick();
			assertEquals(screen.getName(), View.VISIBLE, panel.getVisibility());
			for (int i = 0; i < screens.length; i++) {
				clickEntry(activity, activity.getString(labels[i]));
				next(activity, screens[i]);
				// btn_back is pressed after each entry so the panel is shown again before the next
				// label is clicked; the press after the loop then hides it.
				activity.findViewById(R.id.btn_back).performClick();
			}
			activity.findViewById(R.id.btn_back).performClick();
			assertEquals(screen.getName(), View.GONE, panel.getVisibility());
		}
	}
}
