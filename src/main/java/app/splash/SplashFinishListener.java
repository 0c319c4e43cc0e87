/*
 * Finishes the splash activity once the deferred work this callback is attached to resolves. The
 * Void result carries nothing and is ignored.
 */
package app.splash;

import com.zenrotra.ckmm.splash.SplashActivity;

import org.jdeferred.DoneCallback;

public final class SplashFinishListener implements DoneCallback<Void> {
    public final SplashActivity activity;

    public SplashFinishListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // org.jdeferred.DoneCallback
    public final void onDone(Void result) {
        this.activity.finish();
    }
}
