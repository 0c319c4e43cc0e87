/*
 * Hosts WifiFragment2 and, on creation, asks for the location permission through a dialog when it
 * is missing. The permission result either starts the fragment's scan or stores a refusal flag.
 * The copy button uses the fragment's WifiController to find the connected network's stored key
 * among the configured networks. When the fragment's parseWifiPassword finds a password in that
 * key, it offers to copy it.
 */
package com.zenrotra.ckmm.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenrotra.ckmm.R;

import java.util.List;

import app.common.AppUtils;
import app.wifi.listener.ActivityExitClickListener;
import app.wifi.listener.CopyPasswordClickListener;
import app.wifi.listener.DismissClickListener;
import app.wifi.listener.LocationDeclineListener;
import app.wifi.listener.PermissionRequestListener;
import wifi.WifiController;

/**
 * The saved Wi-Fi passwords screen; it hosts WifiFragment2.
 */
public class WifiActivity extends AppCompatActivity {
    public Context context;
    public WifiFragment2 fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_wifi);
        fragment = new WifiFragment2();
        // fragment.wifiHelper is assigned in the fragment's initView, not here, and commit is
        // asynchronous, so showCopyDialog depends on the fragment having been set up by then.
        getSupportFragmentManager().beginTransaction().replace(R.id.wifi_content, fragment).commit();
        findViewById(R.id.btn_copy_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCopyDialog();
            }
        });
        if (ContextCompat.checkSelfPermission(this, WifiFragment.LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this).setTitle("需要定位权限").setMessage("扫描附近的WiFi需要定位权限")
                    .setPositiveButton("允许", new PermissionRequestListener(this))
                    .setNegativeButton("拒绝", new LocationDeclineListener(this)).show();
        }
    }

    /** Offers to copy the password of the network the device is connected to. */
    public void showCopyDialog() {
        WifiController controller = (WifiController) fragment.wifiHelper;
        String name = controller.currentName();
        String storedKey = null;
        List<WifiConfiguration> configs = controller.wifiManager.getConfiguredNetworks();
        // There is no break, so if several configurations share the name, the last one's key wins.
        // A null name matches none and leaves storedKey null.
        for (WifiConfiguration config : configs) {
            if (name != null && name.equals(WifiController.unquote(config.SSID))) storedKey = config.preSharedKey;
        }
        // A null key parses to "", so a missing password and an empty one both end in the toast.
        if (TextUtils.isEmpty(extractWifiPassword(storedKey))) {
            AppUtils.showToast(this, "该WiFi没有保存的密码", Toast.LENGTH_SHORT);
            return;
        }
        new AlertDialog.Builder(this).setTitle(name).setMessage("复制该WiFi的密码？")
                .setPositiveButton("复制密码", new CopyPasswordClickListener(this, storedKey))
                .setNegativeButton("取消", new DismissClickListener(this)).show();
    }

    public String extractWifiPassword(String storedKey) {
        return fragment.parseWifiPassword(storedKey);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle("退出应用？")
                .setPositiveButton("退出", new ActivityExitClickListener(this))
                .setNegativeButton("返回", (dialog, which) -> finish()).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the request code WifiFragment.askPermission uses for location. An empty result,
        // as from a cancelled request, is ignored.
        if (requestCode != 111 || grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fragment.startWifiScan();
        } else {
            // Storing false under the key askPermission checks makes the next request show the
            // settings dialog instead of the system prompt.
            helper.ApiClient.putBoolean("isVerLocationPermission", false, this);
        }
    }
}
