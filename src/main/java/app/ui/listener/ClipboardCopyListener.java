/*
 * Dialog button handler that puts a fixed contact address on the system clipboard as plain text,
 * shows a short confirmation toast and dismisses the dialog.
 */
package app.ui.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import app.common.AppUtils;
import com.zenrotra.ckmm.home.SetFragment;

public class ClipboardCopyListener implements DialogInterface.OnClickListener {
	public final SetFragment fragment;
	public ClipboardCopyListener(SetFragment fragment) {
		this.fragment = fragment;
	}
	public void onClick(DialogInterface dialog, int which) {
		
		// getActivity returns null once the fragment is detached, which would make this line
		// throw.
		ClipboardManager cm = (ClipboardManager)this.fragment.getActivity().getApplicationContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("Label", "contact@mail.example"));
		AppUtils.showToast(fragment.activity, "复制成功", android.widget.Toast.LENGTH_SHORT);
		dialog.dismiss();
	}
}
