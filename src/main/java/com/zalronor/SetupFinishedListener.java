/*
 * Continues billing setup for the donation activity. On failure it shows the problem; on success
 * it starts the inventory query, whose result goes to the activity's inventory listener.
 */
package com.zalronor;

import com.billing.iab.util.BillingResult;
import com.billing.iab.util.SetupListener;

class SetupFinishedListener implements SetupListener {
	final DonasiActivity activity;

	@Override
	public void onSetupFinished(BillingResult result) {
		if (!result.isSuccess())
			activity.showToast(
					(new StringBuilder())
							.append("Problem setting up in-app billing: ")
							.append(result).toString());
		else if (activity.mHelper != null)
			activity.mHelper.queryInventoryAsync(activity.mGotInventoryListener);
	}

	SetupFinishedListener(DonasiActivity h) {
		activity = h;
	}
}
