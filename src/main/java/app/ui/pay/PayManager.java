/*
 * Keeps one lazily created instance and a static, public callback list that callers add to
 * directly. Each notify method calls the matching method on every registered callback, in
 * registration order.
 */
package app.ui.pay;

import android.content.Context;

import java.util.ArrayList;

/**
 * Tells the registered pay callbacks how a payment ended.
 */
public class PayManager {
    public interface PayCallback {
        void onPayError();

        void onPayCancel();

        void onPaySuccess();
    }

    /**
     * Static, so registrations outlive any instance, and a callback that is never removed stays
     * referenced.
     */
    public static ArrayList<PayCallback> callbacks = new ArrayList<>();
    private static PayManager instance;

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void notifyCancel() {
        // Looping over a copy lets a callback unregister itself during the notification without
        // breaking the loop.
        for (PayCallback callback : new ArrayList<>(callbacks)) callback.onPayCancel();
    }

    public void notifyError() {
        for (PayCallback callback : new ArrayList<>(callbacks)) callback.onPayError();
    }

    public void notifySuccess() {
        for (PayCallback callback : new ArrayList<>(callbacks)) callback.onPaySuccess();
    }
}
