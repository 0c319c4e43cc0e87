/*
 * Dialog button handler that exits the app via ApiClient.exitApp, using WifiFragment2's
 * appContext. The dialog and the button index are ignored, so any button wired to it exits.
 */
package app.wifi.listener;

import android.content.DialogInterface;

import com.zenrotra.ckmm.ui.WifiFragment2;

import helper.ApiClient;

public class Fragment2ExitClickListener implements DialogInterface.OnClickListener {
    public final WifiFragment2 fragment;

    public Fragment2ExitClickListener(WifiFragment2 wifiFragment2) {
        this.fragment = wifiFragment2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        ApiClient.exitApp(this.fragment.appContext);
    }
}
