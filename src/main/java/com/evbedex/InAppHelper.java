/*
 * Loads the app's products with their prices and ownership from the billing service and buys them,
 * reporting each step to one listener with the store's status code. The helper is a singleton tied
 * to the first activity that asks for it. setListener must come before init, which calls the
 * listener and, when billing is supported, fills inAppsList. buyInApp opens the store's purchase
 * screen, and the activity must pass that screen's result to onActivityResult, which marks the
 * bought item owned. destroy clears the singleton so a relaunched activity gets a new helper.
 */
package com.evbedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's in-app purchases through Google Play's in-app billing: loads the products that the
 * app lists in its resources, with their prices and ownership, and buys them. Statuses are the
 * store's billing response codes.
 */
public class InAppHelper {

    public interface InAppHelperInterface {
        void onInAppLoad(boolean canBuy, int status);
        void onQueryInventory(ArrayList<IApp> inAppArrayList, int status);
        void onPurchaseInApp(String sku, int status);
    }

    /** The request code with which the store's purchase screen is started. */
    public static final int PURCHASE_REQUEST_CODE = 10001;

    private static InAppHelper instance;

    private final Activity activity;
    private InAppHelperInterface listener;
    private InAppBillingService service;
    private boolean billingSupported;
    private ArrayList<IApp> inAppsList;
    private String purchasingSku;

    private InAppHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Later calls ignore context and return the first activity's helper until destroy. A context
     * that is not an Activity makes the cast throw ClassCastException.
     */
    public static InAppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new InAppHelper((Activity) context);
        }
        return instance;
    }

    public void setListener(InAppHelperInterface listener) {
        this.listener = listener;
    }

    public void init() {
        service = new InAppBillingService(activity);
        int status = service.isBillingSupported();
        // Any status but OK leaves canBuy false, so no inventory is loaded, though the listener
        // still gets the status.
        billingSupported = status == InAppBillingService.BILLING_RESPONSE_RESULT_OK;
        listener.onInAppLoad(canBuy(), status);
        if (canBuy()) {
            queryInventory();
        }
    }

    private void queryInventory() {
        List<String> skus = Arrays.asList(activity.getResources().getStringArray(R.array.inapp_skus));
        // LinkedHashMap keeps the order in which getSkuDetails puts prices, and inAppsList follows
        // that order. A SKU that is given no price gets no entry.
        Map<String, String> prices = new LinkedHashMap<>();
        int status = service.getSkuDetails(skus, prices);
        List<String> owned = service.getPurchases();
        inAppsList = new ArrayList<>();
        for (Map.Entry<String, String> product : prices.entrySet()) {
            inAppsList.add(new IApp(product.getKey(), product.getValue(), owned.contains(product.getKey())));
        }
        listener.onQueryInventory(inAppsList, status);
    }

    public ArrayList<IApp> getInAppsList() {
        return inAppsList;
    }

    public boolean canBuy() {
        return service != null && billingSupported;
    }

    public void buyInApp(String sku) {
        // Only the latest SKU is kept, so a result is matched to the last buyInApp call.
        purchasingSku = sku;
        activity.startActivityForResult(service.getBuyIntent(sku), PURCHASE_REQUEST_CODE);
    }

    /** Takes the purchase screen's result; returns false for any other request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST_CODE) {
            return false;
        }
        // A null intent, or one without RESPONSE_CODE, counts as cancelled by the user.
        int status = data == null
                ? InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED
                : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.BILLING_RESPONSE_RESULT_USER_CANCELED);
        // Example: RESPONSE_CODE 0 after buyInApp("no_ads") marks the no_ads entry owned and
        // reports ("no_ads", 0); any other status changes no ownership.
        if (status == InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            for (IApp inApp : inAppsList) {
                if (inApp.getSku().equals(purchasingSku)) {
                    inApp.owned = true;
                }
            }
        }
        listener.onPurchaseInApp(purchasingSku, status);
        return true;
    }

    /** Disconnects from the store; the next getInstance gives a new helper. */
    public void destroy() {
        // With service null, canBuy turns false even for callers that still hold this helper.
        service = null;
        instance = null;
    }
}
