/*
 * Confirm handler that sends the user to this app's system settings page, then stores
 * "isVerLocationPermission" as true and closes the dialog. The URI is "package:" followed by the
 * host activity's package name.
 */
package app.wifi.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrotra.ckmm.ui.WifiFragment;
import com.talvito.best.widget.XSelectDialog;

import helper.ApiClient;
import text.TextBuilder;

public class LocationSettingsListener implements XSelectDialog.onYesOnclickListener {
    public final XSelectDialog dialog;
    public final WifiFragment fragment;

    public LocationSettingsListener(WifiFragment wifiFragment, XSelectDialog xSelectDialog) {
        this.fragment = wifiFragment;
        this.dialog = xSelectDialog;
    }

    @Override // com.talvito.best.widget.XSelectDialog.onYesOnclickListener
    public void onYesClick() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        StringBuilder builder = TextBuilder.newBuilder("package:");
        Context activity = this.fragment.getActivity();
        String packageName = "";
        // getActivity returns null once the fragment is detached; the exception is caught and the
        // dialog then only closes.
        try {
            packageName = activity.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            this.dialog.dismiss();
            return;
        }
        // Reached only after the package name was read, so unlike the file-permission handler, a
        // bare "package:" URI is never launched here.
        builder.append(packageName);
        intent.setData(Uri.parse(builder.toString()));
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.fragment.startActivity(intent);
        // The flag marks that the settings screen was opened, not that location was actually
        // granted.
        ApiClient.putBoolean("isVerLocationPermission", true, this.fragment.activity);
        this.dialog.dismiss();
    }
}
