/*
 * Hosts the Unity player as the activity's whole content view and connects it to the CMS ad
 * library and the InAppHelper billing helper. Android lifecycle calls and input events are
 * forwarded to the player. Ad and purchase requests run through the request methods
 * (IsBannerAvailable, ShowBanner, ShowInterstitial, BuyInApp and others), and every answer and
 * library callback goes back to Unity via UnitySendMessage as "#"-separated text. The fields
 * appStartFinished, startInterstitialID and onAdClosedAlreadyHandled decide whether start
 * interstitial events are treated as startup load and close results or shown at once. Ad display
 * is always moved onto the UI thread with runOnUiThread.
 */
package com.Evvetor.Love.Choices.Story.College.Episode;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.evbedex.IApp;
import com.evbedex.InAppHelper;
import com.kovacnicaCmsLibrary.CMSMain;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

/**
 * One instance serves as both the CMS listener (passed to CMSMain.resume) and the billing listener
 * (passed to InAppHelper.setListener), so all ad and purchase callbacks land in this class.
 */
public class UnityPlayerActivity extends Activity implements
        CMSMain.CMSMainInterface,
        InAppHelper.InAppHelperInterface
{

    /**
     * Set to "3" in onCreate; a case-insensitive match against it in takeoverADhiddenForActionID
     * or ShowExitInterstitial calls finish().
     */
    String exitID;
    /**
     * Starts as "4" and is replaced by whatever ID startInterstitialAvaiableForActionID receives;
     * the takeover callbacks compare against the current value.
     */
    String startInterstitialID = "4";
    /**
     * Cleared only by StartInterstitialBeforeSplashFinished.
     */
    boolean startInterstitialBeforeSplash = true;
    /**
     * Stays false until AppStartFinished runs. While false, start interstitial events are reported
     * to Unity as load, fail and close results; once true, an available start interstitial is
     * shown immediately.
     */
    boolean appStartFinished = false;
    /**
     * Written by ShowBanner, ShowInterstitial and ShowVideoReward, and read later by
     * videoRewardedForActionID.
     */
    String lastShownID;
    /**
     * Replaced by onNewIntent, so it always holds the extras of the most recent intent.
     */
    Bundle extras;
    /**
     * Layout na koji dodajemo banner
     * */
    private LinearLayout layout;
    /** Unity player context */
    protected UnityPlayer mUnityPlayer;


    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Must run before any content is set, because Android rejects window features requested
        // after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The player is created first because the banner layout below is added to it as a child
        // view.
        mUnityPlayer = new UnityPlayer(this);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Inicijalizacija layout-a
        layout = new LinearLayout(UnityPlayer.currentActivity);
        // Wrap-content size with top-centre gravity keeps the banner as a strip above the game
        // rather than covering it.
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layout.setLayoutParams(bannerLayoutParams);

        // Adding the layout inside the player view is what lets ShowBanner and HideBanner draw
        // banners over the running game.
        mUnityPlayer.addView(layout);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        DisableUnityLogMethod();

        exitID = "3";

        // The listener is registered before init, so any callback that init triggers, such as
        // onInAppLoad, already finds this activity.
        InAppHelper.getInstance(this).setListener(this);

        InAppHelper.getInstance(this).init();

        //Primamo ekstra promenljive
        extras = getIntent().getExtras();

        //CMS -------------------------------------------------------------
        Boolean cmsFromServer = getString(R.string.CMSfromServer).equalsIgnoreCase("YES");
        // Only the resource text "YES", in any letter case, turns a flag on; any other value gives
        // false.
        Boolean crossPromotion = getString(R.string.crossPromotion).equalsIgnoreCase("YES");
        CMSMain.startCMS(cmsFromServer, crossPromotion);
        // Shows the CMS loading state right away. It is hidden later by the takeover or start
        // interstitial callbacks, or by CMSLoadingHidden.
        CMSMain.loadingStarted();

        // Immersive sticky flags exist only from API 19, so older devices keep the normal system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Enable immersive mode

            UiChangeListener();
        }

                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("99633A9B9397F32DA5BE37BA14786937")
                        .addTestDevice("0EAB152358A5F1232120F3EFB1A0841E")
                        .addTestDevice("20F7432278FFD0F9AB5E78B6CB211BAB")
                        .addTestDevice("95C3C1E186DF0F9500274EB91FE3A7E7")
                        .addTestDevice("7E4B7D82F48244F9C2BCB4C588C031CF")
                        .addTestDevice("B2F714811B11FEA5144FF60BC8F4D8BA")
                        .addTestDevice("53FF8377EE7EA2FF9491AD13AA1B685E")
                        .addTestDevice("C6998A1ACB135552A7B11590C6F89142")
                        .addTestDevice("73E7A1A1708E4344079B34BBC60FE039")
                        .addTestDevice("9A0A4BFF5E63B3A117F835057F3778DE")
                        .addTestDevice("DD56A0F0E8E53A98889BDA7C405FFCFC")
                        .addTestDevice("14C9A71B00E3EFBF78C393752C4E6258")

                        .build();

        //CMS -------------------------------------------------------------

        AdSettings.addTestDevice("7192f3a49f7e6315bb94640354ec07f4");
    }

    /**
     * Sends the DisableLog message to the Unity object named GlobalVariables, with an empty
     * payload.
     */
    void DisableUnityLogMethod()
    {
        UnityPlayer.UnitySendMessage("GlobalVariables", "DisableLog", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // InAppHelper gets the result first; the default Activity handling runs only when it
        // returns false.
        if (!InAppHelper.getInstance(this).onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Installs a listener but sets no flags itself, so the immersive flags are applied only after
     * the system UI visibility changes.
     */
    public void UiChangeListener()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Enable immersive mode
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // This fires when the fullscreen bit is cleared, for example after the
                            // user swipes the bars into view. It re-applies hide-navigation,
                            // fullscreen and immersive-sticky so the bars hide again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    decorView
                                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only this field is updated. getIntent() keeps returning the launching intent, so new
        // extras are reachable only through extras.
        extras = intent.getExtras();
    }

    //Kod se poziva prilikom otvaranja aplikacije
    @Override protected void onStart()
    {
        super.onStart();
    }

    @Override protected void onStop()
    {
        super.onStop();
    }

    //Kod se poziva prilikom zatvaranja aplikacije, ali moze i da se izvrsi promenom konfiguracije
    @Override protected void onDestroy ()
    {
        // The player is shut down first, then the billing helper is released, and only then does
        // the platform teardown run.
        mUnityPlayer.quit();
        InAppHelper.getInstance(this).destroy();
        super.onDestroy();
    }

    //Kod se poziva prilikom smanjnja aplikacije
    @Override protected void onPause()
    {
        super.onPause();
        // The CMS pauses before the player, and onResume reverses the order, so the game resumes
        // after the CMS.
        CMSMain.pause(this);
        mUnityPlayer.pause();
    }

    //Kod se poziva prilikom ponovnog otvaranja aplikacije
    @Override protected void onResume()
    {
        super.onResume();
        // The activity is passed twice, as the context and as the CMS listener for the callbacks
        // below.
        CMSMain.resume(this, this);

        mUnityPlayer.resume();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player. Other key events take the normal
        // dispatch path and reach onKeyDown or onKeyUp, which inject them as well.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Returns the player's result, so a key the player does not consume falls back to default
        // handling.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        // All touch and generic motion input is handed to the player without filtering.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    //------- CMS --------------------------------------------------------------
    @Override
    public void cmsStarted() {

    }

    @Override
    public void optionsReady() {
        // Tells the Unity CMS object that options are loaded, always with the payload "true".
        UnityPlayer.UnitySendMessage("WebelinxCMS", "OnCMSReady", "true");

    }

    @Override
    public void takeoverADdisplayedForActionID(String ID) {

        // With the defaults, displaying ID "4" before AppStartFinished sends HandleOnAdClosed once
        // and sets the flag, then hides loading. A later "4" display skips the close message but
        // still hides loading.
        if (startInterstitialID.equalsIgnoreCase(ID)) {
            if (!appStartFinished && !onAdClosedAlreadyHandled) {

                // Set before sending, so takeoverADhiddenForActionID does not repeat the close
                // message for the same ad.
                onAdClosedAlreadyHandled = true;
                UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdClosed", "");
            }
            CMSMain.loadingHidden();
            UnityPlayer.UnitySendMessage("WebelinxCMS", "HideFakeLoadingCallback", "");
        }
        // Checked on its own, apart from the start interstitial branch, so ID "10000" always
        // reports OnStartInterstitialShown.
        if (ID.equalsIgnoreCase("10000")) {
            //Stvarni start interstitial je prikazan
            UnityPlayer.UnitySendMessage("WebelinxCMS", "OnStartInterstitialShown", "S");
        }

    }

    //Takeover ad disapeared
    @Override
    public void takeoverADhiddenForActionID(String ID) {

        // Loading is hidden for every ID before the exit and start checks.
        UnityPlayer.UnitySendMessage("WebelinxCMS", "HideFakeLoadingCallback", "");
        // The exit ID wins. When an exit ad is hidden the activity finishes, and no start
        // interstitial handling runs for that ID.
        if (ID.equalsIgnoreCase(exitID)) {
            //Kada sklonimo exit interstitial zatvara se aplikacija
            finish();
        } else if (startInterstitialID.equalsIgnoreCase(ID)
                && !appStartFinished
                && !onAdClosedAlreadyHandled) {

            // Reached only when the display callback did not already send the close message. The
            // flag is not set here, so this path can repeat.
            UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdClosed", "");
        }
        if (ID.equalsIgnoreCase("10000")) {
            //Stvarni start interstitial je zatvoren
            UnityPlayer.UnitySendMessage("WebelinxCMS", "OnStartInterstitialClosed", "C");
        }
    }

    @Override
    public void nativeAvaiableForActionID(String ID) {

    }

    @Override
    public void nativeUnavaiableForActionID(String ID) {

    }

    @Override
    public void bannerAvaiableForActionID(String ID) {
        // The payload joins state and ID, for example "Available#7".
        UnityPlayer.UnitySendMessage("WebelinxCMS", "OnBannerAvailability", "Available#" + ID);
    }

    @Override
    public void bannerUnavaibleForActionID(String ID) {
        UnityPlayer.UnitySendMessage("WebelinxCMS", "OnBannerAvailability", "Unavailable#" + ID);
    }

    @Override
    public void startInterstitialAvaiableForActionID(String ID) {

        // Stored before branching, so later takeover callbacks compare against the ID the CMS just
        // reported.
        startInterstitialID = ID;
        if (!appStartFinished) {
            UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdLoaded", ID);
        } else {
            //Imamo slucaj da je na ekranu Loding i u tom slucaju zelimo da prikazemo
            //Start Interstitial ili sledeci u nizu
            ShowStartInterstitial(ID);
        }

    }

    @Override
    public void startInterstitialUnavaiableForActionID(String ID) {
        // The same split as above: during startup Unity gets a failure, afterwards only the
        // loading state is cleared.
        if (!appStartFinished) {
            UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdFailedToLoad", "");
        } else {
            CMSMain.loadingHidden();
            UnityPlayer.UnitySendMessage("WebelinxCMS", "HideFakeLoadingCallback", "");
        }
    }

    @Override
    public void videoRewardedAvaiableForActionID(String ID) {

    }

    @Override
    public void videoRewardedUnavaiableForActionID(String ID) {

    }

    /**
     * Reports lastShownID, the ID last passed to ShowBanner, ShowInterstitial or ShowVideoReward,
     * not the ID given to this callback.
     */
    @Override
    public void videoRewardedForActionID(String ID) {
        UnityPlayer.UnitySendMessage("WebelinxCMS", "VideoRewardStatus", "Reward#" + lastShownID);
    }

    @Override
    public void nativeDidClick(String ID) {

    }
    //------- CMS --------------------------------------------------------------

    public void IsBannerAvailable(String ID)
    {

        // Unlike the interstitial and video checks, this reply is "Ready" or "NotReady" with no ID
        // attached.
        if (CMSMain.isADreadyForActionID(this, ID))
        {
            UnityPlayer.UnitySendMessage("WebelinxCMS","BannerStatus", "Ready");
        }
        else
        {
            UnityPlayer.UnitySendMessage("WebelinxCMS","BannerStatus", "NotReady");
        }
    }

    public void ShowBanner(final String ID)
    {
        // Recorded before the UI thread work, so lastShownID changes even if no banner view is
        // returned.
        lastShownID = ID;
        Log.d("BANNER","Banner ID: " + lastShownID);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup bannerView = CMSMain.bannerViewForActionID(UnityPlayerActivity.this, ID);
                if (bannerView != null)
                {
                    // Any previous banner is removed first, so the layout holds at most one
                    // banner.
                    layout.removeAllViews();
                    layout.addView(bannerView);
                    // Posted to the banner view, so the height is read on a later UI loop turn
                    // instead of right after addView.
                    bannerView.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("BANNER","Prikazan je banner sa visinom " + String.valueOf(layout.getHeight()));
                            // The payload carries the layout height in pixels, for example
                            // "Visible#150" for a 150-pixel banner.
                            UnityPlayer.UnitySendMessage("WebelinxCMS","OnBannerShown", "Visible#"+String.valueOf(layout.getHeight()));
                        }
                    });
                }
                else
                {
                    // A null banner view sends the same "NotReady" status as IsBannerAvailable.
                    UnityPlayer.UnitySendMessage("WebelinxCMS","BannerStatus", "NotReady");
                }
            }
        });
    }

    public void HideBanner()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the banner children are removed; the empty layout stays attached so
                // ShowBanner can reuse it.
                layout.removeAllViews();
            }
        });
    }

    public void IsInterstitialAvailable(String ID)
    {
        if (CMSMain.isADreadyForActionID(this, ID))
        {
            // The reply carries the ID, for example "Ready#5", so Unity can match answers to
            // requests.
            UnityPlayer.UnitySendMessage("WebelinxCMS","InterstitialStatus", "Ready#" + ID);
        }
        else
        {
            UnityPlayer.UnitySendMessage("WebelinxCMS","InterstitialStatus", "NotReady#" + ID);
        }
    }

    public void ShowInterstitial(final String ID)
    {
        lastShownID = ID;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success sends a ShowMessage text; failure sends the same status as
                // IsInterstitialAvailable.
                if (CMSMain.showInterstitialForActionID(UnityPlayerActivity.this, ID))
                {
                    UnityPlayer.UnitySendMessage("WebelinxCMS","ShowMessage", "Prikazan je interstitial sa ID-jem " + ID);
                }
                else
                {
                    UnityPlayer.UnitySendMessage("WebelinxCMS","InterstitialStatus", "NotReady#" + ID);
                }
            }
        });
    }

    public void IsVideoRewardAvailable(String ID)
    {
        if (CMSMain.isADreadyForActionID(this, ID))
        {
            UnityPlayer.UnitySendMessage("WebelinxCMS","VideoRewardStatus", "Ready#" + ID);
        }
        else
        {
            UnityPlayer.UnitySendMessage("WebelinxCMS","VideoRewardStatus", "NotReady#" + ID);
        }
    }

    public void ShowVideoReward(final String ID)
    {
        // Recorded so that videoRewardedForActionID can report this ID when the reward arrives.
        lastShownID = ID;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CMSMain.showVideoRewardlForActionID(UnityPlayerActivity.this, ID))
                {
                    UnityPlayer.UnitySendMessage("WebelinxCMS","ShowMessage", "Prikazan je VideoReward sa ID-jem " + ID);
                }
                else
                {
                    UnityPlayer.UnitySendMessage("WebelinxCMS","VideoRewardStatus", "NotReady#" + ID);
                }
            }
        });
    }

    public void IsADreadyForActionForID(String ID)
    {
        // The same check as the other availability methods, but replies under the general status
        // name "ADstatus".
        if (CMSMain.isADreadyForActionID(this, ID))
        {
            UnityPlayer.UnitySendMessage("WebelinxCMS","ADstatus", "Ready#" + ID);
        }
        else
        {
            UnityPlayer.UnitySendMessage("WebelinxCMS","ADstatus", "NotReady#" + ID);
        }
    }

    public void getValueFromServer(String optionID, String fieldID)
    {
        String value = CMSMain.valueOfFieldForOptionID(this, optionID, fieldID);
        // Java string concatenation turns a null value into "null", so a missing field arrives as
        // "null#opt#field".
        UnityPlayer.UnitySendMessage("WebelinxCMS","ReturnedValueFromServer", value + "#" + optionID + "#" + fieldID);
    }

    public void ShowStartInterstitial(final String ID)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CMSMain.showStartInterstitialForActionID(UnityPlayerActivity.this, ID))
                {
                    UnityPlayer.UnitySendMessage("WebelinxCMS","ShowMessage", "Prikazan je start interstitial sa ID-jem " + ID);
                }
                else
                {
                    // During startup a start interstitial that fails to show is treated as closed:
                    // loading is hidden and Unity gets HandleOnAdClosed. onAdClosedAlreadyHandled
                    // is not set here.
                    if (!appStartFinished)
                    {
                        CMSLoadingHidden();
                        UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdClosed", "");
                    }
                    UnityPlayer.UnitySendMessage("WebelinxCMS","InterstitialStatus", "NotReady#" + ID);
                }
            }
        });
    }

    void AppStartFinished()
    {
        // Sets the state once; nothing in this class sets it back to false.
        appStartFinished = true;
    }

    public void ShowExitInterstitial(final String ID)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the ad shows, the app closes later, after takeoverADhiddenForActionID sees
                // the exit ID.
                if (CMSMain.showExitInterstitialForActionID(UnityPlayerActivity.this, ID))
                {
                    UnityPlayer.UnitySendMessage("WebelinxCMS","ShowMessage", "Prikazan je interstitial sa ID-jem " + ID);
                }
                else
                {
                    UnityPlayer.UnitySendMessage("WebelinxCMS","InterstitialStatus", "NotReady#" + ID);
                    // When the ad cannot show, a matching exit ID closes the activity at once, so
                    // leaving does not depend on ad availability.
                    if (ID.equalsIgnoreCase(exitID))
                    {
                        finish();
                    }
                }
            }
        });
    }

    void StartInterstitialBeforeSplashFinished()
    {
        startInterstitialBeforeSplash = false;
    }

    void CMSLoadingStarted()
    {
        // Passes straight through to the CMS, which lets the loading state be started again after
        // onCreate.
        CMSMain.loadingStarted();
    }

    void CMSLoadingHidden()
    {
        CMSMain.loadingHidden();
    }


    void SendNotification(String seconds, String tittle, String message, int ID)
    {

    }

    void CancelNotification(int ID)
    {

    }

    public void RemoveAds()
    {
        // Delegates entirely to the CMS. Banners already in the layout are not removed here.
        CMSMain.removeADS();
    }

    /**
     * Becomes true at most once, in takeoverADdisplayedForActionID, and is never reset. After
     * that, the display path sends HandleOnAdClosed no more than once per activity instance.
     */
    boolean onAdClosedAlreadyHandled = false;

    //------- InApps --------------------------------------------------------------
    @Override
    public void onInAppLoad(boolean canBuy, int status) {
        Log.d("InAppLoad", "" + status);

        if (canBuy) {
            // The payload is "1#status" when purchases are possible and "0#status" when they are
            // not, with the status number appended.
            UnityPlayer.UnitySendMessage("WebelinxAndroidInApps", "OnInAppLoad", "1" + "#" + String.valueOf(status));
        } else {
            // obavestiti unity da su in-app kupovine ugasene
            UnityPlayer.UnitySendMessage("WebelinxAndroidInApps", "OnInAppLoad", "0" + "#" + String.valueOf(status));
        }
    }

    @Override
    public void onQueryInventory(ArrayList<IApp> inAppArrayList, int status) {

        try {
            Log.d("InAppQuery", "" + status);
            if (InAppHelper.getInstance(this).getInAppsList() != null)
            {
                String messageUnity = "";

                // The loop length comes from the helper's list while the items are read from
                // inAppArrayList.
                for (int i = 0; i < InAppHelper.getInstance(this).getInAppsList().size(); i++)
                {
                    // Each entry is sku#price#owned. Entries are joined by "!" with none after the
                    // last, for example "a#0.99#false!b#1.99#true".
                    messageUnity += inAppArrayList.get(i).getSku() +
                            "#" +
                            inAppArrayList.get(i).getPrice()+
                            "#" +
                            String.valueOf(inAppArrayList.get(i).isOwned());

                    if (i<InAppHelper.getInstance(this).getInAppsList().size()-1) {
                        messageUnity += "!";
                    }
                }
                Log.d("InAppInventory", messageUnity);
                UnityPlayer.UnitySendMessage("WebelinxAndroidInApps", "PriceForAllInApps", messageUnity);
            }
        }
        catch (Exception e)    {
            Log.d("UNITY", "ON QUERY INVENTORY FAIL DUE TO EXCEPTION");
        }

    }

    @Override
    public void onPurchaseInApp(String sku, int status) {
        Log.d("InAppBuy", "" + status);
        // Purchase results with a null SKU are logged but not forwarded to Unity.
        if (sku != null) {
            UnityPlayer.UnitySendMessage("WebelinxAndroidInApps", "InAppBought", sku + "#" + String.valueOf(status));
        }
    }

    public void BuyInApp(String sku) {

        // When billing is unavailable the request is dropped silently, and Unity gets no message.
        if (InAppHelper.getInstance(this).canBuy()) {
            InAppHelper.getInstance(this).buyInApp(sku);
        }
    }

    //------- InApps --------------------------------------------------------------
}
