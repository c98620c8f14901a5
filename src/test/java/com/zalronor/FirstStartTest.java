/*
 * Launches MainActivity as a launcher start under Robolectric and drains the main looper so posted
 * first-start work runs. It then checks that the company-profile dialog is showing and that the
 * ledger named by the activity's dbName already holds 12 rekening and 44 perkiraan rows.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.akutansiukm.R;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Test
	public void firstStartShowsTheCompanyProfileDialogOverASeededLedger() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.nmPerusahaan));
		LedgerDatabase ledger = new LedgerDatabase(activity, activity.dbName);
		assertEquals(12, ledger.countRekening());
		assertEquals(44, ledger.countPerkiraan());
	}
}
