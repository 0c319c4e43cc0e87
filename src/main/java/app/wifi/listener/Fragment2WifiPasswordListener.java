/*
 * Confirm callback for the password dialog in WifiFragment2. The typed text arrives as password
 * and goes, with the network captured at construction, to WifiController.connect on the fragment's
 * wifiHelper. An empty or null password is passed through unchecked.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.zenrotra.ckmm.widget.ConnectDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class Fragment2WifiPasswordListener implements ConnectDialog.ConnectDialogCallback {
    public final WifiFragment2 fragment;
    public final WifiNetwork network;

    public Fragment2WifiPasswordListener(WifiFragment2 wifiFragment2, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment2;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.ConnectDialog.ConnectDialogCallback
    public final void onConfirm(String password) {
        ((WifiController) this.fragment.wifiHelper).connect(this.network, password);
    }
}
