package app.listeners;

import com.talvito.best.view.MainActivity;
import com.talvito.best.widget.DutyDialog;

/**
 * Declining the disclaimer: stored as has_duty false, so it is asked again on the next start.
 */
public class DutyNoListener implements DutyDialog.onNoOnclickListener {
    public final MainActivity activity;
    public final DutyDialog dialog;

    public DutyNoListener(MainActivity activity, DutyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
        activity.preferences.edit().putBoolean("has_duty", false).commit();
        activity.dutyAccepted = false;
    }
}
