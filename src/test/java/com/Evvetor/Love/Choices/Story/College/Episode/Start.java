package com.Evvetor.Love.Choices.Story.College.Episode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: starts the app as Android would, under Robolectric. It launches the
 * activity of the manifest's launcher intent, pauses, resumes and destroys it, and prints each
 * line that the Unity stand-in logs. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> app = Robolectric.buildActivity(launcher, launch).setup();
        app.pause().resume().pause().stop().destroy();
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(line.msg);
        }
    }
}
