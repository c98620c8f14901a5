// Stand-in for the in-app billing helper's inventory type (package com.billing.iab.util), which no registry serves here.
package com.billing.iab.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** The purchases owned when the inventory was queried, by SKU. */
public class Inventory {
    final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> owned) {
        purchases = new LinkedHashMap<String, Purchase>(owned);
    }

    /** The owned purchase of sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
