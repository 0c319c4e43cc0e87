package com.talvito.best.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrotra.ckmm.abs.ui.VActivity;
import com.zenrotra.ckmm.widgets.RippleButton;
import com.calretra.filemnger.util.ToastUtil;
import com.talvito.best.widget.RadarView;
import com.talvito.best.widget.XSelectDialog;

import app.common.AppUtils;
import app.listeners.HotspotNoListener;
import app.listeners.HotspotYesListener;

import java.lang.reflect.Method;
import java.security.SecureRandom;

import com.talvito.best.R;

/**
 * Hotspot sharing screen. It asks for write-settings permission if needed, then toggles the
 * hotspot and plays a five-step radar animation.
 */
public class HotspotActivity extends VActivity implements View.OnClickListener {

    public TextView statusText;
    public RadarView radarView;
    public int step;
    public RippleButton shareButton;
    public ImageButton backButton;
    public WifiManager wifiManager;
    public boolean hotspotEnabled = false;
    // Whether the last setWifiApEnabled call succeeded, and the random key it was given.
    public boolean hotspotShared;
    public String hotspotKey;
    public static final int defaultFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);
        statusText = (TextView) findViewById(R.id.state_name);
        shareButton = (RippleButton) findViewById(R.id.start);
        ViewGroup relativeLayout = (ViewGroup) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.back);
        radarView = (RadarView) findViewById(R.id.progress);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        getActivity();
        // Request code 999 is the only one handled. The settings screen gives no result code, so
        // the permission itself is checked.
        if (requestCode == 999) {
            if (Settings.System.canWrite(this)) {
                ToastUtil.showToast(this,"授权成功！您可以分享热点");
            }
            return;
        }
    }
    public void startHotspot() {
        // Hidden for the whole run, so a second tap cannot start a parallel chain. It is shown
        // again when step 5 finishes.
        shareButton.setVisibility(View.INVISIBLE);
        statusText.setText("热点分享中...");
        step = defaultFlag + 1;
        Message message = new Message();
        message.what = step;
        // Step 1 arrives after 1000 ms, and steps 2 to 5 follow every 2000 ms, so the result text
        // appears 9 seconds after the tap.
        stepHandler.sendMessageDelayed(message, 1000);
        radarView.start();

        // 开启或关闭热点
        hotspotEnabled = !hotspotEnabled;

        // Wi-Fi is only switched off when turning the hotspot on; turning it off leaves Wi-Fi as
        // it is.
        if (hotspotEnabled) {
            // 关闭Wi-Fi连接
            wifiManager.setWifiEnabled(false);
        }

        // 创建热点配置
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // This SSID and key must match the text shown when the animation ends. The key is a new
        // random eight-digit number on each run.
        wifiConfig.SSID = "Wifi_see";
        wifiConfig.preSharedKey = hotspotKey = String.valueOf(10000000 + new SecureRandom().nextInt(90000000));

        // 使用反射获取WifiManager的私有方法setWifiApEnabled()
        try {
            // If setWifiApEnabled is missing, throws or returns false, the hotspot keeps its state
            // and the run ends with a failure text. The animation has already started either way.
            hotspotShared = false;
            Method setWifiApEnabledMethod = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            hotspotShared = (boolean) setWifiApEnabledMethod.invoke(wifiManager, wifiConfig, hotspotEnabled);
        } catch (Exception e) {
        }
        if (!hotspotShared) {
            hotspotEnabled = !hotspotEnabled;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // Settings.System.canWrite requires API level 23 or higher. Without the
                // permission, a dialog that cannot be cancelled offers to grant it.
                if (!Settings.System.canWrite(getApplicationContext())) {
                    XSelectDialog xSelectDialog = new XSelectDialog(this);
                    xSelectDialog.setCancelable(false);
                    xSelectDialog.setTitle("权限申请");
                    xSelectDialog.setMessage("    开启热点需要设置权限，是否立即开启？");
                    xSelectDialog.setYesOnclickListener("去授权", new HotspotYesListener(this, xSelectDialog));
                    xSelectDialog.setNoOnclickListener("取消", new HotspotNoListener(this, xSelectDialog));
                    xSelectDialog.show();
                } else {
                    startHotspot();
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    public Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int finishedStep = msg.what;
            // Five steps in all; step 5's message takes the finishedStep + 1 == 6 branch below.
            if (finishedStep + 1 <= 5) {
                Message message = new Message();
                message.what = finishedStep + 1;
                stepHandler.sendMessageDelayed(message, 2000);
            }
            if (finishedStep + 1 == 6) {
                radarView.stop();
                int score = AppUtils.randomInt(70, 92);
                radarView.showScore(score);
                statusText.setText(hotspotShared ? "个人热点分享成功\nWiFi名称：Wifi_see\nWiFi密码：" + hotspotKey : "个人热点分享失败");
                shareButton.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
