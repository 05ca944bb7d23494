package com.Evvetor.Love.Choices.Story.College.Episode;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Launches the activity as Robolectric starts it before each test, and destroys it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedActivity {
    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The Unity player view, the activity's content. */
    UnityPlayer player() {
        return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The lines that the Unity stand-in logged: messages sent to Unity and calls to the player. */
    static List<String> unity() {
        return ShadowLog.getLogsForTag("Unity").stream().map(line -> line.msg).collect(Collectors.toList());
    }

    /** The Unity lines logged after the first {@code skip}. */
    static List<String> unityFrom(int skip) {
        List<String> lines = unity();
        return lines.subList(skip, lines.size());
    }
}
