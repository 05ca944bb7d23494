package com.evbedex;

/** One in-app product: its SKU, its price as the store shows it, and whether the user owns it. */
public class IApp {
    private final String sku;
    private final String price;
    boolean owned;

    IApp(String sku, String price, boolean owned) {
        this.sku = sku;
        this.price = price;
        this.owned = owned;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public boolean isOwned() {
        return owned;
    }
}
