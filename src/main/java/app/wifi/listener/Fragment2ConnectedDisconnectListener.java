/*
 * Callback for the connected-network dialog in WifiFragment2. On disconnect it casts the
 * fragment's wifiHelper to WifiController and calls disconnect(). The cast throws
 * ClassCastException if wifiHelper holds any other type.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.zenrotra.ckmm.widget.ConnectedDialog;

import wifi.WifiController;

public final class Fragment2ConnectedDisconnectListener implements ConnectedDialog.ConnectedDialogCallback {
    public final WifiFragment2 fragment;

    public Fragment2ConnectedDisconnectListener(WifiFragment2 wifiFragment2) {
        this.fragment = wifiFragment2;
    }

    @Override // com.zenrotra.ckmm.widget.ConnectedDialog.ConnectedDialogCallback
    public final void onDisconnect() {
        ((WifiController) this.fragment.wifiHelper).disconnect();
    }
}
