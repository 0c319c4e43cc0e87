package app.network;

import android.os.Handler;

public class ApiClient {
    /** Fetches the app config; posts 111 with the ad-block list, and 19 when it holds an expiry date. */
    public static void queryAppConfig(Handler handler) {
    }
}
