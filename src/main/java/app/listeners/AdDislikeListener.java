/*
 * When the user dismisses the ad, empties the container that AdContainerListener filled. Every
 * child view is removed, not only the banner.
 */
package app.listeners;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talvito.best.view.BaseFragment;

/**
 * The user closed the banner: it leaves the container.
 */
public class AdDislikeListener implements TTNativeExpressAd.DislikeInteractionCallback {
    /**
     * Kept with the container, though onDislike uses only the container.
     */
    public final BaseFragment fragment;
    public final ViewGroup container;

    public AdDislikeListener(BaseFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onDislike() {
        container.removeAllViews();
    }
}
