/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package app.common;

import android.widget.Toast;

import com.zenrotra.ckmm.VApp;

public class ToastUtils {
    public static void showToast(String text) {
        AppUtils.showToast(VApp.appContext, text, Toast.LENGTH_SHORT);
    }
}
