/*
 * Dialog button handler that only dismisses the dialog; the fragment argument is ignored.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.zenrotra.ckmm.home.SetFragment;

public class DismissListener implements DialogInterface.OnClickListener {
	public DismissListener(SetFragment fragment) {}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
