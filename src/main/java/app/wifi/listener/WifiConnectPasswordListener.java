/*
 * Confirm callback for the password dialog in WifiFragment. The typed text arrives as password and
 * goes, with the network captured at construction, to WifiController.connect on the fragment's
 * wifiHelper. An empty password is passed through unchecked.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.zenrotra.ckmm.widget.ConnectDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class WifiConnectPasswordListener implements ConnectDialog.ConnectDialogCallback {
    public final WifiFragment fragment;
    public final WifiNetwork network;

    public WifiConnectPasswordListener(WifiFragment wifiFragment, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.ConnectDialog.ConnectDialogCallback
    public final void onConfirm(String password) {
        ((WifiController) this.fragment.wifiHelper).connect(this.network, password);
    }
}
