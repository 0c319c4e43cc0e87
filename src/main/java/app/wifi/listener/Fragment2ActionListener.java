/*
 * Finish callback that starts the QR scan on WifiFragment2 whenever onFinished is called on it.
 */
package app.wifi.listener;

import app.common.FinishListener;

import com.zenrotra.ckmm.ui.WifiFragment2;

public class Fragment2ActionListener implements FinishListener {
    public final WifiFragment2 fragment;

    public Fragment2ActionListener(WifiFragment2 wifiFragment2) {
        this.fragment = wifiFragment2;
    }

    @Override
    public void onFinished() {
        this.fragment.startQrScan();
    }
}
