/*
 * Fake Wi-Fi environment and view helpers, shared with WifiActivityTest, plus tests of
 * WifiFragment as shown on MainActivity's first tab. networksAround fills the shadow WifiManager
 * with four scan results and two saved networks, and sets Home as connected. Rows are found after
 * forcing a RecyclerView layout. Dialogs are driven by tapping views and pressing AlertDialog
 * buttons, with the main looper run after each step. The tests cover list order and refresh, each
 * row's dialog, the permission flows, the rate dialog, QR joining and the tool buttons.
 */
package com.zenrotra.ckmm.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.net.wifi.*;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvito.best.view.*;
import com.talvito.best.widget.*;
import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.home.MainActivity;
import com.zenrotra.ckmm.widget.*;

import java.net.InetAddress;
import java.util.Arrays;

import camera.CameraFrame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import wifi.WifiNetwork;

@RunWith(RobolectricTestRunner.class)
public class WifiFragmentTest {
    /**
     * Set by each networksAround call. saved() and dialogsReachTheWifi read them, so they belong
     * to the last call.
     */
    static WifiManager manager;
    static int homeId, cafeId;

    /**
     * location controls whether the location permission is granted before the fragment asks. The
     * connection info points at Home's saved id, so Home is the connected row.
     */
    static ShadowWifiManager networksAround(boolean location) throws Exception {
        if (location) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WifiFragment.LOCATION);
        manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager wifi = shadowOf(manager);
        wifi.setScanResults(Arrays.asList(scan("Open", "[ESS]", -80), scan("Home", "[WPA2-PSK]", -40),
                scan("Cafe", "[WPA2-PSK]", -60), scan("Secure", "[WPA2-PSK]", -70)));
        // addNetwork returns the ids used later to check which network was enabled or disabled.
        homeId = manager.addNetwork(config("Home", "\"homepass\""));
        cafeId = manager.addNetwork(config("Cafe", "\"cafepass\""));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setNetworkId(homeId);
        shadowOf(info).setRssi(-40);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 5}));
        wifi.setConnectionInfo(info);
        return wifi;
    }

    static ScanResult scan(String ssid, String capabilities, int level) {
        // Only SSID, capabilities and level are set; the other fields keep their defaults.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    static WifiConfiguration config(String ssid, String key) {
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is wrapped in double quotes as WifiConfiguration stores it. The key is passed
        // in already quoted.
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = key;
        return config;
    }

    static WifiConfiguration saved(String ssid) {
        // Matches on the quoted SSID. Returns null when no saved network has it, which the forget
        // checks rely on.
        for (WifiConfiguration config : manager.getConfiguredNetworks()) if (config.SSID.equals("\"" + ssid + "\"")) return config;
        return null;
    }

    static View row(View root, int position) {
        // Runs the looper, then measures and lays out the list at a fixed 1080x1920. Without a
        // layout pass the RecyclerView binds no view holders and the lookup finds nothing.
        idle();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.wifi_list);
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Object view, int id) {
        // A Dialog is searched through its decor view; anything else is taken as a View.
        View root = view instanceof Dialog ? ((Dialog) view).getWindow().getDecorView() : (View) view;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps a row and returns whatever dialog it opened.
     */
    static Dialog tapRow(View root, int position) {
        row(root, position).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps a view inside a dialog, then runs the looper so the click's effects land.
     */
    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * The latest dialog must be a support AlertDialog, or the cast fails.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Runs every task due now on the paused main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap qrFrame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        // Row-major fill: index i maps to x = i % 200 and y = i / 200, so i = 401 is the pixel at
        // (1, 2). Set modules are black, the rest white.
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    static MainActivity home() {
        // A fresh home activity whose first tab is the WifiFragment.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    static void dialogsReachTheWifi(View root, ShadowWifiManager wifi) {
        // Row 0 is the connected Home network, shown in a ConnectedDialog. Its first button
        // disconnects, leaving homeId disabled.
        Dialog connected = tapRow(root, 0);
        assertTrue(connected instanceof ConnectedDialog);
        assertEquals("Home", text(connected, R.id.wifi_dialog_title));
        tap(connected, R.id.wifi_dialog_first);
        assertFalse(wifi.isNetworkEnabled(homeId));
        // Row 1 is the saved Cafe network. Its first button enables cafeId; reopening the row and
        // pressing the second button forgets it.
        Dialog saved = tapRow(root, 1);
        assertTrue(saved instanceof SavedDialog);
        assertEquals("Cafe", text(saved, R.id.wifi_dialog_title));
        tap(saved, R.id.wifi_dialog_first);
        assertEquals(cafeId, (int) wifi.getLastEnabledNetwork().first);
        tap(tapRow(root, 1), R.id.wifi_dialog_second);
        assertNull(saved("Cafe"));
        // Row 2 is Secure, which has no saved config, so it opens a ConnectDialog. The typed
        // password is saved quoted.
        Dialog password = tapRow(root, 2);
        assertTrue(password instanceof ConnectDialog);
        ((EditText) password.findViewById(R.id.wifi_dialog_password)).setText("secret99");
        tap(password, R.id.wifi_dialog_first);
        assertEquals("\"secret99\"", saved("Secure").preSharedKey);
        // Row 3 is the open network; joining saves it with KeyMgmt.NONE.
        Dialog open = tapRow(root, 3);
        assertEquals("Open", text(open, R.id.wifi_dialog_title));
        tap(open, R.id.wifi_dialog_first);
        assertTrue(saved("Open").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // The connected dialog's second button opens a HaopingDialog; WifiActivityTest relies on
        // this being the last dialog shown.
        tap(tapRow(root, 0), R.id.wifi_dialog_second);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HaopingDialog);
    }

    @Test
    public void listsTheNetworksRefreshesOnNewResultsAndInsertsAtAnIndex() throws Exception {
        ShadowWifiManager wifi = networksAround(true);
        WifiFragment fragment = home().wifiFragment;
        View root = fragment.getView();
        // The connected network comes first with the connected label; saved rows say they can
        // connect directly.
        assertEquals("Home", text(row(root, 0), R.id.tv_name));
        assertEquals("已连接", text(row(root, 0), R.id.tv_desc));
        assertEquals("点击可直接连接", text(row(root, 1), R.id.tv_desc));
        assertEquals("Open", text(row(root, 3), R.id.tv_name));
        ImageView level = (ImageView) row(root, 3).findViewById(R.id.iv_wifi_level_image);
        // The open network at -80 uses the icon_wifi_level_three image.
        assertEquals(R.mipmap.icon_wifi_level_three, shadowOf(level.getDrawable()).getCreatedFromResId());
        // New results plus the scan broadcast refresh the list, putting Library second.
        wifi.setScanResults(Arrays.asList(scan("Home", "[WPA2-PSK]", -40), scan("Library", "[ESS]", -50)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals("Library", text(row(root, 1), R.id.tv_name));
        // Inserting at index 1 shifts Library down to index 2.
        fragment.adapter.insert(new WifiNetwork("Added", -50, false, null, false), 1);
        assertEquals("Added", text(row(root, 1), R.id.tv_name));
        assertEquals("Library", text(row(root, 2), R.id.tv_name));
    }

    @Test
    public void eachRowOpensItsDialogWhoseButtonsReachTheWifi() throws Exception {
        ShadowWifiManager wifi = networksAround(true);
        dialogsReachTheWifi(home().wifiFragment.getView(), wifi);
    }

    @Test
    public void locationAndFilePermissionsGoThroughTheHomeActivity() throws Exception {
        // Without permission, the home activity requests location with code 111 as it starts.
        networksAround(false);
        MainActivity home = home();
        WifiFragment fragment = home.wifiFragment;
        String[] location = {WifiFragment.LOCATION}, files = {WifiFragment.FILES};
        assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);
        // A denial shows locationButton and stores isVerLocationPermission false.
        home.onRequestPermissionsResult(111, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, fragment.locationButton.getVisibility());
        assertFalse(home.getSharedPreferences(helper.ApiClient.STORE, 0).getBoolean("isVerLocationPermission", true));
        // The button opens an XSelectDialog. "Yes" sends the user to the app details settings and
        // sets the flag true again.
        fragment.locationButton.performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.x_select_yes);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(app.util.ApiClient.isEnabeled("isVerLocationPermission", home));
        // A grant hides the button and fills the list.
        home.onRequestPermissionsResult(111, location, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, fragment.locationButton.getVisibility());
        assertEquals("Home", text(row(fragment.getView(), 0), R.id.tv_name));

        // With hasScore set, showRateOrTutorial first requests the file permission with code 1000.
        // After a denial, a second call asks through a dialog whose "no" button closes it.
        fragment.hasScore = true;
        fragment.showRateOrTutorial();
        assertEquals(1000, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1000, files, new int[]{PackageManager.PERMISSION_DENIED});
        fragment.showRateOrTutorial();
        tap(ShadowDialog.getLatestDialog(), R.id.x_select_no);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A grant delivered with code 1010 shows the tutorial dialog.
        home.onRequestPermissionsResult(1010, files, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(home.getString(R.string.wifi_tutorial), text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    @Test
    public void rateDialogRowsAndExit() throws Exception {
        networksAround(true);
        MainActivity home = home();
        WifiFragment fragment = home.wifiFragment;
        // ll_gohaoping opens the store page and saves has_score in "config" as well as setting
        // hasScore.
        fragment.showRateOrTutorial();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_gohaoping);
        assertEquals("market://details?id=com.zenrotra.ckmm", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(fragment.hasScore && home.getSharedPreferences("config", 0).getBoolean("has_score", false));
        // hasScore is cleared so the next call shows the rate dialog again; ll_gosuo opens
        // VipActivity.
        fragment.hasScore = false;
        fragment.showRateOrTutorial();
        tap(ShadowDialog.getLatestDialog(), R.id.ll_gosuo);
        assertEquals(VipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        fragment.showRateOrTutorial();
        Dialog rate = ShadowDialog.getLatestDialog();
        // ll_look only closes the dialog and starts nothing.
        tap(rate, R.id.ll_look);
        assertFalse(rate.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The fragment's exit button goes through the same confirmation and finishes the home
        // activity.
        fragment.getView().findViewById(R.id.btn_exit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void qrScanJoinsTheNetworkItNames() throws Exception {
        networksAround(true);
        View root = home().wifiFragment.getView();
        try {
            // A WPA code saves the network with its password quoted and shows a connecting toast.
            CameraFrame.next = qrFrame("WIFI:S:Guest;T:WPA;P:guest123;;");
            root.findViewById(R.id.btn_qr_scan).performClick();
            assertEquals("\"guest123\"", saved("Guest").preSharedKey);
            assertEquals("正在连接 Guest", ShadowToast.getTextOfLatestToast());
            // Text that is not a Wi-Fi code gives the not-recognised toast.
            CameraFrame.next = qrFrame("just text");
            root.findViewById(R.id.btn_qr_scan).performClick();
            assertEquals("未识别到WiFi二维码", ShadowToast.getTextOfLatestToast());
        } finally {
            // Reset so no later scan decodes this frame.
            CameraFrame.next = null;
        }
    }

    @Test
    public void toolRowStartsEachScreenWithTheCurrentNetwork() throws Exception {
        networksAround(true);
        MainActivity home = home();
        View root = home.wifiFragment.getView();
        // buttons and screens are parallel arrays: each button's index is the index of the screen
        // it must start.
        int[] buttons = {R.id.tool_camera, R.id.tool_net_safe, R.id.tool_safe_test, R.id.tool_hotspot, R.id.tool_power,
                R.id.tool_safe_result, R.id.tool_signal, R.id.tool_speed};
        Class<?>[] screens = {CameraTestActivity.class, NetSafeTestActivity.class, SafeTestActivity.class,
                HotspotActivity.class, PowerActivity.class, SafeResultActivity.class, SignalStrengActivity.class, MovActivity.class};
        Intent speed = null;
        for (int i = 0; i < buttons.length; i++) {
            root.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Index 7, tool_speed, opens MovActivity; its intent is kept for the title and url
            // check.
            if (i == 7) speed = started;
            // Only the first three screens are checked for name, IP and level extras, all taken
            // from the connection info set up by networksAround.
            if (i < 3) {
                assertEquals("Home 192.168.1.5 -40", started.getStringExtra("wifi_name") + " "
                        + started.getStringExtra("wifi_ip") + " " + started.getStringExtra("wifi_level"));
            }
        }
        // The speed screen gets a fixed title and the speed_test_url string.
        assertEquals("网络测速 " + home.getString(R.string.speed_test_url), speed.getStringExtra("title") + " " + speed.getStringExtra("url"));
    }
}
