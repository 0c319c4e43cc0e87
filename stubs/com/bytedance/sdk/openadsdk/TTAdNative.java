/* Ad SDK stand-in (the ad service is not rebuilt): the ad loader and its listeners. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

public interface TTAdNative {
    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(View splashView);

        /** No ad within the time given; the placeholder is always at hand, so the stand-in never reports it. */
        void onTimeout();

        /** The splash ad was shown for its time, or skipped. */
        void onAdEnd();
    }

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMs);
}
