/*
 * Cancel handler for an XSelectDialog that only closes the dialog it was given. The WifiFragment
 * argument is accepted but never kept or used.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.talvito.best.widget.XSelectDialog;

public class FileCancelListener implements XSelectDialog.onNoOnclickListener {
    public final XSelectDialog dialog;

    public FileCancelListener(WifiFragment wifiFragment, XSelectDialog xSelectDialog) {
        this.dialog = xSelectDialog;
    }

    @Override // com.talvito.best.widget.XSelectDialog.onNoOnclickListener
    public void onNoClick() {
        this.dialog.dismiss();
    }
}
