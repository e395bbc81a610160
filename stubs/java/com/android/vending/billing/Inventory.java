package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the in-app billing helper's Inventory (see IabHelper): the purchases the user
 * owns, which here is none.
 */
public class Inventory {

    /**
     * Always empty, since nothing here adds to it.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    public List<String> getAllOwnedSkus() {
        List<String> skus = new ArrayList<>();
        for (Purchase purchase : purchases) {
            skus.add(purchase.getSku());
        }
        return skus;
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchases);
    }
}
