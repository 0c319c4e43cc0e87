package app.listeners;

import android.os.Handler;

import com.talvito.best.view.RecomeActivity;

/**
 * One tick a second: counts down, shows the number, and closes the screen after the last one.
 */
public class RecomeCountdownTask implements Runnable {
    public final RecomeActivity activity;
    public final Handler handler;

    public RecomeCountdownTask(RecomeActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.countdownSec--;
        activity.countdownText.setText(activity.countdownSec + "");
        if (activity.countdownSec > 0) {
            handler.postDelayed(this, 1000);
        } else {
            activity.finishActivity();
        }
    }
}
