/*
 * Reloads from the activity's currentUrl rather than calling reload, so the page fetched is
 * whatever that field holds now.
 */
package app.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.talvito.best.view.MovActivity;

/**
 * Pull to refresh: reloads the page and ends the indicator.
 */
public class MovRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MovActivity activity;

    public MovRefreshListener(MovActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.loadUrl(activity.currentUrl);
        // The indicator stops at once, while the page may still be loading.
        activity.swipeRefresh.setRefreshing(false);
    }
}
