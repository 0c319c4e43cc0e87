/*
 * Dialog button handler that closes the dialog, then asks for coarse location through
 * ActivityCompat with request code 111. The answer reaches the activity's permission-result
 * callback under that code.
 */
package app.wifi.listener;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.zenrotra.ckmm.ui.WifiActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final WifiActivity activity;

    public PermissionRequestListener(WifiActivity wifiActivity) {
        this.activity = wifiActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 111);
    }
}
