package com.evtavo.likescounter.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the in-app billing service. Setup succeeds; the inventory reports the store's
 * catalogue and the purchases owned, kept in the app's private storage. A purchase answers unpaid
 * unless a test's own call has set paymentGoesThrough. The key is neither kept nor checked.
 */
public class BillingHelper {
    static final Map<String, String> CATALOGUE = Collections.singletonMap("full_app1", "0,99 \u20ac");
    /** Set by a test's own call alone: the store then takes the payment. */
    public static boolean paymentGoesThrough;
    private final SharedPreferences owned;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public BillingHelper(Context context, String base64PublicKey) {
        owned = context.getSharedPreferences("billing_purchases", Context.MODE_PRIVATE);
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful"));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, InventoryListener listener) {
        Inventory inventory = new Inventory();
        for (Map.Entry<String, ?> purchase : owned.getAll().entrySet()) {
            inventory.purchases.put(purchase.getKey(),
                    new Purchase(purchase.getKey(), (String) purchase.getValue()));
        }
        if (querySkuDetails) {
            for (String sku : moreSkus) {
                if (CATALOGUE.containsKey(sku)) {
                    inventory.skuDetails.put(sku, new SkuDetails(CATALOGUE.get(sku)));
                }
            }
        }
        listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful"), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String payload) {
        if (!paymentGoesThrough) {
            listener.onPurchaseFinished(new BillingResult(1, "User canceled"), null);
            return;
        }
        owned.edit().putString(sku, payload).commit();
        listener.onPurchaseFinished(new BillingResult(0, "Success"), new Purchase(sku, payload));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
