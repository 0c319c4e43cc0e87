/*
 * Opens SafeTestActivity with Wi-Fi extras, which starts the check at once, and follows it through
 * five steps to a scored result. It then presses start again to confirm that a second run resets
 * the step views and restarts the radar.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeTestActivityTest {

    @Test
    public void checkRunsFiveStepsThenShowsScoreAndRunsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeTestActivity.class)
                .putExtra("wifi_name", "Home").putExtra("wifi_ip", "192.168.1.5").putExtra("wifi_level", "-50");
        SafeTestActivity activity = Robolectric.buildActivity(SafeTestActivity.class, intent).setup().get();
        assertEquals("网络体检中...", activity.statusText.getText().toString());
        assertEquals(View.INVISIBLE, activity.startButton.getVisibility());

        // After one second only the first step icon is visible.
        idle(1000);
        assertEquals(View.VISIBLE, activity.stepIcon1.getVisibility());
        assertEquals(View.GONE, activity.stepIcon2.getVisibility());

        // Eight more seconds finish the check with the good rating, a score in 70..92 and the
        // start button shown.
        idle(8000);
        assertEquals("安全等级：良好", activity.statusText.getText().toString());
        assertTrue(activity.radarView.score >= 70 && activity.radarView.score <= 92);
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());

        // The reset happens within the click itself, with no looper time passing.
        activity.startButton.performClick();
        assertEquals("网络体检中...", activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.stepIcon1.getVisibility());
        assertTrue(activity.radarView.scanning);
    }

    private static void idle(long millis) { // in steps, so chained delays fire
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
