/*
 * Stand-in for the ad/CMS library, an ad service that is not rebuilt here. Its ads are the action
 * IDs that cms.properties lists, its options the values that file gives. Showing an ad reports it
 * shown and hidden at once; a banner is a plain solid view.
 */
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

public class CMSMain {

    public interface CMSMainInterface {
        void cmsStarted();
        void optionsReady();
        void takeoverADdisplayedForActionID(String ID);
        void takeoverADhiddenForActionID(String ID);
        void nativeAvaiableForActionID(String ID);
        void nativeUnavaiableForActionID(String ID);
        void bannerAvaiableForActionID(String ID);
        void bannerUnavaibleForActionID(String ID);
        void startInterstitialAvaiableForActionID(String ID);
        void startInterstitialUnavaiableForActionID(String ID);
        void videoRewardedAvaiableForActionID(String ID);
        void videoRewardedUnavaiableForActionID(String ID);
        void videoRewardedForActionID(String ID);
        void nativeDidClick(String ID);
    }

    private static final Properties data = new Properties();
    public static boolean fromServer, crossPromotion;
    static boolean loading, adsRemoved, startPending;
    static CMSMainInterface listener;

    public static void startCMS(boolean cmsFromServer, boolean crossPromotionOn) {
        fromServer = cmsFromServer;
        crossPromotion = crossPromotionOn;
        data.clear();
        try (InputStream in = CMSMain.class.getResourceAsStream("/cms.properties")) {
            data.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        adsRemoved = false;
        startPending = true;
    }

    public static void loadingStarted() {
        loading = true;
    }

    public static void loadingHidden() {
        loading = false;
    }

    public static void pause(Activity pausedActivity) {
    }

    public static void resume(Activity resumedActivity, CMSMainInterface cmsListener) {
        listener = cmsListener;
        if (!startPending) return;
        startPending = false;
        listener.cmsStarted();
        listener.optionsReady();
        if (loading) {
            String startID = data.getProperty("start");
            if (startID != null) {
                listener.startInterstitialAvaiableForActionID(startID);
            } else {
                listener.startInterstitialUnavaiableForActionID("");
            }
        }
    }

    public static boolean isADreadyForActionID(Context context, String ID) {
        return !adsRemoved && Arrays.asList(data.getProperty("ads", "").split(",")).contains(ID);
    }

    public static ViewGroup bannerViewForActionID(Activity owner, String ID) {
        if (!isADreadyForActionID(owner, ID)) return null;
        float density = owner.getResources().getDisplayMetrics().density;
        FrameLayout banner = new FrameLayout(owner);
        banner.setBackgroundColor(0xFF1565C0);
        banner.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        return banner;
    }

    public static boolean showInterstitialForActionID(Activity owner, String ID) {
        return showTakeover(owner, ID, false);
    }

    public static boolean showStartInterstitialForActionID(Activity owner, String ID) {
        return showTakeover(owner, ID, false);
    }

    public static boolean showExitInterstitialForActionID(Activity owner, String ID) {
        return showTakeover(owner, ID, false);
    }

    public static boolean showVideoRewardlForActionID(Activity owner, String ID) {
        return showTakeover(owner, ID, true);
    }

    private static boolean showTakeover(Activity owner, String ID, boolean rewarded) {
        if (!isADreadyForActionID(owner, ID)) return false;
        listener.takeoverADdisplayedForActionID(ID);
        if (rewarded) listener.videoRewardedForActionID(ID);
        listener.takeoverADhiddenForActionID(ID);
        return true;
    }

    public static String valueOfFieldForOptionID(Context context, String optionID, String fieldID) {
        return data.getProperty("option." + optionID + "." + fieldID);
    }

    public static void removeADS() {
        adsRemoved = true;
    }
}
