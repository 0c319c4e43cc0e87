/*
 * Counterpart of SortDownListener that stores SortUp as true under the same keys and sends the
 * same notification.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.common.ChangeNotifier;
import com.zenrotra.ckmm.home.SetFragment;

public class SortUpListener implements DialogInterface.OnClickListener {

	public final SetFragment fragment;

	public SortUpListener(SetFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = fragment.prefs.edit();
		editor.putBoolean("SortUp", true);
		editor.putInt("SortMode", fragment.selectedSortMode);
		editor.putInt("Index", fragment.sortChoice);
		editor.commit();
		// The notification carries the mode that was just saved, with true marking ascending
		// order.
		ChangeNotifier.getInstance(fragment.getActivity()).notifyChanged(fragment.selectedSortMode, true);
	}
}
