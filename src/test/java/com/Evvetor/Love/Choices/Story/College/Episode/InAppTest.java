/*
 * Checks in-app purchases through the activity. Launch loads the products priced in
 * billing.properties. Buys go through the billing stub's purchase screen, whose answer is fed back
 * into the activity's onActivityResult. Paid results, results of other requests and a relaunch
 * after destroy are checked separately.
 */
package com.Evvetor.Love.Choices.Story.College.Episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PurchaseActivity;
import com.evbedex.InAppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class InAppTest extends LaunchedActivity {

    /** Buys the SKU and hands the store's purchase screen's own answer back to the activity. */
    private void buyThroughTheStore(String sku) {
        activity.BuyInApp(sku);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InAppHelper.PURCHASE_REQUEST_CODE, started.requestCode);
        // Creating the purchase screen runs its onCreate, which sets the result and finishes; that
        // result is then delivered to the activity as the answer to the started intent.
        Activity screen = Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @Test
    public void launchLoadsInAppsWithTheirPrices() {
        assertEquals(Arrays.asList("WebelinxAndroidInApps OnInAppLoad 1#0",
                "WebelinxAndroidInApps PriceForAllInApps no_ads#$0.99#false!gems_pack#$1.99#false"),
                unity().subList(1, 3));
    }

    @Test
    public void purchaseScreenAnswersCancelledOrUnavailable() {
        buyThroughTheStore("gems_pack");
        buyThroughTheStore("not_sold");
        // gems_pack is sold, so the screen answers cancelled (1); not_sold has no price, so it
        // answers unavailable (4).
        assertEquals(Arrays.asList("WebelinxAndroidInApps InAppBought gems_pack#1",
                "WebelinxAndroidInApps InAppBought not_sold#4"), unityFrom(unity().size() - 2));
        // Index 1 is gems_pack, which stays not owned after the cancelled buy.
        assertFalse(InAppHelper.getInstance(activity).getInAppsList().get(1).isOwned());
    }

    @Test
    public void paidResultMarksTheItemOwned() {
        activity.BuyInApp("no_ads");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The purchase screen never reports payment, so a successful answer with RESPONSE_CODE 0
        // is delivered by hand.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        assertEquals("WebelinxAndroidInApps InAppBought no_ads#0", unityFrom(unity().size() - 1).get(0));
        assertTrue(InAppHelper.getInstance(activity).getInAppsList().get(0).isOwned());
    }

    @Test
    public void resultOfAnotherRequestGoesToSuper() {
        int start = unity().size();
        // Request code 1 is not the purchase code, so the helper declines it, and the activity's
        // own handling logs nothing to Unity.
        assertFalse(InAppHelper.getInstance(activity).onActivityResult(1, Activity.RESULT_OK, null));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(start, unity().size());
    }

    @Test
    public void helperStartsAfreshAfterDestroy() {
        InAppHelper first = InAppHelper.getInstance(activity);
        // Destroying the activity is expected to destroy the helper, so the relaunched activity
        // gets a new helper that still starts the purchase screen.
        controller.pause().stop().destroy();
        launch();
        assertNotSame(first, InAppHelper.getInstance(activity));
        activity.BuyInApp("no_ads");
        assertEquals(InAppHelper.PURCHASE_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
