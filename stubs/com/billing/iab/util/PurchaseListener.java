// Stand-in for the in-app billing helper's PurchaseListener (package com.billing.iab.util), which no registry serves here.
package com.billing.iab.util;

/** Called when a purchase flow has finished; purchase is null unless it was paid. */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
