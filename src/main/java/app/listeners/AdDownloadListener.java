package app.listeners;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talvito.best.view.BaseFragment;

/**
 * Progress of a download-type ad; the app keeps nothing of it.
 */
public class AdDownloadListener implements TTNativeExpressAd.DownloadListener {
    public final BaseFragment fragment;

    public AdDownloadListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadProgress(long downloaded, long total) {
    }
}
