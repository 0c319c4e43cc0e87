/*
 * Dialog button handler that exits the app through ApiClient.exitApp, using the wifi activity's
 * context. The dialog and the pressed button index are not looked at, so any button wired to it
 * exits.
 */
package app.wifi.listener;

import android.content.DialogInterface;

import com.zenrotra.ckmm.ui.WifiActivity;

import helper.ApiClient;

public class ActivityExitClickListener implements DialogInterface.OnClickListener {
    public final WifiActivity activity;

    public ActivityExitClickListener(WifiActivity wifiActivity) {
        this.activity = wifiActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ApiClient.exitApp(this.activity.context);
    }
}
