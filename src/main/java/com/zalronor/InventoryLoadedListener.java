/*
 * Handles the inventory query that setup starts. On failure it shows the error; on success it
 * looks for an owned, payload-verified donation purchase and starts consuming it, with the outcome
 * going to the activity's consume listener. While the activity's helper is null, nothing happens
 * at all.
 */
package com.zalronor;

import com.billing.iab.util.BillingResult;
import com.billing.iab.util.Inventory;
import com.billing.iab.util.Purchase;
import com.billing.iab.util.QueryInventoryListener;

class InventoryLoadedListener implements QueryInventoryListener {
	final DonasiActivity activity;

	InventoryLoadedListener(DonasiActivity h) {
		activity = h;
	}

	// Consumes only the first owned donation found
	@Override
	public void onInventoryLoaded(BillingResult result, Inventory inventory) {
		// A null helper skips every branch, including the failure toast.
		if (activity.mHelper == null) {
		} else {
			if (result.isFailure()) {
				activity.showToast((new StringBuilder())
						.append("Failed to query inventory: ").append(result)
						.toString());
			} else {
				// SKUs are tried from smallest to largest. A purchase that is missing or fails
				// verifyDeveloperPayload falls through to the next SKU. At most one consumeAsync starts
				// per inventory load, so any other owned donations wait for a later load.
				Purchase purchase = inventory.getPurchase("donasi3000");
				// The purchase is looked up again in the inventory for consumeAsync instead of
				// reusing the local variable, which holds the same SKU.
				if (purchase != null && activity.verifyDeveloperPayload(purchase))
					activity.mHelper.consumeAsync(
							inventory.getPurchase("donasi3000"),
							activity.mConsumeFinishedListener);
				else {
					// For example, if donasi5000 and donasi50000 are both owned and verified while
					// donasi3000 is absent, this branch consumes donasi5000 and donasi50000 stays
					// owned.
					purchase = inventory.getPurchase("donasi5000");
					if (purchase != null && activity.verifyDeveloperPayload(purchase))
						activity.mHelper.consumeAsync(
								inventory.getPurchase("donasi5000"),
								activity.mConsumeFinishedListener);
					else {
						purchase = inventory.getPurchase("donasi10000");
						if (purchase != null && activity.verifyDeveloperPayload(purchase))
							activity.mHelper.consumeAsync(
									inventory.getPurchase("donasi10000"),
									activity.mConsumeFinishedListener);
						else {
							purchase = inventory.getPurchase("donasi25000");
							if (purchase != null && activity.verifyDeveloperPayload(purchase))
								activity.mHelper.consumeAsync(
										inventory.getPurchase("donasi25000"),
										activity.mConsumeFinishedListener);
							else {
								purchase = inventory.getPurchase("donasi50000");
								if (purchase != null && activity.verifyDeveloperPayload(purchase))
									activity.mHelper.consumeAsync(
											inventory.getPurchase("donasi50000"),
											activity.mConsumeFinishedListener);
								else {
									purchase = inventory.getPurchase("donasi100000");
									// If none of the six SKUs is owned and verified, no
									// consumption starts and nothing is shown to the user.
									if (purchase != null && activity.verifyDeveloperPayload(purchase))
										activity.mHelper.consumeAsync(
												inventory.getPurchase("donasi100000"),
												activity.mConsumeFinishedListener);
								}
							}
						}
					}
				}
			}
		}
	}
}
