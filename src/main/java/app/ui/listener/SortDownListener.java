/*
 * Dialog button handler that saves descending order together with the sort mode and choice set
 * earlier by SortModeListener, then notifies through ChangeNotifier.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.common.ChangeNotifier;
import com.zenrotra.ckmm.home.SetFragment;

public class SortDownListener implements DialogInterface.OnClickListener {

	public final SetFragment fragment;
	
	public SortDownListener(SetFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = fragment.prefs.edit();
		editor.putBoolean("SortUp", false);
		editor.putInt("SortMode", fragment.selectedSortMode);
		editor.putInt("Index", fragment.sortChoice);
		// commit writes synchronously, so the values are stored before the notification goes out.
		editor.commit();
		ChangeNotifier.getInstance(fragment.getActivity()).notifyChanged(fragment.selectedSortMode, false);
	}
}
