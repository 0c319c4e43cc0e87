/*
 * Dialog button handler that only dismisses the dialog it is called for. The WifiActivity passed
 * to the constructor is not stored.
 */
package app.wifi.listener;

import android.content.DialogInterface;

import com.zenrotra.ckmm.ui.WifiActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(WifiActivity wifiActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
