/*
 * Cancel handler for an XSelectDialog shown from WifiFragment2. It only dismisses that dialog; the
 * fragment passed to the constructor is not stored.
 */
package app.wifi.listener;

import com.zenrotra.ckmm.ui.WifiFragment2;
import com.talvito.best.widget.XSelectDialog;

public class Fragment2CancelListener implements XSelectDialog.onNoOnclickListener {
    public final XSelectDialog dialog;

    public Fragment2CancelListener(WifiFragment2 wifiFragment2, XSelectDialog xSelectDialog) {
        this.dialog = xSelectDialog;
    }

    @Override // com.talvito.best.widget.XSelectDialog.onNoOnclickListener
    public void onNoClick() {
        this.dialog.dismiss();
    }
}
