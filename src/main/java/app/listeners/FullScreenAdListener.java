/*
 * Stores the loaded full-screen video ad on the fragment and sets its adDisplayed flag. The flag
 * is true only after a successful load and false after an error.
 */
package app.listeners;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talvito.best.view.BaseFragment;

/**
 * Keeps the loaded full-screen ad in the fragment, ready to be shown.
 */
public class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final BaseFragment fragment;

    public FullScreenAdListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        // Resets the flag so it does not stay true from an earlier successful load.
        fragment.adDisplayed = false;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        fragment.fullScreenAd = ad;
        fragment.adDisplayed = true;
    }
}
