// Stand-in for the in-app billing helper (package com.billing.iab.util) that DonasiActivity and its four listeners
// use; no registry serves it here, and this host has no store. It answers unpaid: nothing is owned and no purchase
// flow completes, unless a test's own call (setOwned, completePendingPurchase) says so.
package com.billing.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class BillingHelper {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_ALREADY_OWNED = 7;
    static final int ITEM_NOT_OWNED = 8;
    static final int HELPER_DISPOSED = -1;

    private final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private boolean debug;
    private boolean disposed;
    // The purchase flow waiting for the store's answer (at most one).
    private String pendingSku;
    private String pendingPayload;
    private int pendingRequestCode;
    private PurchaseListener pendingListener;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    private void log(String msg) {
        if (debug)
            Log.d("BillingHelper", msg);
    }

    /** The stand-in is its own store, so setup always succeeds. */
    public void startSetup(SetupListener listener) {
        log("setup");
        listener.onSetupFinished(disposed ? new BillingResult(HELPER_DISPOSED, "Billing helper disposed")
                : new BillingResult(OK, "Setup successful"));
    }

    /**
     * Starts buying sku. An owned sku fails at once. Otherwise the flow waits for the store's answer, which
     * comes through handleActivityResult (never paid here) or a test's completePendingPurchase.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
            String extraData) {
        log("purchase flow for " + sku);
        if (disposed) {
            listener.onPurchaseFinished(new BillingResult(HELPER_DISPOSED, "Billing helper disposed"), null);
            return;
        }
        if (owned.containsKey(sku)) {
            listener.onPurchaseFinished(new BillingResult(ITEM_ALREADY_OWNED, "Item already owned: " + sku), null);
            return;
        }
        cancelPending();
        pendingSku = sku;
        pendingPayload = extraData;
        pendingRequestCode = requestCode;
        pendingListener = listener;
    }

    /**
     * The store screen's result for the pending flow of requestCode: this host has no store, so nothing was
     * paid and the flow ends cancelled. Returns false for any other request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener == null || requestCode != pendingRequestCode)
            return false;
        cancelPending();
        return true;
    }

    private void cancelPending() {
        PurchaseListener listener = pendingListener;
        String sku = pendingSku;
        pendingListener = null;
        pendingSku = null;
        if (listener != null)
            listener.onPurchaseFinished(new BillingResult(USER_CANCELED, "Purchase not completed: " + sku), null);
    }

    /** Test hook: the store reports the pending purchase paid; it becomes owned and its listener gets it. */
    public boolean completePendingPurchase() {
        if (pendingListener == null)
            return false;
        PurchaseListener listener = pendingListener;
        Purchase purchase = new Purchase(pendingSku, pendingPayload);
        pendingListener = null;
        pendingSku = null;
        owned.put(purchase.getSku(), purchase);
        listener.onPurchaseFinished(new BillingResult(OK, "Purchase successful"), purchase);
        return true;
    }

    /** Test hook: sku was bought earlier and is owned, not yet consumed. */
    public void setOwned(String sku, String developerPayload) {
        owned.put(sku, new Purchase(sku, developerPayload));
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        log("query inventory");
        if (disposed)
            listener.onInventoryLoaded(new BillingResult(HELPER_DISPOSED, "Billing helper disposed"), null);
        else
            listener.onInventoryLoaded(new BillingResult(OK, "Inventory refresh successful"), new Inventory(owned));
    }

    /** Uses up an owned purchase, so that it can be bought again. */
    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        log("consume " + purchase.getSku());
        if (disposed)
            listener.onConsumeFinished(purchase, new BillingResult(HELPER_DISPOSED, "Billing helper disposed"));
        else if (owned.remove(purchase.getSku()) == null)
            listener.onConsumeFinished(purchase, new BillingResult(ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
        else
            listener.onConsumeFinished(purchase, new BillingResult(OK, "Successful consume of sku " + purchase.getSku()));
    }

    /** Ends the helper: a pending flow is dropped without an answer, and later calls fail. */
    public void dispose() {
        disposed = true;
        pendingListener = null;
        pendingSku = null;
    }
}
