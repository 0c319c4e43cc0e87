/*
 * Opens MainActivity on tab 1 through MainActivityTest.startOnTab and runs OptimizeFragment's
 * scan, checking the animated center icon, the step views over time and the final percentage. A
 * second case destroys the activity in the middle of a run and lets the pending delays elapse.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import com.zenrotra.ckmm.home.MainActivity;
import com.zenrotra.ckmm.home.MainActivityTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OptimizeFragmentTest {

    @Test
    public void scanRunsFourStepsWithAnimatedIcon() {
        OptimizeFragment fragment = MainActivityTest.startOnTab(1).optimizeFragment;
        assertEquals(View.INVISIBLE, fragment.scanLayout.getVisibility());

        fragment.scanButton.performClick();
        // During the scan the center icon's background is a running AnimationDrawable; at the end
        // it is replaced by a non-animated background.
        assertTrue(((AnimationDrawable) fragment.centerIcon.getBackground()).isRunning());
        assertEquals("扫描中...", fragment.statusText.getText().toString());
        assertEquals(View.GONE, fragment.scanButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.scanRipple.getVisibility());

        // Two seconds in, the first step is marked done and the second step's progress shows.
        idle(2000);
        assertEquals(View.VISIBLE, fragment.stepIcon1.getVisibility());
        assertEquals(View.VISIBLE, fragment.stepProgress2.getVisibility());

        idle(6000);
        String text = fragment.statusText.getText().toString();
        // The regex accepts 1x, 2x or exactly 30, so the reported gain must lie in 10..30.
        assertTrue(text, text.matches("WiFi信号优化(1\\d|2\\d|30)%"));
        assertEquals(View.VISIBLE, fragment.scanButton.getVisibility());
        assertEquals("一键优化", fragment.scanButton.getText().toString());
        assertEquals(View.GONE, fragment.scanRipple.getVisibility());
        assertFalse(fragment.centerIcon.getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void leavingDuringARunDropsItsSteps() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().tabLayout.getChildAt(1).performClick();
        // Lets the tab switch settle so optimizeFragment is in place before the click.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().optimizeFragment.scanButton.performClick();
        controller.pause().stop().destroy();
        // No assertion follows: the case passes only if the delayed steps raise nothing after
        // their host is destroyed.
        idle(8000);
    }

    private static void idle(long millis) { // in steps, so chained delays fire
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
