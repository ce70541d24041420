package com.evtavo.likescounter.billing;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the billing inventory: the purchases owned and the store listings asked for. */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();
    final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
