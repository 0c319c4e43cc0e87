package com.zenrotra.ckmm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.talvito.best.view.BaseFragment;
import com.zenrotra.ckmm.R;

/**
 * The Wi-Fi home: the networks around, joining them, and the tool screens.
 */
public class WifiFragment extends BaseFragment {
    public Object wifiHelper;
    public Context appContext;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean hasScore;
    public View locationButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        locationButton = view.findViewById(R.id.location_button);
    }

    @Override
    public void initData() {
    }

    public void startWifiScan() {
    }

    public void showTutorialDialog() {
    }

    public void showRateOrTutorial() {
    }

    public void startQrScan() {
    }
}
