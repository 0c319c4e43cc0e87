/*
 * Passes switch checks, order ids and payment reports on to other ApiClient classes; the order id
 * it hands out is the user id from base.api.ApiClient.
 */
package remote.http.api.client;

import android.content.Context;
import android.os.Handler;

public class ApiClient {
    public static boolean isSwitchOn(String key) {
        return com.core.app.api.ApiClient.isFlagSet(key);
    }

    public static String getOrderId(Context context) {
        return base.api.ApiClient.getUserId(context);
    }

    public static void reportPayment(int channel, String product, String id, double amount, Handler handler) {
        base.api.ApiClient.reportOrder(channel, product, id, amount, handler);
    }
}
