/*
 * Connect callback for the saved-network dialog in WifiFragment. It casts the fragment's
 * wifiHelper to WifiController and calls connectSaved with the network captured at construction;
 * no password is passed.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.zenrotra.ckmm.widget.SavedDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class SavedConnectListener implements SavedDialog.SavedDialogConnectCallback {
    public final WifiFragment fragment;
    public final WifiNetwork network;

    public SavedConnectListener(WifiFragment wifiFragment, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.SavedDialog.SavedDialogConnectCallback
    public final void onConnect() {
        ((WifiController) this.fragment.wifiHelper).connectSaved(this.network);
    }
}
