/*
 * Connect callback for the saved-network dialog in WifiFragment2. It casts the fragment's
 * wifiHelper to WifiController and calls connectSaved with the network captured at construction;
 * no password is passed.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.zenrotra.ckmm.widget.SavedDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class Fragment2SavedConnectListener implements SavedDialog.SavedDialogConnectCallback {
    public final WifiFragment2 fragment;
    public final WifiNetwork network;

    public Fragment2SavedConnectListener(WifiFragment2 wifiFragment2, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment2;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.SavedDialog.SavedDialogConnectCallback
    public final void onConnect() {
        ((WifiController) this.fragment.wifiHelper).connectSaved(this.network);
    }
}
