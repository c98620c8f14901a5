/*
 * Reports the outcome of consuming a purchase by showing a toast through the donation activity,
 * and does nothing once that activity's billing helper is null.
 */
package com.zalronor;

import com.billing.iab.util.BillingResult;
import com.billing.iab.util.ConsumeListener;
import com.billing.iab.util.Purchase;

class ConsumeFinishedListener implements ConsumeListener {
	final DonasiActivity activity;

	ConsumeFinishedListener(DonasiActivity h) {
		activity = h;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		if (activity.mHelper == null)
			return;
		if (result.isSuccess()) {
			activity.showToast("Successful");
		} else {
			// The message is "Error: " followed by the result's toString; the purchase argument is
			// not read on either path.
			activity.showToast(
					(new StringBuilder()).append("Error: ").append(result)
							.toString());
		}
	}
}
