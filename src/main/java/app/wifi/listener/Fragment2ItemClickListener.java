/*
 * Turns a tap on a wifi row in WifiFragment2 into one of four dialogs, chosen by the network's
 * state. Each dialog's actions are wired to WifiController calls through the Fragment2 listener
 * classes.
 */
package app.wifi.listener;

import app.ui.adapter.base.OnItemClickListener;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.zenrotra.ckmm.widget.ConnectDialog;
import com.zenrotra.ckmm.widget.ConnectedDialog;
import com.zenrotra.ckmm.widget.NoPassDialog;
import com.zenrotra.ckmm.widget.SavedDialog;

import wifi.WifiNetwork;

public final class Fragment2ItemClickListener implements OnItemClickListener {
    public final WifiFragment2 fragment;

    public Fragment2ItemClickListener(WifiFragment2 wifiFragment2) {
        this.fragment = wifiFragment2;
    }

    @Override // app.ui.adapter.base.OnItemClickListener
    public final void onItemClick(Object item) {
        // The adapter passes an Object; any item that is not a WifiNetwork throws
        // ClassCastException here.
        WifiNetwork wifiNetwork = (WifiNetwork) item;
        // The checks run in a fixed order: connected, then saved, then open. A network that is
        // both connected and saved always gets the connected dialog.
        if (wifiNetwork.isConnected()) {
            ConnectedDialog connectedDialog = new ConnectedDialog(this.fragment.activity);
            connectedDialog.name = wifiNetwork.name();
            connectedDialog.callback = new Fragment2ConnectedDisconnectListener(this.fragment);
            // Rating is a lambda that calls back into the fragment's showRateOrTutorial.
            connectedDialog.rateCallback = () -> this.fragment.showRateOrTutorial();
            connectedDialog.show();
        } else if (wifiNetwork.isSaved()) {
            SavedDialog savedDialog = new SavedDialog(this.fragment.activity);
            savedDialog.name = wifiNetwork.name();
            savedDialog.forgetCallback = new Fragment2SavedForgetListener(this.fragment, wifiNetwork);
            savedDialog.connectCallback = new Fragment2SavedConnectListener(this.fragment, wifiNetwork);
            savedDialog.show();
        } else if (!wifiNetwork.isSecured()) {
            NoPassDialog noPassDialog = new NoPassDialog(this.fragment.activity);
            noPassDialog.name = wifiNetwork.name();
            noPassDialog.callback = new Fragment2NoPassConnectListener(this.fragment, wifiNetwork);
            noPassDialog.show();
        } else {
            // Secured, unsaved networks land here. Unlike the other three dialogs, no name is set
            // on it, and the typed password goes to Fragment2WifiPasswordListener.
            ConnectDialog connectDialog = new ConnectDialog(this.fragment.activity);
            connectDialog.callback = new Fragment2WifiPasswordListener(this.fragment, wifiNetwork);
            connectDialog.show();
        }
    }
}
