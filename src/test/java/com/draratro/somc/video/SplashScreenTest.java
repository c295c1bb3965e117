/*
 * Checks that the app's launcher activity plays its fade animation, finishes itself and starts the
 * video grid. The test finds that activity through the package manager's launch intent rather than
 * by naming it.
 */
package com.draratro.somc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void theLauncherAnimatesThenOpensTheGrid() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the class from the launch intent also checks that the manifest's launcher
        // entry is SplashScreen, since the cast on the next line would fail for any other
        // activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric's frames advance the clock, so the animations run within setup.
        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(splash.fadeAnimation.hasEnded());
        assertTrue(splash.isFinishing());
        assertEquals(VideoPlayer.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
