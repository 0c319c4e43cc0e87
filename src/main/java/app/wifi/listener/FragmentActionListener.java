/*
 * Finish callback that starts the QR scan on WifiFragment whenever onFinished is called on it.
 */
package app.wifi.listener;

import app.common.FinishListener;

import com.zenrotra.ckmm.ui.WifiFragment;

public class FragmentActionListener implements FinishListener {
    public final WifiFragment fragment;

    public FragmentActionListener(WifiFragment wifiFragment) {
        this.fragment = wifiFragment;
    }

    @Override
    public void onFinished() {
        this.fragment.startQrScan();
    }
}
