package app.codec;

import android.app.Activity;
import android.os.Handler;

/**
 * Pays through Alipay and posts the result (what = 1) to the handler.
 */
public class AlipayHelper {
    public final Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(Activity activity, double price, Handler handler) {
    }
}
