/*
 * Dialog button handler that ignores the dialog and the button clicked and opens the fragment's
 * VIP page. It does not dismiss the dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.talvito.best.view.ParseFragment;

/**
 * "VIP专享": the VIP page.
 */
public class ParseCancelListener implements DialogInterface.OnClickListener {
    public final ParseFragment fragment;

    public ParseCancelListener(ParseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startVipActivity();
    }
}
