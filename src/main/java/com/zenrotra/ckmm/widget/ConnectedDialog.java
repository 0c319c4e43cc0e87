package com.zenrotra.ckmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrotra.ckmm.R;

/**
 * The network the device is connected to: disconnect, or rate the app.
 */
public class ConnectedDialog extends Dialog {
    public String name;
    public ConnectedDialogCallback callback;
    public Runnable rateCallback;

    public ConnectedDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi);
        ((TextView) findViewById(R.id.wifi_dialog_title)).setText(name);
        ((TextView) findViewById(R.id.wifi_dialog_message)).setText("已连接");
        Button disconnect = (Button) findViewById(R.id.wifi_dialog_first);
        disconnect.setText("断开连接");
        disconnect.setOnClickListener(v -> {
            dismiss();
            callback.onDisconnect();
        });
        Button rate = (Button) findViewById(R.id.wifi_dialog_second);
        rate.setText("给个好评");
        rate.setVisibility(View.VISIBLE);
        rate.setOnClickListener(v -> {
            dismiss();
            rateCallback.run();
        });
        findViewById(R.id.wifi_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public interface ConnectedDialogCallback {
        void onDisconnect();
    }
}
