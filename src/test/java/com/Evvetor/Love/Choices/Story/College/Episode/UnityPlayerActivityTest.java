/*
 * Checks the activity's launch setup, and that it forwards lifecycle, input and system UI changes
 * to the Unity player, using the lines that the stub player logs under "Unity". Launch is expected
 * to put one empty banner container into the player, send the first Unity messages, and start the
 * ad library with its test device.
 */
package com.Evvetor.Love.Choices.Story.College.Episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.kovacnicaCmsLibrary.CMSMain;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class UnityPlayerActivityTest extends LaunchedActivity {

    @Test
    public void launchShowsUnityWithEmptyBannerContainerAndStartsHelpers() {
        UnityPlayer player = player();
        // The player's only child is the banner container, which is empty until a banner is shown
        // and is pinned to the top centre.
        LinearLayout banner = (LinearLayout) player.getChildAt(0);
        assertEquals(1, player.getChildCount());
        assertEquals(0, banner.getChildCount());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The log-switch message is expected before the in-app load status.
        assertEquals(Arrays.asList("GlobalVariables DisableLog ", "WebelinxAndroidInApps OnInAppLoad 1#0"),
                unity().subList(0, 2));
        assertTrue(unity().contains("WebelinxCMS OnCMSReady true"));
        // The stub ad library records the startCMS arguments, so these lines check that CMS data
        // comes from the server with cross promotion off.
        assertTrue(CMSMain.fromServer);
        assertTrue(!CMSMain.crossPromotion);
        // The stub AdSettings keeps the ids passed to addTestDevice.
        assertTrue(AdSettings.testDevices.contains("7192f3a49f7e6315bb94640354ec07f4"));
    }

    @Test
    public void lifecycleReachesThePlayer() {
        int start = unity().size();
        // Each lifecycle step should reach the player in order: pause, resume, a configuration
        // change, loss of focus, then pause and quit as the activity is torn down. newIntent logs
        // nothing, but its extras become the activity's extras.
        controller.pause().resume();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);
        Intent intent = new Intent().putExtra("from", "notification");
        controller.newIntent(intent);
        assertEquals("notification", activity.extras.getString("from"));
        controller.pause().stop().destroy();
        List<String> lines = unityFrom(start);
        assertEquals(Arrays.asList("pause", "resume"), lines.subList(0, 2));
        assertTrue(lines.get(2).startsWith("configurationChanged "));
        assertEquals(Arrays.asList("windowFocusChanged false", "pause", "quit"), lines.subList(3, 6));
    }

    @Test
    public void keyTouchAndMotionEventsReachThePlayer() {
        int start = unity().size();
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor makes a key event for the characters "ab", which is an ACTION_MULTIPLE
        // event.
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0));
        List<String> lines = unityFrom(start);
        // Five events give five lines, so each key, touch and generic motion event reaches the
        // player exactly once.
        assertEquals(5, lines.size());
        assertTrue(lines.get(0).contains("ACTION_DOWN") && lines.get(1).contains("ACTION_UP"));
        assertTrue(lines.get(2).contains("ACTION_MULTIPLE"));
        assertTrue(lines.get(3).contains("ACTION_DOWN") && lines.get(4).contains("ACTION_SCROLL"));
    }

    @Test
    public void immersiveFlagsComeBackOnlyWhenFullscreenIsCleared() {
        View decor = activity.getWindow().getDecorView();
        // While the fullscreen flag is set, the activity is expected to leave the flags as they
        // are. Once that flag is cleared, as by 0, it puts back the six immersive flags listed
        // below.
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(0, decor.getSystemUiVisibility());
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                decor.getSystemUiVisibility());
    }
}
