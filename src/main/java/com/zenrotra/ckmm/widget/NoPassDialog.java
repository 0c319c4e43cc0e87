package com.zenrotra.ckmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenrotra.ckmm.R;

/**
 * An open network: join it without a password.
 */
public class NoPassDialog extends Dialog {
    public String name;
    public NoPassDialogCallback callback;

    public NoPassDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi);
        ((TextView) findViewById(R.id.wifi_dialog_title)).setText(name);
        ((TextView) findViewById(R.id.wifi_dialog_message)).setText("开放网络，无需密码");
        Button connect = (Button) findViewById(R.id.wifi_dialog_first);
        connect.setText("连接");
        connect.setOnClickListener(v -> {
            dismiss();
            callback.onConnect();
        });
        findViewById(R.id.wifi_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public interface NoPassDialogCallback {
        void onConnect();
    }
}
