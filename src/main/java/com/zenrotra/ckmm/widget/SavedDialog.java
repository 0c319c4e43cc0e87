/*
 * For a saved network. name is read when onCreate runs on first show. Connect calls
 * connectCallback and forget calls forgetCallback, each after the dialog has closed. The two
 * callbacks are separate fields, so each must be set before its button is tapped.
 */
package com.zenrotra.ckmm.widget;

import android.content.Context;
import android.os.Bundle;

import com.zenrotra.ckmm.R;

/**
 * A saved network: connect to it, or forget it.
 */
public class SavedDialog extends WifiDialog {
    public String name;
    public SavedDialogForgetCallback forgetCallback;
    public SavedDialogConnectCallback connectCallback;

    public SavedDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(name, "已保存");
        setButton(R.id.wifi_dialog_first, "连接", () -> connectCallback.onConnect());
        setButton(R.id.wifi_dialog_second, "忘记网络", () -> forgetCallback.onForget());
    }

    public interface SavedDialogForgetCallback {
        void onForget();
    }

    public interface SavedDialogConnectCallback {
        void onConnect();
    }
}
