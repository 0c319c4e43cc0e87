/*
 * Robolectric tests for WifiActivity, which holds a WifiFragment. They reuse WifiFragmentTest's
 * fake Wi-Fi environment and its tap, row and press helpers through the static import. They cover
 * the network dialogs, the rate and tutorial dialogs, QR joining, password copying, the
 * location-permission flow and the exit confirmation.
 */
package com.zenrotra.ckmm.ui;

import static com.zenrotra.ckmm.ui.WifiFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.talvito.best.widget.XSelectDialog;
import com.zenrotra.ckmm.R;

import camera.CameraFrame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {
    /**
     * Runs the work posted during setup, such as the first list fill or the permission prompt.
     */
    static WifiActivity open() {
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
        idle();
        return activity;
    }

    static String clip(Context context) {
        // Text of the first item of the primary clip; this fails when nothing was copied.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listsTheNetworksWithTheDialogsRateQrAndExit() throws Exception {
        // Location is granted, so the list fills at once.
        ShadowWifiManager wifi = networksAround(true);
        WifiActivity activity = open();
        View root = activity.fragment.getView();
        // Runs the shared dialog walk; it ends with the rate dialog shown.
        dialogsReachTheWifi(root, wifi);
        // The go-rate row marks the fragment as rated and opens the store page.
        tap(ShadowDialog.getLatestDialog(), R.id.ll_gohaoping);
        assertTrue(activity.fragment.hasScore);
        assertEquals("market://details?id=com.zenrotra.ckmm", shadowOf(activity).getNextStartedActivity().getDataString());
        // With hasScore now set, the connected row's second button shows the tutorial text instead
        // of the rate dialog.
        tap(tapRow(root, 0), R.id.wifi_dialog_second);
        assertEquals(activity.getString(R.string.wifi_tutorial), text(ShadowDialog.getLatestDialog(), android.R.id.message));

        try {
            // CameraFrame.next is the frame the scanner decodes. The finally block resets it so no
            // later scan reuses it.
            CameraFrame.next = qrFrame("WIFI:S:Lobby;T:nopass;;");
            root.findViewById(R.id.btn_qr_scan).performClick();
            // A "nopass" code saves the network with KeyMgmt.NONE only.
            assertTrue(saved("Lobby").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        } finally {
            CameraFrame.next = null;
        }
        // Exit asks for confirmation; the positive button finishes.
        root.findViewById(R.id.btn_exit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copiesTheStoredPasswordWithoutQuotes() throws Exception {
        networksAround(true);
        WifiActivity activity = open();
        View root = activity.fragment.getView();
        // Long-pressing saved row 1, Cafe, offers to copy. The stored key is quoted, but the
        // clipboard gets it without the quotes.
        row(root, 1).performLongClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy instanceof XSelectDialog);
        tap(copy, R.id.x_select_yes);
        assertEquals("cafepass", clip(activity));
        assertEquals("复制密码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.isShowing());
        row(root, 1).performLongClick();
        tap(ShadowDialog.getLatestDialog(), R.id.x_select_no);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Row 3 is the open network with no saved config, so only a toast shows.
        row(root, 3).performLongClick();
        assertEquals("该WiFi没有保存的密码", ShadowToast.getTextOfLatestToast());

        // Copying the current network's password goes through a confirm dialog; the negative
        // button copies nothing and closes it.
        activity.findViewById(R.id.btn_copy_current).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("homepass", clip(activity));
        activity.findViewById(R.id.btn_copy_current).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void asksForLocationScansOnGrantNotesRefusalsAndExits() throws Exception {
        // Without location permission, opening shows a rationale dialog; its positive button
        // requests the permission with code 111.
        networksAround(false);
        WifiActivity activity = open();
        assertEquals("扫描附近的WiFi需要定位权限", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] location = {WifiFragment.LOCATION};
        // A denial stores isVerLocationPermission false. A later grant scans and lists Home first.
        activity.onRequestPermissionsResult(111, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.getSharedPreferences(helper.ApiClient.STORE, 0).getBoolean("isVerLocationPermission", true));
        activity.onRequestPermissionsResult(111, location, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Home", text(row(activity.fragment.getView(), 0), R.id.tv_name));

        // The flag is set back to true so the new activity asks again. Its negative answer clears
        // the flag, read here through app.util.ApiClient.
        helper.ApiClient.putBoolean("isVerLocationPermission", true, activity);
        WifiActivity again = open();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(app.util.ApiClient.isEnabeled("isVerLocationPermission", again));
        // Back asks for the same exit confirmation.
        again.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }
}
