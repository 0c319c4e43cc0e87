/*
 * Connect callback for the no-password dialog in WifiFragment. It casts the fragment's wifiHelper
 * to WifiController and calls connectOpen with the network captured at construction.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.zenrotra.ckmm.widget.NoPassDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class NoPassConnectListener implements NoPassDialog.NoPassDialogCallback {
    public final WifiFragment fragment;
    public final WifiNetwork network;

    public NoPassConnectListener(WifiFragment wifiFragment, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.NoPassDialog.NoPassDialogCallback
    public final void onConnect() {
        ((WifiController) this.fragment.wifiHelper).connectOpen(this.network);
    }
}
