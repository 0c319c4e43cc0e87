/*
 * Ad SDK stand-in (the ad service is not rebuilt): the manager whose loader answers every load on the
 * main thread with the placeholder ad. A splash ad ends 3 s after it is shown. Only a test sets
 * failCode, to make loads fail.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

public class TTAdManager {
    public static final long SPLASH_TIME_MS = 3000;
    /** When not 0, every load reports this error code instead of an ad. */
    public static int failCode = 0;

    /** The placeholder every ad shows: the word "AD" on grey. */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinHeight(120);
        return view;
    }

    public TTAdNative createAdNative(final Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failCode != 0) {
                            listener.onError(failCode, "no ad");
                            return;
                        }
                        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
                    }
                });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failCode != 0) {
                            listener.onError(failCode, "no ad");
                            return;
                        }
                        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    }
                });
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMs) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failCode != 0) {
                            listener.onError(failCode, "no ad");
                            return;
                        }
                        View view = placeholder(context);
                        listener.onSplashAdLoad(view);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdEnd();
                            }
                        }, SPLASH_TIME_MS);
                    }
                });
            }
        };
    }
}
