package app.listeners;

import android.view.View;

import com.talvito.best.R;
import com.talvito.best.view.MovFragment;
import com.talvito.best.widget.PayDialog;

/**
 * The pay dialog's buttons: become VIP opens the VIP page; both close the dialog.
 */
public class MovFragmentClickListener implements View.OnClickListener {
    public final MovFragment fragment;
    public final PayDialog dialog;

    public MovFragmentClickListener(MovFragment fragment, PayDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (view.getId() == R.id.pay_vip) {
            fragment.startVipActivity();
        }
    }
}
