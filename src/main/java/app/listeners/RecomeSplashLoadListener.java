package app.listeners;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.talvito.best.view.RecomeActivity;

/**
 * Shows the splash ad in the screen's container; the screen closes when the ad ends, fails or times out.
 */
public class RecomeSplashLoadListener implements TTAdNative.SplashAdListener {
    public final RecomeActivity activity;

    public RecomeSplashLoadListener(RecomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        activity.finishActivity();
    }

    @Override
    public void onSplashAdLoad(View splashView) {
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(splashView);
    }

    @Override
    public void onTimeout() {
        activity.finishActivity();
    }

    @Override
    public void onAdEnd() {
        activity.finishActivity();
    }
}
