/*
 * Puts the speed test's ping and download texts into their views. onFinish hides the progress bar
 * and shows the start button so a new test can begin.
 */
package app.listeners;

import android.view.View;

import com.talvito.best.view.SpeedTestActivity;

import modules.network.speed.SpeedTask;

/**
 * Shows the speed test's texts, and brings the start button back when it ends.
 */
public class SpeedTestTextListener implements SpeedTask.TextCallback {
    public final SpeedTestActivity activity;

    public SpeedTestTextListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    /**
     * These callbacks set views directly, so the test must deliver them on the main thread.
     */
    @Override
    public void onPing(String text) {
        activity.pingText.setText(text);
    }

    @Override
    public void onDownload(String text) {
        activity.downloadText.setText(text);
    }

    @Override
    public void onFinish() {
        activity.progressBar.setVisibility(View.GONE);
        activity.startButton.setVisibility(View.VISIBLE);
    }
}
