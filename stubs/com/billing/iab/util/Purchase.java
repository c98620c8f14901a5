// Stand-in for the in-app billing helper's purchase type (package com.billing.iab.util), which no registry serves here.
package com.billing.iab.util;

/** One purchase of a product (SKU), with the developer payload given when it was bought. */
public class Purchase {
    final String sku;
    final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
