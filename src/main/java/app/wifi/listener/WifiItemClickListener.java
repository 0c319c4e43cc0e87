/*
 * Turns a tap on a wifi row in WifiFragment into one of four dialogs, chosen by the network's
 * state. Each dialog's actions are wired to WifiController calls through the listener classes of
 * this package.
 */
package app.wifi.listener;

import app.ui.adapter.base.OnItemClickListener;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.zenrotra.ckmm.widget.ConnectDialog;
import com.zenrotra.ckmm.widget.ConnectedDialog;
import com.zenrotra.ckmm.widget.NoPassDialog;
import com.zenrotra.ckmm.widget.SavedDialog;

import wifi.WifiNetwork;

public final class WifiItemClickListener implements OnItemClickListener {
    public final WifiFragment fragment;

    public WifiItemClickListener(WifiFragment wifiFragment) {
        this.fragment = wifiFragment;
    }

    @Override // app.ui.adapter.base.OnItemClickListener
    public final void onItemClick(Object item) {
        // The adapter passes an Object; any item that is not a WifiNetwork throws
        // ClassCastException here.
        WifiNetwork wifiNetwork = (WifiNetwork) item;
        // The checks run in a fixed order: connected, then saved, then open. A connected network
        // that is also saved always gets the connected dialog.
        if (wifiNetwork.isConnected()) {
            ConnectedDialog connectedDialog = new ConnectedDialog(this.fragment.activity);
            connectedDialog.name = wifiNetwork.name();
            connectedDialog.callback = new ConnectedDisconnectListener(this.fragment);
            // Rating is a lambda that calls back into the fragment's showRateOrTutorial.
            connectedDialog.rateCallback = () -> this.fragment.showRateOrTutorial();
            connectedDialog.show();
        } else if (wifiNetwork.isSaved()) {
            SavedDialog savedDialog = new SavedDialog(this.fragment.activity);
            savedDialog.name = wifiNetwork.name();
            savedDialog.forgetCallback = new SavedForgetListener(this.fragment, wifiNetwork);
            savedDialog.connectCallback = new SavedConnectListener(this.fragment, wifiNetwork);
            savedDialog.show();
        } else if (!wifiNetwork.isSecured()) {
            NoPassDialog noPassDialog = new NoPassDialog(this.fragment.activity);
            noPassDialog.name = wifiNetwork.name();
            noPassDialog.callback = new NoPassConnectListener(this.fragment, wifiNetwork);
            noPassDialog.show();
        } else {
            // Secured, unsaved networks land here. No name is set on this dialog, and the typed
            // password goes to WifiConnectPasswordListener.
            ConnectDialog connectDialog = new ConnectDialog(this.fragment.activity);
            connectDialog.callback = new WifiConnectPasswordListener(this.fragment, wifiNetwork);
            connectDialog.show();
        }
    }
}
