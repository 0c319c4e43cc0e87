/*
 * Drives the hotspot share button through three stages: the write-settings permission dialog, the
 * return from the system settings screen, and two sharing runs. Permission is faked by setting the
 * app-op mode. The main looper is advanced in 100 ms steps. A WifiManager subclass that has
 * setWifiApEnabled is swapped into the activity to reach the success path.
 */
package com.talvito.best.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.talvito.best.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotspotActivityTest {

    @Test
    public void shareAsksForWriteSettingsThenRunsWithIt() {
        HotspotActivity activity = Robolectric.buildActivity(HotspotActivity.class).setup().get();
        // MODE_ERRORED makes Settings.System.canWrite false, so the click must open the dialog
        // instead of sharing.
        setWriteSettings(activity, AppOpsManager.MODE_ERRORED);
        activity.shareButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining closes the dialog without starting any settings screen.
        dialog.findViewById(R.id.x_select_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.shareButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.x_select_yes).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
        // The activity asks for ACTION_MANAGE_WRITE_SETTINGS on its own package with request code
        // 999, and the same code is replayed below.
        assertEquals(999, request.requestCode);
        // coming back without granting it shows no success
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The activity judges by canWrite, not by the result code: the same RESULT_CANCELED reply
        // gives the success toast once the mode is MODE_ALLOWED.
        setWriteSettings(activity, AppOpsManager.MODE_ALLOWED);
        activity.onActivityResult(999, Activity.RESULT_CANCELED, null);
        assertEquals("授权成功！您可以分享热点", ShadowToast.getTextOfLatestToast());

        // This SDK has no setWifiApEnabled: the run ends in failure and the hotspot stays off.
        activity.shareButton.performClick();
        // While a run is under way the button is hidden, the radar scans, and Wi-Fi has been left
        // off.
        assertEquals(View.INVISIBLE, activity.shareButton.getVisibility());
        assertTrue(activity.radarView.scanning);
        assertFalse(activity.hotspotEnabled);
        assertFalse(((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        // 9000 ms covers the run's chained delays; afterwards the button returns and the radar
        // holds a score in 70..92.
        idle(9000);
        assertEquals("个人热点分享失败", activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.shareButton.getVisibility());
        assertTrue(activity.radarView.score >= 70 && activity.radarView.score <= 92);

        // Where the device has it, the run ends with the name and the random key it was given.
        ApWifiManager device = new ApWifiManager(activity);
        // With this manager in place, the activity's call reaches setWifiApEnabled, which records
        // the requested state and key.
        activity.wifiManager = device;
        activity.shareButton.performClick();
        assertTrue(activity.hotspotEnabled && device.enabled);
        idle(9000);
        // The key must be eight digits and differ from 11223344, so it is produced per run rather
        // than fixed.
        assertTrue(device.key.matches("\\d{8}") && !device.key.equals("11223344"));
        assertEquals("个人热点分享成功\nWiFi名称：Wifi_see\nWiFi密码：" + device.key, activity.statusText.getText().toString());
    }

    /**
     * Minimal WifiManager built on an IWifiManager.Default stub bound to the main looper. Its
     * setWifiApEnabled records the requested state and the config's preSharedKey, then reports
     * success.
     */
    public static class ApWifiManager extends WifiManager {
        boolean enabled;
        String key;

        ApWifiManager(Context context) {
            super(context, new IWifiManager.Default(), Looper.getMainLooper());
        }

        public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
            this.enabled = enabled;
            key = config.preSharedKey;
            return true;
        }
    }

    /**
     * Sets the write-settings app-op for this app's uid and package, then asserts canWrite
     * matches, so a test never goes on with a mode the framework ignored.
     */
    private static void setWriteSettings(Activity activity, int mode) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
        assertEquals(mode == AppOpsManager.MODE_ALLOWED, Settings.System.canWrite(activity));
    }

    /**
     * For example, idle(9000) makes 90 steps of 100 ms each, so a callback that posts another one
     * 100 ms later still sees it run within the same call.
     */
    private static void idle(long millis) { // in steps, so chained delays fire
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
