/*
 * Builds a package URI for this app, so the system settings screen opens on this app's own entry
 * rather than a list.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvito.best.view.HotspotActivity;
import com.talvito.best.widget.XSelectDialog;

/**
 * "去授权": opens the system's write-settings screen for this app; its result comes back as 999.
 */
public class HotspotYesListener implements XSelectDialog.onYesOnclickListener {
    public final HotspotActivity activity;
    public final XSelectDialog dialog;

    public HotspotYesListener(HotspotActivity activity, XSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onYesClick() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        // Started for a result, so the activity's onActivityResult hears request code 999 when the
        // user comes back. The dialog is dismissed only after the launch.
        activity.startActivityForResult(intent, 999);
        dialog.dismiss();
    }
}
