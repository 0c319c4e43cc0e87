package app.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.talvito.best.view.WebActivity;

/**
 * Pull to refresh: reloads the page; the progress client ends the indicator at 100 %.
 */
public class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebActivity activity;

    public WebRefreshListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
