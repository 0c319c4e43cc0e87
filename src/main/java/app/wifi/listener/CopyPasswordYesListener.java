/*
 * Confirm-button handler for an XSelectDialog in WifiFragment2. It copies the password to the
 * clipboard as plain text after fragment.parseWifiPassword reshapes it, shows a short toast on the
 * fragment's activity, and then dismisses the dialog.
 */
package app.wifi.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.talvito.best.widget.XSelectDialog;

import app.common.AppUtils;

public class CopyPasswordYesListener implements XSelectDialog.onYesOnclickListener {
    /**
     * The dialog is kept as a field because onYesClick gets no dialog argument, unlike the
     * DialogInterface listeners.
     */
    public final XSelectDialog dialog;
    public final WifiFragment2 fragment;
    public final String password;

    public CopyPasswordYesListener(WifiFragment2 wifiFragment2, String password, XSelectDialog xSelectDialog) {
        this.fragment = wifiFragment2;
        this.password = password;
        this.dialog = xSelectDialog;
    }

    @Override // com.talvito.best.widget.XSelectDialog.onYesOnclickListener
    public void onYesClick() {
        ((ClipboardManager) this.fragment.appContext.getApplicationContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.fragment.parseWifiPassword(this.password)));
        AppUtils.showToast(this.fragment.activity, "复制密码成功", Toast.LENGTH_SHORT);
        this.dialog.dismiss();
    }
}
