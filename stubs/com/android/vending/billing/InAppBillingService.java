/*
 * Stand-in for Google Play's in-app billing service, which can't be had here. Billing is
 * supported; it sells the SKUs that billing.properties prices; nothing is owned; and its purchase
 * screen, PurchaseActivity, takes no payment.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class InAppBillingService {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PRODUCT_ID = "productId";

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public int isBillingSupported() {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** Puts the price of each given SKU that the store sells into prices. */
    public int getSkuDetails(List<String> skus, Map<String, String> prices) {
        for (String sku : skus) {
            String price = priceOf(sku);
            if (price != null) prices.put(sku, price);
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** The SKUs that the user owns. */
    public List<String> getPurchases() {
        return new ArrayList<>();
    }

    public Intent getBuyIntent(String sku) {
        return new Intent(context, PurchaseActivity.class).putExtra(PRODUCT_ID, sku);
    }

    private static final Properties prices = new Properties();

    static {
        try (InputStream in = InAppBillingService.class.getResourceAsStream("/billing.properties")) {
            prices.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String priceOf(String sku) {
        return prices.getProperty(sku);
    }
}
