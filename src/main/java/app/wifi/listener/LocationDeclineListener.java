/*
 * Decline button handler for a location prompt. It stores "isVerLocationPermission" as false
 * through ApiClient, with the activity as context, and only then closes the dialog.
 */
package app.wifi.listener;

import android.content.DialogInterface;

import com.zenrotra.ckmm.ui.WifiActivity;

import helper.ApiClient;

public class LocationDeclineListener implements DialogInterface.OnClickListener {
    public final WifiActivity activity;

    public LocationDeclineListener(WifiActivity wifiActivity) {
        this.activity = wifiActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        ApiClient.putBoolean("isVerLocationPermission", false, this.activity);
        dialogInterface.dismiss();
    }
}
