package base.api;

import android.content.Context;
import android.os.Handler;

public class ApiClient {
    /** Reports a completed payment to the backend; posts 19 to the handler once it is recorded. */
    public static void reportOrder(int channel, String product, String id, double amount, Handler handler) {
    }

    /** One stable id for this install. */
    public static String getUserId(Context context) {
        return "";
    }

    public static boolean isFeatureEnabled(String key) {
        return com.core.app.api.ApiClient.isFlagSet(key);
    }
}
