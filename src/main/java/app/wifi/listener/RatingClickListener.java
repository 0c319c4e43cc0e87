package app.wifi.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.ui.WifiFragment;
import com.talvito.best.widget.HaopingDialog;

/**
 * Click handler for the three options in the rating dialog opened from WifiFragment, told apart by
 * view id. Each known option dismisses the dialog first; any other id does nothing.
 */
public class RatingClickListener implements View.OnClickListener {
    public final HaopingDialog dialog;
    public final WifiFragment fragment;

    public RatingClickListener(WifiFragment wifiFragment, HaopingDialog haopingDialog) {
        this.fragment = wifiFragment;
        this.dialog = haopingDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gohaoping /* 2131296618 */: {
                this.dialog.dismiss();
                // Open the app's store page and remember that the user was sent to rate it
                Uri uri = Uri.parse("market://details?id=" + this.fragment.appContext.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.fragment.startActivity(intent);
                this.fragment.editor.putBoolean("has_score", true);
                this.fragment.editor.commit();
                // hasScore is read back from preferences rather than set directly, so the field
                // reflects what the committed edit stored.
                this.fragment.hasScore = this.fragment.preferences.getBoolean("has_score", false);
                return;
            }
            // Second option opens the VIP screen through the fragment.
            case R.id.ll_gosuo /* 2131296619 */:
                this.dialog.dismiss();
                this.fragment.startVipActivity();
                return;
            // Third option only closes the dialog.
            case R.id.ll_look /* 2131296617 */:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
