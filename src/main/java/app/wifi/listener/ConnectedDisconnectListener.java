/*
 * Callback for the connected-network dialog in WifiFragment. On disconnect it casts the fragment's
 * wifiHelper to WifiController and calls disconnect(). The cast throws ClassCastException if
 * wifiHelper holds any other type.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.zenrotra.ckmm.widget.ConnectedDialog;

import wifi.WifiController;

public final class ConnectedDisconnectListener implements ConnectedDialog.ConnectedDialogCallback {
    public final WifiFragment fragment;

    public ConnectedDisconnectListener(WifiFragment wifiFragment) {
        this.fragment = wifiFragment;
    }

    @Override // com.zenrotra.ckmm.widget.ConnectedDialog.ConnectedDialogCallback
    public final void onDisconnect() {
        ((WifiController) this.fragment.wifiHelper).disconnect();
    }
}
