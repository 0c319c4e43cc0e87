/*
 * Robolectric tests for the splash timing: SplashActivity waits about three seconds before
 * starting MainActivity and finishing. A SplashDelayTask measures its wait from construction, not
 * from run().
 */
package com.zenrotra.ckmm.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrotra.ckmm.home.MainActivity;

import app.splash.SplashDelayTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsAboutThreeSecondsThenStartsHome() throws Exception {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts immediately after setup.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Polls in 100 ms steps for up to 8 s of wall time, running the main looper each time so
        // the delayed start can fire.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 8000) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        // The start must not come before 3000 ms have passed.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void delayCountsFromWhenTheTaskWasMade() throws Exception {
        // The task is built with null, then 2 s pass before run(). A run() that returns within 1.5
        // s shows the elapsed wait counted toward the delay.
        SplashDelayTask task = new SplashDelayTask(null);
        Thread.sleep(2000);
        long start = System.currentTimeMillis();
        task.run();
        assertTrue(System.currentTimeMillis() - start < 1500);
    }
}
