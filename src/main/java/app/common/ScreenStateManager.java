/*
 * Provides a lazily created singleton and a static listener list. Nothing here calls the
 * listeners, so the code that handles the permission result must loop over the list itself.
 */
package app.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners told the result of permission request 1.
 */
public class ScreenStateManager {
    public interface Listener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static ScreenStateManager instance;
    /**
     * Static, so every caller shares it, whichever instance or context getInstance was given.
     */
    public static List<Listener> listeners = new ArrayList<>();

    public static synchronized ScreenStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenStateManager();
        }
        return instance;
    }
}
