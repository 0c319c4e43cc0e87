package app.splash;

import com.zenrotra.ckmm.splash.SplashActivity;

import callback.ResultCallback;

/**
 * Closes the splash activity once the callback completes; the Void result carries nothing and is
 * ignored.
 */
public final class SplashFinishListener implements ResultCallback<Void> {
    public final SplashActivity activity;

    public SplashFinishListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // callback.ResultCallback
    public final void onComplete(Void r2) {
        this.activity.finish();
    }
}
