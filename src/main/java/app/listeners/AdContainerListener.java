/*
 * Swaps whatever the container holds for the rendered ad view, so repeated renders leave a single
 * banner.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talvito.best.view.BaseFragment;

/**
 * 广告互动监听回调: puts the rendered banner into the container.
 */
public class AdContainerListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final BaseFragment fragment;
    public final ViewGroup container;

    public AdContainerListener(BaseFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onRenderSuccess(View view) {
        // Clearing first keeps at most one ad view in the container.
        container.removeAllViews();
        container.addView(view);
    }
}
