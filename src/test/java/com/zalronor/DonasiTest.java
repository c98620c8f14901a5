/*
 * Tests the donation and help screens. The activity's billing helper writes its calls to the log
 * under the BillingHelper tag, and the tests read the latest entry to see which call was made.
 * completePendingPurchase and setOwned on the helper stand in for a store's answers. A user row
 * marked active is inserted before each test so the side menu has a company name to show.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.akutansiukm.R;

@RunWith(RobolectricTestRunner.class)
public class DonasiTest {

	@Before
	public void activeCompany() {
		// Status "1" makes this the active company, and its second value is the name the menu
		// header later shows.
		new UserDatabase(RuntimeEnvironment.getApplication()).insertUser("Toko_Maju.db", "Toko Maju", "1", "");
	}

	static void collect(View view, Class<?> type, List<View> found) {
		// Only visible views are collected, and only visible groups are searched, so a closed menu
		// panel (GONE) adds nothing.
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) found.add(view);
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
	}

	/** The texts shown on the screen, the side menu included when it is open. */
	static String shown(Activity activity) {
		List<View> texts = new ArrayList<View>();
		collect(activity.findViewById(android.R.id.content), TextView.class, texts);
		StringBuilder all = new StringBuilder();
		for (View text : texts) all.append(((TextView) text).getText()).append('\n');
		return all.toString();
	}

	static List<View> buttons(Activity activity) {
		List<View> found = new ArrayList<View>();
		collect(activity.findViewById(android.R.id.content), Button.class, found);
		return found;
	}

	static String lastBillingLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BillingHelper");
		// Throws if the helper has logged nothing yet.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void donationButtonsLaunchTheirPurchaseAndNothingIsPaid() {
		ActivityController<DonasiActivity> controller = Robolectric.buildActivity(DonasiActivity.class).setup();
		DonasiActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		// Setup alone already queries the inventory.
		assertEquals("query inventory", lastBillingLog());

		List<View> buttons = buttons(activity);
		String[] skus = { "donasi3000", "donasi5000", "donasi10000", "donasi25000", "donasi50000", "donasi100000" };
		// The six buttons in layout order map one-to-one onto these SKUs.
		assertEquals(skus.length, buttons.size());
		for (int i = 0; i < skus.length; i++) {
			buttons.get(i).performClick();
			assertEquals("purchase flow for " + skus[i], lastBillingLog());
		}
		// A cancelled result for request 10001 shows no toast.
		activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		// On this screen btn_back opens the side menu rather than finishing, so the header text
		// becomes visible.
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(shown(activity).contains("Toko Maju\n"));
		controller.destroy();
		// Destroying the activity clears mHelper.
		assertNull(activity.mHelper);
	}

	@Test
	public void ownedDonationIsConsumed() {
		DonasiActivity activity = Robolectric.buildActivity(DonasiActivity.class).setup().get();
		// Index 1 is donasi5000; completing its pending purchase consumes it and shows
		// "Successful".
		buttons(activity).get(1).performClick();
		assertTrue(activity.mHelper.completePendingPurchase());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		assertEquals("consume donasi5000", lastBillingLog());

		ShadowToast.reset();
		// An item already owned when setup reruns is consumed as well, with the same toast.
		activity.mHelper.setOwned("donasi25000", "");
		activity.mHelper.startSetup(new SetupFinishedListener(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		assertEquals("consume donasi25000", lastBillingLog());
	}

	@Test
	public void helpOpensTheHelpLinkAndTheMenu() {
		BantuanActivity activity = Robolectric.buildActivity(BantuanActivity.class).setup().get();
		assertEquals(activity.getString(R.string.bantuan), ((TextView) activity.findViewById(R.id.label)).getText().toString());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(shown(activity).contains("Toko Maju\n"));

		// The only button opens the help link through an ACTION_VIEW intent.
		buttons(activity).get(0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://drive.google.com/folderview?id=EXAMPLE_FOLDER_ID&usp=sharing", opened.getDataString());
	}
}
