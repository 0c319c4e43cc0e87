/*
 * Records the tapped index as both the fragment's sort mode and sort choice without saving;
 * SortUpListener or SortDownListener persists them.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.zenrotra.ckmm.home.SetFragment;

public class SortModeListener implements DialogInterface.OnClickListener {
	
	public final SetFragment fragment;
	
	public SortModeListener(SetFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.selectedSortMode = which;
		this.fragment.sortChoice = which;
	};
}
