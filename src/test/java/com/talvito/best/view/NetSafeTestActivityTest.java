/*
 * Runs NetSafeTestActivity's scan from an intent carrying a Wi-Fi name, IP and level, and follows
 * the step visuals through the main looper. It checks the result text twice: first with no active
 * network, then on a rescan after the original network is restored.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetSafeTestActivityTest {

    @Test
    public void scanTurnsThroughFiveStepsThenShowsResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetSafeTestActivity.class)
                .putExtra("wifi_name", "Home").putExtra("wifi_ip", "192.168.1.5").putExtra("wifi_level", "-50");
        NetSafeTestActivity activity = Robolectric.buildActivity(NetSafeTestActivity.class, intent).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored for the rescan.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // The scan has already started when the network is cleared, yet the result reports the
        // missing network, so the state is read after start-up.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("网络体检中...", activity.summaryText.getText().toString());
        assertEquals(View.INVISIBLE, activity.scanButton.getVisibility());

        // After 500 ms the virus view rotates and the scanning label is shown; another 500 ms
        // reveals the first step icon.
        idle(500);
        assertTrue(activity.virusView.rotating);
        assertTrue(activity.scanningText.getText().toString().startsWith("正在扫描"));

        idle(500);
        assertEquals(View.VISIBLE, activity.stepIcon1.getVisibility());

        // 8000 more ms lets all five steps finish: one problem is reported, the button is
        // relabelled for a rescan and the virus view is hidden and stopped.
        idle(8000);
        assertEquals("发现1个问题：网络无法联网", activity.statusText.getText().toString());
        assertEquals("重新扫描", activity.scanButton.getText().toString());
        assertEquals(View.GONE, activity.virusView.getVisibility());
        assertFalse(activity.virusView.rotating);
        // The radar score still falls in 70..92 even with a problem found.
        assertTrue(activity.radarView.score >= 70 && activity.radarView.score <= 92);

        // Rescan with a network: the result reads the network state again.
        shadowOf(manager).setActiveNetworkInfo(connected);
        // The rescan runs the full cycle again and, with a network present, ends on the good
        // rating.
        activity.scanButton.performClick();
        idle(9000);
        assertEquals("安全等级：良好", activity.summaryText.getText().toString());
    }

    private static void idle(long millis) { // in steps, so chained delays fire
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
