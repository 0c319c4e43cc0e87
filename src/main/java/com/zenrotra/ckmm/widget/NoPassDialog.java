/*
 * For an open network. name is read into the title when onCreate runs on first show, and the
 * connect button closes the dialog before calling callback, which must be set by then.
 */
package com.zenrotra.ckmm.widget;

import android.content.Context;
import android.os.Bundle;

import com.zenrotra.ckmm.R;

/**
 * An open network: join it without a password.
 */
public class NoPassDialog extends WifiDialog {
    public String name;
    public NoPassDialogCallback callback;

    public NoPassDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(name, "开放网络，无需密码");
        setButton(R.id.wifi_dialog_first, "连接", () -> callback.onConnect());
    }

    public interface NoPassDialogCallback {
        void onConnect();
    }
}
