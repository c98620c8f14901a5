/*
 * Robolectric tests that drive the Settings screen and the screens it opens, by clicking views and
 * dialog buttons, and then check the SQLite ledgers, the user database, files on disk and what a
 * local SyncServer received. Each test gets a fresh server and a first start of MainActivity.
 * setting() then builds a SettingActivity whose updateUrl points at that server, so profile posts
 * land in server.kept. The helpers act on whichever AlertDialog was shown last and idle the main
 * looper after each click, so posted work and new dialogs are in place before the next step. The
 * ledger under test is always the file named in the active user row.
 */
package com.zalronor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;
import com.google.android.gms.drive.OpenFileActivity;

import syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	// The entries of the Settings screen, in the layout's order.
	static final int PROFILE = 0, LOCK = 1, MODAL = 2, REKENING = 3, REMIND = 4, RESET = 5, BACKUP = 6, RESTORE = 7, DRIVE = 8;

	/**
	 * A new server for every test, stopped in stopServer; tests read its kept map, where keys such
	 * as "profile Toko Maju" hold what the app posted.
	 */
	SyncServer server;

	@Before
	public void firstStart() throws Exception {
		server = new SyncServer(0);
		// MainActivity runs first so the user database has an active user row (status '1'), which
		// activeUser and ledger read; without it their get(0) would fail.
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs every task queued on the main looper, so work that clicks and dialogs post has finished
	 * before the test reads the result.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	SettingActivity setting() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Set after setup, so only posts made later, such as a saved profile, reach the test
		// server.
		s.updateUrl = server.url();
		return s;
	}

	static void entry(SettingActivity s, int index) {
		// The entry path follows the layout's nesting: the content root's first child, its child
		// 1, then that view's child 0, whose children are the entries in the order of the
		// constants above; a change to that nesting breaks every entry call.
		ViewGroup root = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(index).performClick();
		idle();
	}

	static AlertDialog dialog() {
		// Always the most recent dialog, so after a button opens a confirmation, type and press
		// act on the confirmation and not on the dialog beneath it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int button) {
		// Use the AlertDialog.BUTTON_* constants; the looper is idled afterwards so a dialog
		// opened by the click is already the latest one.
		dialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Sets the whole text in one call; keys below types one character at a time.
	 */
	static void type(AlertDialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Saves the company profile through the Settings dialog and waits for the post to reach the server. */
	void saveProfile(SettingActivity s, String name) throws Exception {
		// The server key is "profile " plus the name, so the loop polls up to 200 × 25 ms = 5 s
		// for that key. A timeout does not fail here; the caller's later assertions do.
		entry(s, PROFILE);
		type(dialog(), R.id.nmPerusahaan, name);
		type(dialog(), R.id.alamatPerusahaan, "Jl. Mawar 1");
		type(dialog(), R.id.tlpPerusahaan, "0812");
		type(dialog(), R.id.emailPerusahaan, "toko@maju.id");
		press(AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 200 && !server.kept.containsKey("profile " + name); i++)
			Thread.sleep(25);
	}

	/**
	 * First row with status '1'; column 1 is the active ledger file and column 2 the company name,
	 * as in ["Toko_Maju.db", "Toko Maju"].
	 */
	static List<?> activeUser(Activity a) {
		return (List<?>) new UserDatabase(a).queryFiveColumns("select * from user where status='1'").get(0);
	}

	static LedgerDatabase ledger(Activity a) {
		// The database is opened on whatever file the active user names now, so after a rename the
		// same call reaches the renamed file.
		return new LedgerDatabase(a, activeUser(a).get(1).toString());
	}

	@Test
	public void companyProfileIsSavedRenamesTheLedgerAndIsPosted() throws Exception {
		SettingActivity s = setting();
		ledger(s).insertJournal("2-1-2024", "Jual", "101", 500, 0);
		saveProfile(s, "Toko Maju");

		// The server keeps the name in the key and the rest as address|phone|email.
		assertEquals("Jl. Mawar 1|0812|toko@maju.id", server.kept.get("profile Toko Maju"));
		assertEquals("Toko Maju\nJl. Mawar 1\n0812\ntoko@maju.id",
				((TextView) s.findViewById(R.id.detPerusahaan)).getText().toString());
		// The name "Toko Maju" becomes the file "Toko_Maju.db", with the space turned into an
		// underscore.
		assertEquals(Arrays.asList("Toko_Maju.db", "Toko Maju"), activeUser(s).subList(1, 3));
		// The default ledger is moved, not copied: the old file is gone and its journal line
		// appears in the new one.
		assertFalse(s.getDatabasePath("zalronor.db").exists());
		LedgerDatabase renamed = ledger(s);
		assertEquals("Toko Maju", renamed.queryPerusahaan("select * from perusahaan").get(0).get(1));
		assertEquals(1, renamed.queryJournal("select * from jurnal").size());
		assertEquals("Toko_Maju.db", SettingActivity.databaseName);

		// The dialog opens again filled in, and a second save updates the row.
		entry(s, PROFILE);
		assertEquals("Jl. Mawar 1", ((EditText) dialog().findViewById(R.id.alamatPerusahaan)).getText().toString());
		type(dialog(), R.id.alamatPerusahaan, "Jl. Melati 2");
		press(AlertDialog.BUTTON_POSITIVE);
		// Still one company row, so the second save updated the row instead of adding another.
		assertEquals(1, ledger(s).countPerusahaan());
		assertEquals("Jl. Melati 2", ledger(s).queryPerusahaan("select * from perusahaan").get(0).get(2));

		// A name whose ledger file another company holds renames no file: both ledgers and the user row stay.
		new UserDatabase(s).insertUser("Warung_Baru.db", "Warung Baru", "0", "");
		new LedgerDatabase(s, "Warung_Baru.db").insertJournal("3-1-2024", "Beli", "101", 700, 0);
		entry(s, PROFILE);
		type(dialog(), R.id.nmPerusahaan, "Warung Baru");
		press(AlertDialog.BUTTON_POSITIVE);
		// Toko_Maju.db still holds the earlier journal line and stays the active file, while
		// Warung_Baru.db keeps its own "Beli" line.
		assertEquals("Toko_Maju.db", activeUser(s).get(1));
		assertEquals("Beli", new LedgerDatabase(s, "Warung_Baru.db").queryJournal("select * from jurnal").get(0).get(2));
		assertEquals(1, ledger(s).queryJournal("select * from jurnal").size());
	}

	@Test
	public void lockIsSetAndRemovedAfterConfirmation() {
		SettingActivity s = setting();
		entry(s, LOCK);
		type(dialog(), R.id.username, "admin");
		type(dialog(), R.id.password, "rahasia");
		press(AlertDialog.BUTTON_POSITIVE);
		// The lock table is read with queryFiveColumnsAgain; columns 1 and 2 are the user name and
		// password.
		List<?> lock = (List<?>) new UserDatabase(s).queryFiveColumnsAgain("select * from lock").get(0);
		assertEquals(Arrays.asList("admin", "rahasia"), lock.subList(1, 3));
		assertEquals(s.getString(R.string.setlockon), toast());

		entry(s, LOCK);
		assertEquals("admin", ((EditText) dialog().findViewById(R.id.username)).getText().toString());
		// Neutral asks for confirmation first; declining with negative leaves the lock row, which
		// the next line checks.
		press(AlertDialog.BUTTON_NEUTRAL);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, new UserDatabase(s).countLocks());
		entry(s, LOCK);
		press(AlertDialog.BUTTON_NEUTRAL);
		// Only a positive answer in the confirmation removes the lock, and the off toast follows.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, new UserDatabase(s).countLocks());
		assertEquals(s.getString(R.string.setlockoff), toast());
	}

	@Test
	public void journalResetAndCompanyDeleteAskFirst() throws Exception {
		SettingActivity s = setting();
		saveProfile(s, "Toko Maju");
		ledger(s).insertJournal("2-1-2024", "Jual", "101", 500, 0);

		entry(s, RESET);
		// The reset prompt is the setResetdet string followed by " Akuntansi UKM?".
		assertEquals(s.getString(R.string.setResetdet) + " Akuntansi UKM?",
				shadowOf(dialog()).getMessage().toString());
		// Declining keeps the journal line; the positive answer below empties the jurnal table.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, ledger(s).queryJournal("select * from jurnal").size());
		entry(s, RESET);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, ledger(s).queryJournal("select * from jurnal").size());
		assertEquals(s.getString(R.string.setResetok), toast());

		// A second company is added so that one is left after the delete.
		new UserDatabase(s).insertUser("Warung_Baru.db", "Warung Baru", "0", "");
		entry(s, PROFILE);
		// Neutral in the profile dialog asks "Hapus " plus the company name before deleting.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Hapus Toko Maju?", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		// Confirming deletes the ledger file and its user row and closes Settings.
		assertFalse(s.getDatabasePath("Toko_Maju.db").exists());
		assertEquals(1, new UserDatabase(s).countUsers());
		assertTrue(s.isFinishing());

		// The next start opens on the remaining company.
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The next MainActivity takes the remaining company as the active one.
		assertEquals("Warung Baru", m.companyName);
		assertEquals("Warung_Baru.db", activeUser(m).get(1));
	}

	@Test
	public void ledgerIsBackedUpAndRestoredFromAPickedFile() throws Exception {
		// The profile is saved from one Settings activity and the backup run from a fresh one,
		// which finds the renamed ledger through the user row.
		saveProfile(setting(), "Toko Maju");
		SettingActivity s = setting();
		ledger(s).insertJournal("2-1-2024", "Jual", "101", 500, 0);

		entry(s, BACKUP);
		press(AlertDialog.BUTTON_POSITIVE);
		File backup = new File(Environment.getExternalStorageDirectory(), "ZalroNor/Toko_Maju.db");
		// The backup is a byte-for-byte copy of the ledger, under ZalroNor/ in external storage,
		// with the ledger's file name.
		assertArrayEquals(Files.readAllBytes(s.getDatabasePath("Toko_Maju.db").toPath()), Files.readAllBytes(backup.toPath()));
		assertEquals(s.getString(R.string.saveat), toast());

		entry(s, RESET);
		// The reset empties the journal, so the single line found after the restore can only come
		// from the backup.
		press(AlertDialog.BUTTON_POSITIVE);
		// A lock opened in between does not rename the restored company after its user.
		new UserDatabase(s).insertLock("admin", "pw", "", "");
		entry(s, LOCK);
		press(AlertDialog.BUTTON_NEGATIVE);

		entry(s, RESTORE);
		press(AlertDialog.BUTTON_POSITIVE);
		// The restore goes through a chooser started for a result; the test answers it with the
		// backup's file Uri.
		ShadowActivity.IntentForResult chooser = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		shadowOf(s).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
		idle();

		assertEquals(s.getString(R.string.restoreok), toast());
		LedgerDatabase restored = ledger(s);
		assertEquals(1, restored.queryJournal("select * from jurnal").size());
		assertEquals("Toko Maju", restored.queryPerusahaan("select * from perusahaan").get(0).get(1));
		Intent back = shadowOf(s).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The restore restarts MainActivity with a "password" extra of "ok" and closes Settings.
		assertEquals("ok", back.getStringExtra("password"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void driveBackupIsRestoredWhole() throws Exception {
		SettingActivity s = setting();
		saveProfile(s, "Toko Maju");
		ledger(s).insertJournal("2-1-2024", "Jual", "101", 500, 0);
		// Fixing todayDate fixes the upload name: file stem, "_", date, ".db", giving
		// Toko_Maju_5-3-2024.db.
		s.todayDate = "5-3-2024";

		entry(s, DRIVE);
		// The Drive folder shows up as a directory under the app's files dir once the Drive entry
		// is opened.
		File folder = new File(s.getFilesDir(), "drive/files/ZalroNor");
		assertTrue(folder.isDirectory());
		AlertDialog drive = dialog();
		assertTrue(drive.isShowing());
		drive.findViewById(R.id.backupGDrive).performClick();
		File uploaded = new File(folder, "Toko_Maju_5-3-2024.db");
		// The upload ends later on the main looper, so each pass idles and polls for the success
		// toast, for up to 200 × 25 ms = 5 s.
		for (int i = 0; i < 200 && !(s.getString(R.string.setBackupok)).equals(toast()); i++) {
			Thread.sleep(25);
			idle();
		}
		assertArrayEquals(Files.readAllBytes(s.getDatabasePath("Toko_Maju.db").toPath()), Files.readAllBytes(uploaded.toPath()));

		entry(s, RESET);
		press(AlertDialog.BUTTON_POSITIVE);
		// A later visit finds the folder instead of making another one.
		SettingActivity r = setting();
		entry(r, DRIVE);
		// Only one ZalroNor folder exists after the second visit.
		assertArrayEquals(new String[] {"ZalroNor"}, folder.getParentFile().list());
		dialog().findViewById(R.id.restoreGDrive).performClick();
		idle();
		// Restore from Drive starts an IntentSender request. The picker is built from the
		// application's next started intent, and its result is handed to onActivityResult with
		// that request's code.
		ShadowActivity.IntentSenderRequest request = shadowOf(r).getLastIntentSenderRequest();
		OpenFileActivity picker = Robolectric.buildActivity(OpenFileActivity.class,
				shadowOf(r.getApplication()).getNextStartedActivity()).setup().get();
		ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// The picker lists each file as folder/name.
		assertEquals("ZalroNor/Toko_Maju_5-3-2024.db", files.getItemAtPosition(0));
		files.performItemClick(null, 0, 0);
		// The picker's result goes back by hand, because no activity stack returns it.
		r.onActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();

		assertEquals(r.getString(R.string.restoreok), toast());
		assertEquals(1, ledger(r).queryJournal("select * from jurnal").size());
		assertEquals("Toko Maju", ledger(r).queryPerusahaan("select * from perusahaan").get(0).get(1));
		assertTrue(r.isFinishing());
	}

	/**
	 * Appends one character at a time, so text-change listeners fire once per keystroke.
	 */
	static void keys(EditText field, String text) {
		for (char c : text.toCharArray())
			field.append(String.valueOf(c));
	}

	static void fillRow(SettingModalActivity m, int index, String account, String debit, String credit) {
		View row = ((LinearLayout) m.findViewById(R.id.llTransaksi)).getChildAt(index);
		((Spinner) row.findViewById(R.id.spinPerkiraan)).setSelection(Arrays.asList(m.accountCodes).indexOf(account));
		keys((EditText) row.findViewById(R.id.txtDebet), debit);
		keys((EditText) row.findViewById(R.id.txtKredit), credit);
	}

	static List<String> saldoAwal(Activity a) {
		List<String> lines = new ArrayList<String>();
		// Each line is date, account, debit and credit, taken from columns 1, 3, 4 and 5 and
		// ordered by kd, e.g. "7-1-2024 101 1500.05 0.0".
		for (List<Object> r : ledger(a).queryJournal("select * from jurnal where jurnal='Saldo Awal' order by kd"))
			lines.add(r.get(1) + " " + r.get(3) + " " + r.get(4) + " " + r.get(5));
		return lines;
	}

	SettingModalActivity openingBalances(SettingActivity s) {
		entry(s, MODAL);
		ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
		// The opening balance screen is started for a result with request code 3.
		assertEquals(3, started.requestCode);
		return Robolectric.buildActivity(SettingModalActivity.class, started.intent).setup().get();
	}

	@Test
	public void openingBalancesAreSavedAsJournalLinesAndEdited() {
		SettingActivity s = setting();
		ledger(s).insertJournal("5-12-2023", "Jual kopi", "101", 100, 0);
		SettingModalActivity m = openingBalances(s);
		LinearLayout rows = (LinearLayout) m.findViewById(R.id.llTransaksi);
		// A ledger with no opening balance yet opens with two empty rows.
		assertEquals(2, rows.getChildCount());
		m.findViewById(R.id.tvTgl).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so (2024, 0, 7) is stored as "7-1-2024".
		picker.updateDate(2024, 0, 7);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		fillRow(m, 0, "101", "1500.05", "");
		fillRow(m, 1, "301", "", "1500.05");
		m.findViewById(R.id.btn_plus).performClick();
		// A new, unsaved row is removed at once, without a dialog.
		rows.getChildAt(2).findViewById(R.id.btnDel).performClick();
		assertEquals(2, rows.getChildCount());
		// The debit total is shown with a thousands separator: 1500.05 reads "1,500.05".
		assertEquals("1,500.05", ((TextView) m.findViewById(R.id.tvTotD)).getText().toString());
		m.findViewById(R.id.tvSimpan).performClick();
		assertTrue(m.isFinishing());
		assertEquals(Arrays.asList("7-1-2024 101 1500.05 0.0", "7-1-2024 301 0.0 1500.05"), saldoAwal(s));

		// November's opening balance, as the balance sheet writes it, stays out of January's.
		ledger(s).insertJournal("1-11-2024", "Saldo Awal", "102", 10, 0);
		m = openingBalances(s);
		rows = (LinearLayout) m.findViewById(R.id.llTransaksi);
		// Reopening shows only January's two lines; the November "Saldo Awal" line is not among
		// the rows.
		assertEquals(2, rows.getChildCount());
		rows.getChildAt(1).findViewById(R.id.btnDel).performClick();
		// Deleting a saved row asks first; the positive answer removes it.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows.getChildCount());
		m.findViewById(R.id.btn_plus).performClick();
		fillRow(m, 1, "102", "", "1500.05");
		m.findViewById(R.id.tvSimpan).performClick();
		// The saved 101 line stays and the 301 line is gone. The November line is untouched, and
		// the new 102 credit line is added with the January date.
		assertEquals(Arrays.asList("7-1-2024 101 1500.05 0.0", "1-11-2024 102 10.0 0.0", "7-1-2024 102 0.0 1500.05"),
				saldoAwal(s));
	}

	/**
	 * Opens the account groups screen, clicks the first view whose text is name, and builds the
	 * account screen from the intent that click started.
	 */
	SettingPerkiraanActivity group(String name) {
		SettingRekeningActivity r = Robolectric.buildActivity(SettingRekeningActivity.class).setup().get();
		List<View> buttons = new ArrayList<View>();
		// findViewsWithText takes an ArrayList<View>, so the list is cast through List<?>.
		r.findViewById(android.R.id.content).findViewsWithText((ArrayList<View>) (List<?>) buttons, name, View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		return Robolectric.buildActivity(SettingPerkiraanActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
	}

	/**
	 * Finds a row by the text in its account name field; null when no row has that name.
	 */
	static View accountRow(SettingPerkiraanActivity p, String name) {
		LinearLayout rows = (LinearLayout) p.findViewById(R.id.llPerkiraan);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (((EditText) rows.getChildAt(i).findViewById(R.id.txtPerkiraan)).getText().toString().equals(name))
				return rows.getChildAt(i);
		return null;
	}

	@Test
	public void accountIsAddedUnderTheNextFreeCodeAndDeletedAfterConfirmation() {
		SettingActivity s = setting();
		SettingPerkiraanActivity p = group(s.getString(R.string.aktivalancar));
		LinearLayout rows = (LinearLayout) p.findViewById(R.id.llPerkiraan);
		// The current assets group starts with seven accounts.
		assertEquals(7, rows.getChildCount());
		p.findViewById(R.id.btn_plus).performClick();
		p.findViewById(R.id.btn_plus).performClick();
		((EditText) rows.getChildAt(7).findViewById(R.id.txtPerkiraan)).setText("Kas Kecil");
		// Two rows were added but only the first got a name; the save keeps just that one.
		p.findViewById(R.id.tvSimpan).performClick();
		assertEquals(s.getString(R.string.tersimpan), toast());
		assertTrue(p.isFinishing());
		// The row left empty is not saved.
		assertEquals(45, ledger(s).countPerkiraan());
		// The new account takes code 108.
		assertEquals("Kas Kecil", ledger(s).queryPerkiraan("select * from perkiraan where kdrek='108'").get(0).get(2));

		ledger(s).insertJournal("2-1-2024", "Jual", "101", 500, 0);
		p = group(s.getString(R.string.aktivalancar));
		accountRow(p, s.getString(R.string.kas)).findViewById(R.id.btnDel).performClick();
		// An account that has journal lines is not deleted; only a toast is shown.
		assertEquals(s.getString(R.string.notdel), toast());
		accountRow(p, "Kas Kecil").findViewById(R.id.btnDel).performClick();
		assertEquals("Hapus Kas Kecil?", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertNull(accountRow(p, "Kas Kecil"));
		assertEquals(44, ledger(s).countPerkiraan());
	}

	@Test
	public void everyAccountGroupOpensItsAccounts() {
		setting();
		SettingRekeningActivity r = Robolectric.buildActivity(SettingRekeningActivity.class).setup().get();
		ArrayList<View> buttons = new ArrayList<View>();
		// addTouchables collects every touchable view; only Buttons are group entries.
		r.findViewById(android.R.id.content).addTouchables(buttons);
		int groups = 0;
		for (View b : buttons) {
			if (!(b instanceof android.widget.Button)) continue;
			b.performClick();
			SettingPerkiraanActivity p = Robolectric.buildActivity(SettingPerkiraanActivity.class,
					shadowOf(r).getNextStartedActivity()).setup().get();
			// Each account screen's label is the setperkiraan string, a newline, and the group
			// button's text.
			assertEquals(r.getString(R.string.setperkiraan) + "\n" + ((TextView) b).getText(),
					((TextView) p.findViewById(R.id.label)).getText().toString());
			groups++;
		}
		// Twelve account groups.
		assertEquals(12, groups);
	}

	@Test
	public void settingEntriesOpenTheirScreens() {
		SettingActivity s = setting();
		entry(s, REKENING);
		// Each entry starts its own screen, checked here through the class of the next started
		// intent.
		assertEquals(SettingRekeningActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		entry(s, REMIND);
		assertEquals(SettingReminderActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		entry(s, MODAL);
		assertEquals(SettingModalActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		s.findViewById(R.id.btn_back).performClick();
		List<View> found = new ArrayList<View>();
		s.findViewById(android.R.id.content).findViewsWithText((ArrayList<View>) (List<?>) found, s.getString(R.string.setting), View.FIND_VIEWS_WITH_TEXT);
		// The last view with the setting text is the drawer entry; it must be visible after the
		// back button, and clicking it starts SettingActivity.
		View drawerEntry = found.get(found.size() - 1);
		assertTrue(drawerEntry.isShown());
		drawerEntry.performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}
}
