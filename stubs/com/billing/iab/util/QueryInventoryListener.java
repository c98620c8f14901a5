// Stand-in for the in-app billing helper's QueryInventoryListener (package com.billing.iab.util), which no registry serves here.
package com.billing.iab.util;

/** Called with the owned purchases when an inventory query has finished. */
public interface QueryInventoryListener {
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}
