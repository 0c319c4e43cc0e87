/*
 * Hides the error layout before loading currentUrl again, so the web view is visible while the
 * page reloads.
 */
package app.listeners;

import android.view.View;

import com.talvito.best.view.MovActivity;

/**
 * Retry: hides the error view and reloads the page.
 */
public class MovRetryClickListener implements View.OnClickListener {
    public final MovActivity activity;

    public MovRetryClickListener(MovActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.webView.loadUrl(activity.currentUrl);
    }
}
