/*
 * Shows the shared Wi-Fi dialog with its password field made visible. Tapping connect closes the
 * dialog, then hands the typed text to callback, which must be set before that tap.
 */
package com.zenrotra.ckmm.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenrotra.ckmm.R;

/**
 * A secured network: the password is typed here and handed to the callback.
 */
public class ConnectDialog extends WifiDialog {
    public ConnectDialogCallback callback;

    public ConnectDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp("输入WiFi密码", "加密网络，需要密码");
        final EditText password = (EditText) findViewById(R.id.wifi_dialog_password);
        password.setVisibility(View.VISIBLE);
        // The text is read at tap time, not when the dialog is built, so it is whatever the user
        // last typed.
        setButton(R.id.wifi_dialog_first, "连接", () -> callback.onConfirm(password.getText().toString()));
    }

    public interface ConnectDialogCallback {
        void onConfirm(String password);
    }
}
