/*
 * Builds the same network list as the Wi-Fi home. initView creates a WifiController, reads
 * has_score, wires the QR and exit buttons and makes this fragment the adapter's long-press
 * listener. initData registers the scan-results receiver and scans only if location is already
 * granted. A long press runs the network's stored key through parseWifiPassword and opens a copy
 * dialog if a password remains. WifiActivity also reads wifiHelper and parseWifiPassword, and
 * calls startWifiScan once permission is granted.
 */
package com.zenrotra.ckmm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvito.best.view.BaseFragment;
import com.talvito.best.widget.HaopingDialog;
import com.talvito.best.widget.XSelectDialog;
import com.zenrotra.ckmm.R;

import app.common.AppUtils;
import app.ui.adapter.WifiAdapter;
import app.ui.adapter.base.OnItemLongClickListener;
import app.wifi.listener.CopyPasswordYesListener;
import app.wifi.listener.Fragment2ActionListener;
import app.wifi.listener.Fragment2CancelListener;
import app.wifi.listener.Fragment2ExitClickListener;
import app.wifi.listener.Fragment2ItemClickListener;
import app.wifi.listener.Fragment2RatingClickListener;
import camera.CameraFrame;
import wifi.WifiController;
import wifi.WifiNetwork;

/**
 * The saved-password list of WifiActivity: the networks as on the Wi-Fi home; a long press on a
 * saved one offers to copy its password.
 */
public class WifiFragment2 extends BaseFragment implements View.OnClickListener, OnItemLongClickListener<WifiNetwork> {
    /**
     * Only ever set to a WifiController in initView. WifiActivity.showCopyDialog casts it as well,
     * so it must stay that type.
     */
    public Object wifiHelper;
    public Context appContext;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean hasScore;
    public WifiAdapter adapter;
    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNetworks();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi2;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        appContext = activity;
        wifiHelper = new WifiController(activity);
        preferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = preferences.edit();
        hasScore = preferences.getBoolean("has_score", false);
        // Only these two views get this listener, which is why onClick treats every id other than
        // btn_qr_scan as exit.
        view.findViewById(R.id.btn_qr_scan).setOnClickListener(this);
        view.findViewById(R.id.btn_exit).setOnClickListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.wifi_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WifiAdapter();
        adapter.setClickListener(new Fragment2ItemClickListener(this));
        // Long presses come back to onItemLongClick below; short taps go to
        // Fragment2ItemClickListener.
        adapter.longClickListener = this;
        list.setAdapter(adapter);
    }

    /** The host asks for the location permission; without it there is nothing to scan yet. */
    @Override
    public void initData() {
        // Registered even without the permission, so results from a later startWifiScan, called by
        // the host once access is granted, still reach the list.
        activity.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (ContextCompat.checkSelfPermission(activity, WifiFragment.LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startWifiScan();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with initData's registration; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        activity.unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    public void startWifiScan() {
        ((WifiController) wifiHelper).startScan();
        showNetworks();
    }

    public void showNetworks() {
        adapter.items.clear();
        adapter.items.addAll(((WifiController) wifiHelper).networks());
        adapter.notifyDataSetChanged();
    }

    /** The password in a saved network's stored key (its preSharedKey), without the quotes. */
    public String parseWifiPassword(String storedKey) {
        // Mapping null to "" lets callers use TextUtils.isEmpty alone to catch both a missing key
        // and an empty one.
        return storedKey == null ? "" : WifiController.unquote(storedKey);
    }

    @Override
    public void onItemLongClick(WifiNetwork network) {
        // Unsaved networks have no config to read, so they get a null key and end in the toast.
        String storedKey = network.isSaved() ? network.config.preSharedKey : null;
        if (TextUtils.isEmpty(parseWifiPassword(storedKey))) {
            AppUtils.showToast(activity, "该WiFi没有保存的密码", Toast.LENGTH_SHORT);
            return;
        }
        XSelectDialog dialog = new XSelectDialog(activity);
        dialog.setTitle(network.name());
        dialog.setMessage("复制该WiFi的密码？");
        // The listener receives the stored key as read, not the parsed password.
        dialog.setYesOnclickListener("复制密码", new CopyPasswordYesListener(this, storedKey, dialog));
        dialog.setNoOnclickListener("取消", new Fragment2CancelListener(this, dialog));
        dialog.show();
    }

    /** Asks for a rating until the user has given one; afterwards shows the tutorial. */
    public void showRateOrTutorial() {
        if (!hasScore) {
            HaopingDialog haopingDialog = new HaopingDialog(activity);
            haopingDialog.setOnClickListener(new Fragment2RatingClickListener(this, haopingDialog));
            haopingDialog.show();
        } else {
            // Unlike the home fragment, the tutorial here needs no file permission.
            new AlertDialog.Builder(activity).setTitle("使用教程").setMessage(R.string.wifi_tutorial)
                    .setPositiveButton("知道了", null).show();
        }
    }

    public void startQrScan() {
        String joined = ((WifiController) wifiHelper).joinQrCode(CameraFrame.capture());
        AppUtils.showToast(activity, joined == null ? "未识别到WiFi二维码" : "正在连接 " + joined, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_qr_scan) {
            // Nothing to wait for before the scan: the step ends at once.
            new Fragment2ActionListener(this).onFinished();
        } else {
            new AlertDialog.Builder(activity).setTitle("确定退出么")
                    .setPositiveButton("退出", new Fragment2ExitClickListener(this))
                    .setNegativeButton("取消", null).show();
        }
    }
}
