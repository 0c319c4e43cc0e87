package com.zenrotra.ckmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrotra.ckmm.R;

/**
 * A secured network: the password is typed here and handed to the callback.
 */
public class ConnectDialog extends Dialog {
    public ConnectDialogCallback callback;

    public ConnectDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi);
        ((TextView) findViewById(R.id.wifi_dialog_title)).setText("输入WiFi密码");
        ((TextView) findViewById(R.id.wifi_dialog_message)).setText("加密网络，需要密码");
        final EditText password = (EditText) findViewById(R.id.wifi_dialog_password);
        password.setVisibility(View.VISIBLE);
        Button connect = (Button) findViewById(R.id.wifi_dialog_first);
        connect.setText("连接");
        connect.setOnClickListener(v -> {
            dismiss();
            callback.onConfirm(password.getText().toString());
        });
        findViewById(R.id.wifi_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public interface ConnectDialogCallback {
        void onConfirm(String password);
    }
}
