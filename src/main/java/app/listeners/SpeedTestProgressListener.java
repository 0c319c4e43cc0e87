/*
 * Formats each bandwidth sample, in bytes per second, into a value and a unit. It passes both,
 * with the raw number, to the activity's static updateSpeed.
 */
package app.listeners;

import com.talvito.best.view.SpeedTestActivity;

import modules.network.speed.SpeedTask;

/**
 * Each bandwidth sample goes to the gauges as value and unit.
 */
public class SpeedTestProgressListener implements SpeedTask.ProgressCallback {
    public final SpeedTestActivity activity;

    public SpeedTestProgressListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long bandwidth) {
        // From 1048576 up, shows one decimal in MB/s, e.g. 1572864 gives "1.5". Below that, shows
        // whole KB/s by integer division, e.g. 1536 gives "1". String.format uses the default
        // locale, so the decimal separator may be a comma.
        String[] result = bandwidth >= 1024 * 1024
                ? new String[]{String.format("%.1f", bandwidth / 1048576f), "MB/s"}
                : new String[]{String.valueOf(bandwidth / 1024), "KB/s"};
        SpeedTestActivity.updateSpeed(activity, bandwidth, result);
    }
}
