/*
 * Opens SafeResultActivity, lets its animation settle for one second, and checks that the radar
 * shows a fixed score of 98 with scanning off and that the top icon has a drawable. It then checks
 * that the back button finishes the screen.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeResultActivityTest {

    @Test
    public void showsFixedScoreAndBackCloses() {
        SafeResultActivity activity = Robolectric.buildActivity(SafeResultActivity.class).setup().get();
        idle(1000);
        // A zero delta is used because this score is a constant, unlike the random ranges in the
        // other scan screens.
        assertEquals(98f, activity.radarView.score, 0f);
        assertFalse(activity.radarView.scanning);
        assertNotNull(activity.iconTop.getDrawable());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    private static void idle(long millis) { // in steps, so chained delays fire
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
