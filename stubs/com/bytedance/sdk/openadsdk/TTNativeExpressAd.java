/*
 * Ad SDK stand-in (the ad service is not rebuilt): a banner. render() hands the placeholder view to the
 * interaction listener; a tap on it is the user closing the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Unlike the SDK, the slide interval and download listener are ignored, and the interaction type
 * is always the browser type.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view);
    }

    public interface DislikeInteractionCallback {
        void onDislike();
    }

    public interface DownloadListener {
        void onDownloadProgress(long downloaded, long total);
    }

    private final Context context;
    private ExpressAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDislikeCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(DownloadListener listener) {
    }

    public void render() {
        View view = TTAdManager.placeholder(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeCallback != null) dislikeCallback.onDislike();
            }
        });
        if (interactionListener != null) interactionListener.onRenderSuccess(view);
    }

    public void destroy() {
        interactionListener = null;
        dislikeCallback = null;
    }
}
