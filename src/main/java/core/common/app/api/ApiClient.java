package core.common.app.api;

import android.support.v4.app.Fragment;

public class ApiClient {
    /** A fragment's back: offered to its child fragments and their back stack. */
    public static boolean handleBack(Fragment fragment) {
        return app.util.ApiClient.handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean isFeatureEnabled(String key) {
        return com.core.app.api.ApiClient.isFlagSet(key);
    }
}
