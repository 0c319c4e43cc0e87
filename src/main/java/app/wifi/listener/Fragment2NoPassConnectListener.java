/*
 * Connect callback for the no-password dialog in WifiFragment2. It casts the fragment's wifiHelper
 * to WifiController and calls connectOpen with the network captured at construction, not whatever
 * the list shows later.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.zenrotra.ckmm.widget.NoPassDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class Fragment2NoPassConnectListener implements NoPassDialog.NoPassDialogCallback {
    public final WifiFragment2 fragment;
    public final WifiNetwork network;

    public Fragment2NoPassConnectListener(WifiFragment2 wifiFragment2, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment2;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.NoPassDialog.NoPassDialogCallback
    public final void onConnect() {
        ((WifiController) this.fragment.wifiHelper).connectOpen(this.network);
    }
}
