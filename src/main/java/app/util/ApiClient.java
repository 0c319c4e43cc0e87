package app.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.common.Checkable;

public class ApiClient {
    /**
     * Offers a back press to the manager's added, visible fragments that are Checkable, then to its
     * back stack. False when nothing took it, so the caller goes on with its own back handling.
     */
    public static boolean handleBackPress(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()
                    && fragment instanceof Checkable && ((Checkable) fragment).check()) {
                return true;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean isConfigEnabled(String key) {
        return com.core.app.api.ApiClient.isFlagSet(key);
    }

    /** A boolean stored by helper.ApiClient.putBoolean; false when unset. */
    public static boolean isEnabeled(String key, Context context) {
        return context.getSharedPreferences(helper.ApiClient.STORE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value, Context context) {
        helper.ApiClient.putBoolean(key, value, context);
    }
}
