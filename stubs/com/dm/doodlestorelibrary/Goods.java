/*
 * Stand-in for the store library's item base class, which no registry serves: an item with its
 * SKU, told by the store when a purchase of it succeeds.
 */
package com.dm.doodlestorelibrary;

import com.android.billingclient.api.Purchase;

public abstract class Goods {
    protected String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    public abstract void onPurchaseSuccess(Purchase purchase);
}
