/*
 * Checks how the activity passes ad events between the ad library and Unity. Each test calls the
 * activity's Unity-facing methods and compares the "Unity" log lines written after a recorded
 * start index with the expected messages. The ad library here is the stub, whose ready action IDs
 * come from cms.properties, so the expected Ready and NotReady answers depend on that file.
 */
package com.Evvetor.Love.Choices.Story.College.Episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class CmsTest extends LaunchedActivity {

    @Test
    public void startInterstitialIsLoadedThenClosedOnceAndTheRealOneReported() {
        // Launch must already have announced the start interstitial with ID 4 as loaded.
        assertTrue(unity().contains("WebelinxCMS HandleOnAdLoaded 4"));
        // Recording the log size first lets unityFrom check only the lines that this step adds.
        int start = unity().size();
        activity.ShowStartInterstitial("4");
        assertEquals(1, Collections.frequency(unityFrom(start), "WebelinxCMS HandleOnAdClosed "));
        // Showing the start interstitial is expected to close it once but hide the fake loading
        // screen twice.
        assertEquals(2, Collections.frequency(unityFrom(start), "WebelinxCMS HideFakeLoadingCallback "));

        start = unity().size();
        activity.ShowInterstitial("10000");
        // A later interstitial call is expected to report the start interstitial as shown and
        // closed.
        assertTrue(unityFrom(start).containsAll(Arrays.asList(
                "WebelinxCMS OnStartInterstitialShown S", "WebelinxCMS OnStartInterstitialClosed C")));
    }

    @Test
    public void startInterstitialEventsBeforeAndAfterAppStart() {
        int start = unity().size();
        // ID 9 is not ready, so showing it gives a close and NotReady#9, and the unavailable event
        // gives a load failure.
        activity.ShowStartInterstitial("9");
        activity.startInterstitialUnavaiableForActionID("9");
        assertEquals(Arrays.asList("WebelinxCMS HandleOnAdClosed ", "WebelinxCMS InterstitialStatus NotReady#9",
                "WebelinxCMS HandleOnAdFailedToLoad "), unityFrom(start));

        // After AppStartFinished, the same events are expected to hide the fake loading screen
        // instead, and the available ID 5 is also shown and announced by ShowMessage.
        activity.AppStartFinished();
        start = unity().size();
        activity.startInterstitialAvaiableForActionID("5");
        activity.startInterstitialUnavaiableForActionID("5");
        assertEquals(Arrays.asList("WebelinxCMS HideFakeLoadingCallback ", "WebelinxCMS HideFakeLoadingCallback ",
                "WebelinxCMS ShowMessage Prikazan je start interstitial sa ID-jem 5",
                "WebelinxCMS HideFakeLoadingCallback "), unityFrom(start));
    }

    @Test
    public void bannerIsShownWithItsHeightAndHidden() {
        activity.bannerAvaiableForActionID("1");
        activity.bannerUnavaibleForActionID("9");
        activity.IsBannerAvailable("1");
        activity.ShowBanner("1");
        // The banner is expected to be added through the main looper, so the looper is idled
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner container is the player's first child, and the shown banner goes into it.
        LinearLayout container = (LinearLayout) player().getChildAt(0);
        assertEquals(1, container.getChildCount());
        // ID 9 is unavailable, so the container keeps its one child.
        activity.ShowBanner("9");
        assertEquals(1, container.getChildCount());
        // Reads the last five lines. The OnBannerShown line carries the container's measured
        // height, which is above zero because the stub's banner is 50 dp tall.
        assertEquals(Arrays.asList("WebelinxCMS OnBannerAvailability Available#1",
                "WebelinxCMS OnBannerAvailability Unavailable#9", "WebelinxCMS BannerStatus Ready",
                "WebelinxCMS OnBannerShown Visible#" + container.getHeight(), "WebelinxCMS BannerStatus NotReady"),
                unityFrom(unity().size() - 5));
        assertTrue(container.getHeight() > 0);
        activity.HideBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialAndVideoRewardAreShownOrNotReady() {
        int start = unity().size();
        activity.IsInterstitialAvailable("2");
        activity.ShowInterstitial("2");
        activity.ShowInterstitial("9");
        activity.IsVideoRewardAvailable("5");
        activity.ShowVideoReward("5");
        activity.IsADreadyForActionForID("9");
        // The stub shows a ready ad at once, so each show is followed by its hide-fake-loading and
        // ShowMessage lines; a rewarded video reports Reward with its ID before those lines.
        assertEquals(Arrays.asList("WebelinxCMS InterstitialStatus Ready#2",
                "WebelinxCMS HideFakeLoadingCallback ", "WebelinxCMS ShowMessage Prikazan je interstitial sa ID-jem 2",
                "WebelinxCMS InterstitialStatus NotReady#9", "WebelinxCMS VideoRewardStatus Ready#5",
                "WebelinxCMS VideoRewardStatus Reward#5", "WebelinxCMS HideFakeLoadingCallback ",
                "WebelinxCMS ShowMessage Prikazan je VideoReward sa ID-jem 5", "WebelinxCMS ADstatus NotReady#9"),
                unityFrom(start));
    }

    @Test
    public void showCallsFromUnitysThreadKeepTheirOwnIds() throws InterruptedException {
        int start = unity().size();
        // The calls run on a thread other than the main one, as calls from Unity would.
        Thread unityThread = new Thread(() -> {
            activity.ShowInterstitial("2");
            activity.ShowInterstitial("9");
            activity.ShowVideoReward("5");
            activity.ShowVideoReward("9");
            activity.ShowBanner("1");
            activity.ShowBanner("9");
        });
        unityThread.start();
        unityThread.join();
        // Joining the thread and then idling the main looper runs any work that the calls posted,
        // which is why the banner lines come last in the expected list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("WebelinxCMS HideFakeLoadingCallback ",
                "WebelinxCMS ShowMessage Prikazan je interstitial sa ID-jem 2", "WebelinxCMS InterstitialStatus NotReady#9",
                "WebelinxCMS VideoRewardStatus Reward#9", "WebelinxCMS HideFakeLoadingCallback ",
                "WebelinxCMS ShowMessage Prikazan je VideoReward sa ID-jem 5", "WebelinxCMS VideoRewardStatus NotReady#9",
                "WebelinxCMS BannerStatus NotReady",
                "WebelinxCMS OnBannerShown Visible#" + player().getChildAt(0).getHeight()), unityFrom(start));
    }

    @Test
    public void exitIdFinishesWithAnAd() {
        // ID 2 shows an interstitial without finishing, while ID 3 is expected to finish the
        // activity.
        activity.ShowExitInterstitial("2");
        assertFalse(activity.isFinishing());
        activity.ShowExitInterstitial("3");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsStopsAdsAndExitStillFinishes() {
        // After RemoveAds the stub reports no ID as ready, so ID 2 becomes NotReady, and exit ID 3
        // still finishes the activity even though its ad is NotReady.
        activity.IsADreadyForActionForID("3");
        activity.RemoveAds();
        activity.IsInterstitialAvailable("2");
        activity.ShowExitInterstitial("3");
        assertEquals(Arrays.asList("WebelinxCMS ADstatus Ready#3", "WebelinxCMS InterstitialStatus NotReady#2",
                "WebelinxCMS InterstitialStatus NotReady#3"), unityFrom(unity().size() - 3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void valueFromServerOrNull() {
        activity.getValueFromServer("settings", "level");
        activity.getValueFromServer("settings", "missing");
        // A missing option gives null from the ad library, which appears as the text null in the
        // message.
        assertEquals(Arrays.asList("WebelinxCMS ReturnedValueFromServer 7#settings#level",
                "WebelinxCMS ReturnedValueFromServer null#settings#missing"), unityFrom(unity().size() - 2));
    }
}
