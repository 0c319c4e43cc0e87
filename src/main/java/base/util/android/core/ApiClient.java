package base.util.android.core;

import android.support.v4.app.Fragment;

public class ApiClient {
    public static boolean handleBack(Fragment fragment) {
        return core.common.app.api.ApiClient.handleBack(fragment);
    }

    /** The speed gauges' value for a bandwidth in bytes per second: kilobytes per second. */
    public static int formatSpeed(long currentBandwidth) {
        return (int) (currentBandwidth / 1024);
    }
}
