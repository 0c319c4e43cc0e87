/*
 * Tab-selection listener that forwards the selected tab index to the activity's showTab and does
 * nothing else.
 */
package app.ui.listener;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenrotra.ckmm.home.MainActivity;

public class MainActivityPresenter implements OnTabSelectListener {
	public final MainActivity activity; 
	public MainActivityPresenter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelect(int position) {
		activity.showTab(position);
	}
}
