/*
 * Presses SignalStrengActivity's start button and follows the run. While the radar scans, the
 * button is disabled and relabelled. After fourteen seconds the status text reports the radar
 * score as a whole-number percentage.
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
public class SignalStrengActivityTest {

    @Test
    public void startRunsFiveStepsAndReportsTheScoreAsPercent() {
        SignalStrengActivity activity = Robolectric.buildActivity(SignalStrengActivity.class).setup().get();
        assertEquals("开始WiFi优化", activity.startButton.getText().toString());

        activity.startButton.performClick();
        assertEquals("优化中...", activity.startButton.getText().toString());
        assertFalse(activity.startButton.isEnabled());
        assertEquals("WiFi信号优化中...", activity.statusText.getText().toString());
        assertTrue(activity.radarView.scanning);

        // Two seconds in, the first signal icon is shown.
        idle(2000);
        assertEquals(View.VISIBLE, activity.signalIcon1.getVisibility());

        idle(12000);
        int score = (int) activity.radarView.score;
        // The score, truncated to an int, lies in 10..39, and that same int must appear in the
        // status text.
        assertTrue(score >= 10 && score <= 39);
        assertEquals("优化完成，信号优化了" + score + "%", activity.statusText.getText().toString());
        assertTrue(activity.startButton.isEnabled());
        // When the run ends, the button's label differs from its label at start-up.
        assertEquals("开始WiFi信号优化", activity.startButton.getText().toString());
        assertFalse(activity.radarView.scanning);
    }

    private static void idle(long millis) { // in steps, so chained delays fire
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
