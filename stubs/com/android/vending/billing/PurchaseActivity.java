/*
 * Stand-in for Google Play's purchase screen, which can't be had here. It takes no payment: an
 * SKU that the store does not sell is answered as unavailable, any other as cancelled by the user.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sku = getIntent().getStringExtra(InAppBillingService.PRODUCT_ID);
        int status = InAppBillingService.priceOf(sku) == null
                ? InAppBillingService.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE
                : InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED;
        setResult(RESULT_CANCELED, new Intent().putExtra(InAppBillingService.RESPONSE_CODE, status));
        finish();
    }
}
