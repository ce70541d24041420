package com.evtavo.likescounter.billing;

/** Stand-in for a store listing's details: its price. */
public class SkuDetails {
    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
