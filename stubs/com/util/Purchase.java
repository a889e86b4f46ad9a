package com.util;

/** Stand-in for the billing helper's purchase: the product that was paid for. */
public class Purchase {

    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
