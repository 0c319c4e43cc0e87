package app.splash;

import com.zenrotra.ckmm.splash.SplashActivity;

public final class SplashDelayTask implements Runnable {
    public final SplashActivity activity;
    /** When the task was made: the splash delay counts from here. */
    public final long startTime = System.currentTimeMillis();

    public SplashDelayTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Sleeps for whatever is left of the 3-second splash delay
        long remaining = 3000L - (System.currentTimeMillis() - startTime);
        if (remaining > 0L) {
            // Blocks whichever thread runs this task; an interrupt is only logged and ends the
            // wait early.
            try {
                Thread.sleep(remaining);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
