/*
 * Forget callback for the saved-network dialog in WifiFragment. It casts the fragment's wifiHelper
 * to WifiController and calls forget with the network captured at construction, not whichever row
 * is tapped later.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.zenrotra.ckmm.widget.SavedDialog;

import wifi.WifiController;
import wifi.WifiNetwork;

public final class SavedForgetListener implements SavedDialog.SavedDialogForgetCallback {
    public final WifiFragment fragment;
    public final WifiNetwork network;

    public SavedForgetListener(WifiFragment wifiFragment, WifiNetwork wifiNetwork) {
        this.fragment = wifiFragment;
        this.network = wifiNetwork;
    }

    @Override // com.zenrotra.ckmm.widget.SavedDialog.SavedDialogForgetCallback
    public final void onForget() {
        ((WifiController) this.fragment.wifiHelper).forget(this.network);
    }
}
