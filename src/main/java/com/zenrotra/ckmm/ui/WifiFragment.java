/*
 * Runs the Wi-Fi home. initView creates the WifiController, reads has_score from the "config"
 * preferences, wires every id in BUTTONS to onClick and attaches a WifiAdapter to the network
 * list. initData must follow, since it registers a scan-results receiver whose broadcasts refill
 * that adapter from the controller's networks(); it then scans or asks for location. askPermission
 * uses a stored flag to choose between the system request and a settings dialog. onClick sends
 * each button to a permission request, the QR join, an exit prompt, the speed test page or a tool
 * screen through startTool.
 */
package com.zenrotra.ckmm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.talvito.best.view.BaseFragment;
import com.talvito.best.view.CameraTestActivity;
import com.talvito.best.view.HotspotActivity;
import com.talvito.best.view.MovActivity;
import com.talvito.best.view.NetSafeTestActivity;
import com.talvito.best.view.PowerActivity;
import com.talvito.best.view.SafeResultActivity;
import com.talvito.best.view.SafeTestActivity;
import com.talvito.best.view.SignalStrengActivity;
import com.talvito.best.widget.HaopingDialog;
import com.talvito.best.widget.XSelectDialog;
import com.zenrotra.ckmm.R;

import app.common.AppUtils;
import app.ui.adapter.WifiAdapter;
import app.wifi.listener.FileCancelListener;
import app.wifi.listener.FileSettingsListener;
import app.wifi.listener.FragmentActionListener;
import app.wifi.listener.FragmentExitClickListener;
import app.wifi.listener.LocationCancelListener;
import app.wifi.listener.LocationSettingsListener;
import app.wifi.listener.RatingClickListener;
import app.wifi.listener.WifiItemClickListener;
import camera.CameraFrame;
import wifi.WifiController;

/**
 * The Wi-Fi home: the networks around, joining them, and the tool screens.
 */
public class WifiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Coarse location is what both the scan here and WifiActivity's startup check test for.
     */
    public static final String LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String FILES = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Each id must exist in fragment_wifi, because initView sets a listener on every findViewById
     * result without a null check. Each id also needs a branch in onClick to do anything.
     */
    public static final int[] BUTTONS = {R.id.location_button, R.id.btn_qr_scan, R.id.btn_exit, R.id.tool_speed,
            R.id.tool_camera, R.id.tool_hotspot, R.id.tool_net_safe, R.id.tool_power, R.id.tool_safe_test,
            R.id.tool_safe_result, R.id.tool_signal};

    /**
     * Typed Object but only ever set to a WifiController in initView; every use casts it.
     */
    public Object wifiHelper;
    public Context appContext;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Read once in initView; showRateOrTutorial branches on this copy, not on the stored
     * preference.
     */
    public boolean hasScore;
    public View locationButton;
    public WifiAdapter adapter;
    /**
     * Fires for any scan-results broadcast, not only for scans started here, and rebuilds the list
     * each time.
     */
    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNetworks();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        appContext = activity;
        wifiHelper = new WifiController(activity);
        preferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = preferences.edit();
        hasScore = preferences.getBoolean("has_score", false);
        locationButton = view.findViewById(R.id.location_button);
        for (int id : BUTTONS) view.findViewById(id).setOnClickListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.wifi_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WifiAdapter();
        adapter.setClickListener(new WifiItemClickListener(this));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Registered before scanning so that the results of the scan started next are not missed.
        activity.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (ContextCompat.checkSelfPermission(activity, LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startWifiScan();
        } else {
            askPermission(LOCATION, "isVerLocationPermission", 111);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so initData must have
        // run.
        activity.unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    /**
     * Asks through the host activity (its onRequestPermissionsResult handles the code). Once the
     * user has refused (the flag stored false), the app's settings page is offered instead.
     */
    public void askPermission(String permission, String flag, int requestCode) {
        SharedPreferences store = activity.getSharedPreferences(helper.ApiClient.STORE, Context.MODE_PRIVATE);
        // An absent flag (never asked) or a true one goes to the system request; only a stored
        // false falls through to the dialog. Example: after WifiActivity stores false for a
        // refused location request, tapping location_button shows the settings dialog.
        if (!store.contains(flag) || store.getBoolean(flag, false)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return;
        }
        XSelectDialog dialog = new XSelectDialog(activity);
        // Only LOCATION is tested; any other permission gets the file-permission text and
        // listeners.
        if (permission.equals(LOCATION)) {
            dialog.setMessage("扫描附近的WiFi需要定位权限，请到设置-权限管理中开启");
            dialog.setYesOnclickListener("去设置", new LocationSettingsListener(this, dialog));
            dialog.setNoOnclickListener("取消", new LocationCancelListener(this, dialog));
        } else {
            dialog.setMessage("查看使用教程需要文件权限，请到设置-权限管理中开启");
            dialog.setYesOnclickListener("去设置", new FileSettingsListener(this, dialog));
            dialog.setNoOnclickListener("取消", new FileCancelListener(this, dialog));
        }
        dialog.show();
    }

    public void startWifiScan() {
        ((WifiController) wifiHelper).startScan();
        // Shows the networks known right now; the broadcast refreshes the list when the new
        // results arrive.
        showNetworks();
    }

    public void showNetworks() {
        // Replaces the contents in place, so the adapter keeps its own list object.
        adapter.items.clear();
        adapter.items.addAll(((WifiController) wifiHelper).networks());
        adapter.notifyDataSetChanged();
    }

    public void showTutorialDialog() {
        new AlertDialog.Builder(activity).setTitle("使用教程").setMessage(R.string.wifi_tutorial)
                .setPositiveButton("知道了", null).show();
    }

    /** Asks for a rating until the user has given one; afterwards shows the tutorial. */
    public void showRateOrTutorial() {
        // Without a rating, the rating dialog shows regardless of the file permission; the
        // tutorial needs both a rating and file access.
        if (!hasScore) {
            HaopingDialog haopingDialog = new HaopingDialog(activity);
            haopingDialog.setOnClickListener(new RatingClickListener(this, haopingDialog));
            haopingDialog.show();
        } else if (ContextCompat.checkSelfPermission(activity, FILES) == PackageManager.PERMISSION_GRANTED) {
            showTutorialDialog();
        } else {
            // Request code 1000 marks the file permission, whose refusal flag is separate from the
            // location one.
            askPermission(FILES, "isVerFilePermission", 1000);
        }
    }

    public void startQrScan() {
        String joined = ((WifiController) wifiHelper).joinQrCode(CameraFrame.capture());
        // A null result from joinQrCode means no Wi-Fi QR code was recognised in the captured
        // frame; otherwise the joined name is shown.
        AppUtils.showToast(activity, joined == null ? "未识别到WiFi二维码" : "正在连接 " + joined, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.location_button) {
            askPermission(LOCATION, "isVerLocationPermission", 111);
        } else if (id == R.id.btn_qr_scan) {
            // Nothing to wait for before the scan: the step ends at once.
            new FragmentActionListener(this).onFinished();
        } else if (id == R.id.btn_exit) {
            new AlertDialog.Builder(activity).setTitle("确定退出么")
                    .setPositiveButton("退出", new FragmentExitClickListener(this))
                    .setNegativeButton("取消", null).show();
        } else if (id == R.id.tool_speed) {
            // The speed test is a web page opened in MovActivity, with its URL taken from
            // resources and a fixed title.
            startActivity(new Intent(activity, MovActivity.class)
                    .putExtra("url", getString(R.string.speed_test_url)).putExtra("title", "网络测速"));
        } else if (id == R.id.tool_camera) {
            startTool(CameraTestActivity.class);
        } else if (id == R.id.tool_hotspot) {
            startTool(HotspotActivity.class);
        } else if (id == R.id.tool_net_safe) {
            startTool(NetSafeTestActivity.class);
        } else if (id == R.id.tool_power) {
            startTool(PowerActivity.class);
        } else if (id == R.id.tool_safe_test) {
            startTool(SafeTestActivity.class);
        } else if (id == R.id.tool_safe_result) {
            startTool(SafeResultActivity.class);
        } else if (id == R.id.tool_signal) {
            startTool(SignalStrengActivity.class);
        }
    }

    /** Starts a tool screen with the current network's name, IP address and signal. */
    public void startTool(Class<?> screen) {
        WifiInfo info = ((WifiController) wifiHelper).wifiManager.getConnectionInfo();
        // getIpAddress packs the address low byte first, so the shifts below read the octets in
        // order: 0x0101A8C0 gives 192.168.1.1. Masking with 0xff also drops the sign bits that >>
        // brings in when the last octet is above 127.
        int ip = info.getIpAddress();
        // All three extras are strings; wifi_level is getRssi's value as text.
        startActivity(new Intent(activity, screen)
                .putExtra("wifi_name", ((WifiController) wifiHelper).currentName())
                .putExtra("wifi_ip", (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff))
                .putExtra("wifi_level", String.valueOf(info.getRssi())));
    }
}
