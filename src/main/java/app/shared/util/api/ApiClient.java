/*
 * Static forwarders that pass their arguments to other ApiClient classes and return those results
 * unchanged.
 */
package app.shared.util.api;

import android.content.Context;
import android.support.v4.app.Fragment;

public class ApiClient {
    public static boolean goBack(Fragment fragment) {
        return core.common.app.api.ApiClient.handleBack(fragment);
    }

    public static boolean checkPermission(String key, Context context) {
        return app.util.ApiClient.isEnabeled(key, context);
    }
}
