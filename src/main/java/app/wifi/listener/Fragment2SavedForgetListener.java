/*
 * Forget callback for the saved-network dialog in WifiFragment2. It casts the fragment's
 * wifiHelper to WifiController and calls forget with the network captured at construction, not
 * whichever row is tapped later.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.zenrotra.ckmm.widget.SavedDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class Fragment2SavedForgetListener implements SavedDialog.SavedDialogForgetCallback {
    public final WifiFragment2 fragment;
    public final WifiNetwork network;

    public Fragment2SavedForgetListener(WifiFragment2 wifiFragment2, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment2;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.SavedDialog.SavedDialogForgetCallback
    public final void onForget() {
        ((WifiController) this.fragment.wifiHelper).forget(this.network);
    }
}
