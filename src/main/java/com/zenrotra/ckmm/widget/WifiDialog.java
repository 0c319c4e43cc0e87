package com.zenrotra.ckmm.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrotra.ckmm.R;

/**
 * What the Wi-Fi dialogs share: the layout dialog_wifi with its title, message and cancel button,
 * and action buttons that close the dialog before they act.
 */
public class WifiDialog extends Dialog {
    public WifiDialog(Context context) {
        super(context);
    }

    public void setUp(String title, String message) {
        setContentView(R.layout.dialog_wifi);
        ((TextView) findViewById(R.id.wifi_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.wifi_dialog_message)).setText(message);
        findViewById(R.id.wifi_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setButton(int id, String text, final Runnable action) {
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
    }
}
