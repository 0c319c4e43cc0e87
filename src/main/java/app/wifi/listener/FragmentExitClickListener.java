/*
 * Dialog button handler that exits the app via ApiClient.exitApp, using WifiFragment's appContext.
 * The button index and the dialog are ignored.
 */
package app.wifi.listener;

import android.content.DialogInterface;

import com.zenrotra.ckmm.ui.WifiFragment;

import helper.ApiClient;

public class FragmentExitClickListener implements DialogInterface.OnClickListener {
    public final WifiFragment fragment;

    public FragmentExitClickListener(WifiFragment wifiFragment) {
        this.fragment = wifiFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ApiClient.exitApp(this.fragment.appContext);
    }
}
