/*
 * Handles the dialog's negative button by dismissing the dialog. The activity is left unchanged
 * and no write-settings screen is opened.
 */
package app.listeners;

import com.talvito.best.view.HotspotActivity;
import com.talvito.best.widget.XSelectDialog;

public class HotspotNoListener implements XSelectDialog.onNoOnclickListener {
    public final HotspotActivity activity;
    public final XSelectDialog dialog;

    public HotspotNoListener(HotspotActivity activity, XSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
    }
}
