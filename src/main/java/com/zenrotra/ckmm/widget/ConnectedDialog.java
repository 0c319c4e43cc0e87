/*
 * For the connected network. name is read once in onCreate, which runs on first show, so it must
 * be set before then. The disconnect button calls callback and the rate button runs rateCallback,
 * each after the dialog closes; each must be set before its button is tapped.
 */
package com.zenrotra.ckmm.widget;

import android.content.Context;
import android.os.Bundle;

import com.zenrotra.ckmm.R;

/**
 * The network the device is connected to: disconnect, or rate the app.
 */
public class ConnectedDialog extends WifiDialog {
    public String name;
    public ConnectedDialogCallback callback;
    public Runnable rateCallback;

    public ConnectedDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(name, "已连接");
        setButton(R.id.wifi_dialog_first, "断开连接", () -> callback.onDisconnect());
        setButton(R.id.wifi_dialog_second, "给个好评", () -> rateCallback.run());
    }

    public interface ConnectedDialogCallback {
        void onDisconnect();
    }
}
