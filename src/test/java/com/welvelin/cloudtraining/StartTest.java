/*
 * Walks the real start-up path. It launches the manifest's launcher activity, then each activity
 * the current screen starts, until a screen starts none within its wait. On each pass it runs the
 * requested services, sleeps, and moves the main looper ahead by the real time that passed, so
 * delayed posts and server replies line up.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start as Android starts it: the launcher activity the manifest names, in the real
 * CloudTrainingApplication, against the stand-in API server. Prints each screen it reaches (its class
 * and the texts on it) until the app starts no other. The README's start: mvn -B test -Dtest=StartTest
 */
public class StartTest extends StandinTest {

    @Test
    public void startReachesTheHomeTabsAfterTheKeyHandshake() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null if the manifest names no launcher; the loop then never runs and the list assertion
        // fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> screens = new ArrayList<>();
        while (intent != null) {
            // The class comes from the intent's component name, so any activity the app starts can
            // be launched without naming it here.
            Activity screen = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // the app's clock keeps pace with the real one while it waits for the server
            intent = null;
            long begin = System.currentTimeMillis(), last = begin;
            // The first screen gets 15 s to move on and later ones get 3 s. For example,
            // HomeTabActivity, which starts nothing, ends the walk after about 3 s of waiting.
            while (intent == null && last - begin < (screens.isEmpty() ? 15000 : 3000)) {
                // getNextStartedService consumes each request, so a new service instance is built
                // once for each start call.
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    // the services the app starts run, as on Android
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                }
                Thread.sleep(50);
                long now = System.currentTimeMillis();
                // Moves ahead by the real time elapsed, at least the 50 ms slept, so a post
                // delayed by 2 s runs after about 2 s of waiting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
                last = now;
                // Only one started activity is taken per screen; a second one stays queued and is
                // read on the next screen's first pass.
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("== " + screen.getClass().getName() + "\n" + texts(screen));
            screens.add(screen.getClass().getSimpleName());
        }
        // The exact order and length are checked, so an extra screen also fails.
        assertEquals(Arrays.asList("StartActivity", "HomeTabActivity"), screens);
        assertTrue("the server took this install's key", CloudTrainingApplication.secInitFinish);
    }
}
