package com.zenrotra.ckmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrotra.ckmm.R;

/**
 * A saved network: connect to it, or forget it.
 */
public class SavedDialog extends Dialog {
    public String name;
    public SavedDialogForgetCallback forgetCallback;
    public SavedDialogConnectCallback connectCallback;

    public SavedDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi);
        ((TextView) findViewById(R.id.wifi_dialog_title)).setText(name);
        ((TextView) findViewById(R.id.wifi_dialog_message)).setText("已保存");
        Button connect = (Button) findViewById(R.id.wifi_dialog_first);
        connect.setText("连接");
        connect.setOnClickListener(v -> {
            dismiss();
            connectCallback.onConnect();
        });
        Button forget = (Button) findViewById(R.id.wifi_dialog_second);
        forget.setText("忘记网络");
        forget.setVisibility(View.VISIBLE);
        forget.setOnClickListener(v -> {
            dismiss();
            forgetCallback.onForget();
        });
        findViewById(R.id.wifi_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public interface SavedDialogForgetCallback {
        void onForget();
    }

    public interface SavedDialogConnectCallback {
        void onConnect();
    }
}
