// Stand-in for the in-app billing helper's SetupListener (package com.billing.iab.util), which no registry serves here.
package com.billing.iab.util;

/** Called when setup of the billing helper has finished. */
public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
