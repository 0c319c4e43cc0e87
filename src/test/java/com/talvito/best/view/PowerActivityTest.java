/*
 * Presses PowerActivity's scan button and follows its steps on the main looper to the final score.
 * Along the way it checks that the progress layout is hidden at rest, that the ripple shows only
 * while scanning, and how the radar state changes.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerActivityTest {

    @Test
    public void scanButtonRunsFourStepsThenShowsScore() {
        PowerActivity activity = Robolectric.buildActivity(PowerActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.progressLayout.getVisibility());
        assertEquals(View.GONE, activity.scanRipple.getVisibility());

        activity.scanButton.performClick();
        assertEquals("扫描中...", activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.scanButton.getVisibility());
        assertEquals(View.VISIBLE, activity.scanRipple.getVisibility());
        assertTrue(activity.radarView.scanning);

        // One second in, the first step's icon and the second step's label are visible.
        idle(1000);
        assertEquals(View.VISIBLE, activity.stepIcon1.getVisibility());
        assertEquals(View.VISIBLE, activity.stepLabel2.getVisibility());

        // Six more seconds end the run: the radar stops with a score in 70..92, the ripple hides
        // and the button comes back.
        idle(6000);
        assertEquals("降温成功", activity.statusText.getText().toString());
        assertFalse(activity.radarView.scanning);
        assertTrue(activity.radarView.score >= 70 && activity.radarView.score <= 92);
        assertEquals(View.VISIBLE, activity.scanButton.getVisibility());
        assertEquals(View.GONE, activity.scanRipple.getVisibility());
        assertNotNull(activity.centerIcon.getBackground());
    }

    private static void idle(long millis) { // in steps, so chained delays fire
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
