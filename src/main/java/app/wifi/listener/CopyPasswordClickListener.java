/*
 * Dialog button handler that puts a wifi password on the system clipboard, shows a short toast and
 * closes the dialog. The stored string is not copied as is: it first passes through the activity's
 * extractWifiPassword.
 */
package app.wifi.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrotra.ckmm.ui.WifiActivity;

import app.common.AppUtils;

public class CopyPasswordClickListener implements DialogInterface.OnClickListener {
    public final WifiActivity activity;
    public final String password;

    public CopyPasswordClickListener(WifiActivity wifiActivity, String password) {
        this.activity = wifiActivity;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((ClipboardManager) this.activity.getApplicationContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.activity.extractWifiPassword(this.password)));
        AppUtils.showToast(this.activity.getApplicationContext(), "复制密码成功", Toast.LENGTH_SHORT);
        // Dismissal comes last, so if the clipboard call or the toast throws, the dialog stays
        // open.
        dialogInterface.dismiss();
    }
}
