/*
 * Lazily creates one shared instance whose public listener list callers add to directly.
 * notifyChanged then calls every registered listener with the new sort mode and direction, in
 * registration order.
 */
package app.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners that the sort mode or order changed.
 */
public class ChangeNotifier {
    public interface Listener {
        void onChanged(int sortMode, boolean ascending);
    }

    private static ChangeNotifier instance;
    public final List<Listener> listeners = new ArrayList<>();

    /**
     * The context argument is not used. The lock keeps two simultaneous first calls from creating
     * two instances.
     */
    public static synchronized ChangeNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ChangeNotifier();
        }
        return instance;
    }

    public void notifyChanged(int sortMode, boolean ascending) {
        // Loops over a copy, so a listener may add or remove listeners during its callback without
        // a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onChanged(sortMode, ascending);
        }
    }
}
