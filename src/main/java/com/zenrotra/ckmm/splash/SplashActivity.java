package com.zenrotra.ckmm.splash;

import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.abs.ui.VActivity;
import com.zenrotra.ckmm.home.MainActivity;

import app.splash.SplashDelayTask;
import app.splash.SplashFinishListener;
import app.ui.util.UiUtil;

/**
 * The Wi-Fi app's launcher: shows for about 3 s, then the home screen.
 */
public class SplashActivity extends VActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The delay runs in the background; the finish listener runs on the UI thread.
        UiUtil.executor.when(new SplashDelayTask(this)).done(new SplashFinishListener(this));
    }

    /** The splash ends by starting the home screen. */
    @Override
    public void finish() {
        startActivity(new Intent(this, MainActivity.class));
        super.finish();
    }
}
