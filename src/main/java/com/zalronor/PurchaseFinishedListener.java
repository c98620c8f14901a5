/*
 * Handles the end of a donation purchase flow. A failed result is dropped silently, a purchase
 * whose developer payload fails the activity's check produces an error toast, and a verified
 * purchase of one of the six donation SKUs is consumed, with the outcome reported through the
 * activity's consume listener.
 */
package com.zalronor;

import com.billing.iab.util.BillingResult;
import com.billing.iab.util.Purchase;
import com.billing.iab.util.PurchaseListener;

class PurchaseFinishedListener implements PurchaseListener {
	final DonasiActivity activity;

	PurchaseFinishedListener(DonasiActivity h) {
		activity = h;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		if (activity.mHelper == null) {
		} else {
			// The failure branch returns before purchase is read, so purchase is not dereferenced
			// on that path.
			if (result.isFailure()) {
			} else if (!activity.verifyDeveloperPayload(purchase)) {
				activity.showToast("Error purchasing. Authenticity verification failed.");
			} else {
				// These are separate ifs, but a SKU can equal only one of the strings, so at most
				// one consumeAsync starts; a verified purchase with any other SKU is left
				// unconsumed without a message.
				if (purchase.getSku().equals("donasi3000"))
					activity.mHelper.consumeAsync(purchase,
							activity.mConsumeFinishedListener);
				if (purchase.getSku().equals("donasi5000"))
					activity.mHelper.consumeAsync(purchase,
							activity.mConsumeFinishedListener);
				if (purchase.getSku().equals("donasi10000"))
					activity.mHelper.consumeAsync(purchase,
							activity.mConsumeFinishedListener);
				if (purchase.getSku().equals("donasi25000"))
					activity.mHelper.consumeAsync(purchase,
							activity.mConsumeFinishedListener);
				if (purchase.getSku().equals("donasi50000"))
					activity.mHelper.consumeAsync(purchase,
							activity.mConsumeFinishedListener);
				if (purchase.getSku().equals("donasi100000"))
					activity.mHelper.consumeAsync(purchase,
							activity.mConsumeFinishedListener);
			}
		}
	}
}
