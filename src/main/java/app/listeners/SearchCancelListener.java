/*
 * Dialog button handler that ignores the button clicked and calls the fragment's startVipActivity.
 * No flag or preference is changed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.talvito.best.view.SearchIndexFragment;

/**
 * "开通会员": the VIP page.
 */
public class SearchCancelListener implements DialogInterface.OnClickListener {
    public final SearchIndexFragment fragment;

    public SearchCancelListener(SearchIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startVipActivity();
    }
}
