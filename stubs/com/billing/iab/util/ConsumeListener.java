// Stand-in for the in-app billing helper's ConsumeListener (package com.billing.iab.util), which no registry serves here.
package com.billing.iab.util;

/** Called when a purchase has been consumed, or consuming it failed. */
public interface ConsumeListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
