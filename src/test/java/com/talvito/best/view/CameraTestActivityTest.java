/*
 * Runs the camera-detection screen on Robolectric's paused main looper. Setup starts a scan at
 * once, timed steps reveal the progress icons, and after about seven seconds a score and a result
 * text appear. The result text depends on the active network: a null network gives the offline
 * text.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraTestActivityTest {

    @Test
    public void runShowsStepsThenScoreAndTextByNetwork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraTestActivity.class)
                .putExtra("wifi_name", "Home").putExtra("wifi_ip", "192.168.1.5").putExtra("wifi_level", "-50");
        CameraTestActivity activity = Robolectric.buildActivity(CameraTestActivity.class, intent).setup().get();
        // setup alone starts the first scan, so the start button is hidden and the radar and
        // ripple are running.
        assertEquals("正在检测中...", activity.statusText.getText().toString());
        assertEquals(View.INVISIBLE, activity.startButton.getVisibility());
        assertTrue(activity.radarView.scanning);
        assertTrue(activity.rippleBackground.isRippleAnimationRunning());

        idle(5000);
        assertEquals(View.VISIBLE, activity.step1Icon.getVisibility());
        assertEquals(View.GONE, activity.step2Icon.getVisibility());

        idle(2000);
        assertEquals("未发现网络摄像头", activity.statusText.getText().toString());
        assertFalse(activity.radarView.scanning);
        // The score is checked only for its range, 70 to 92 inclusive.
        assertTrue(activity.radarView.score >= 70 && activity.radarView.score <= 92);
        assertFalse(activity.rippleBackground.isRippleAnimationRunning());
        assertEquals(View.GONE, activity.scanIcon.getVisibility()); // the ripple's running state gates this reset
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());

        // Another run without a network ends with the offline text.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Restarting reuses the same activity and has to reach its end within the 7 s idle below.
        activity.startButton.performClick();
        idle(7000);
        assertEquals("网络无法联网，无法检测", activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
    }

    private static void idle(long millis) { // in steps, so chained delays fire
        // Time advances in 100 ms slices, so millis is rounded up to a multiple of 100; idle(5000)
        // runs 50 slices.
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
