package app.listeners;

import com.talvito.best.view.MainActivity;
import com.talvito.best.widget.DutyDialog;

/**
 * Agreeing to the disclaimer: stored as has_duty so it is not asked again.
 */
public class DutyYesListener implements DutyDialog.onYesOnclickListener {
    public final MainActivity activity;
    public final DutyDialog dialog;

    public DutyYesListener(MainActivity activity, DutyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onYesClick() {
        dialog.dismiss();
        activity.preferences.edit().putBoolean("has_duty", true).commit();
        activity.dutyAccepted = true;
    }
}
