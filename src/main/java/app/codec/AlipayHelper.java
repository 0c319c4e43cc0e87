package app.codec;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import billing.AlipayBilling;

import java.util.Map;

/**
 * Pays through Alipay and posts the result (what = 1) to the handler.
 */
public class AlipayHelper {
    public final Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    /** The order text handed to the pay call. */
    public String buildOrderInfo(double price) {
        return "out_trade_no=" + System.currentTimeMillis() + "&subject=赞助中心&total_amount=" + price;
    }

    /**
     * Asks the pay call off the main thread, then posts what = 1 with the result map (resultStatus, result, memo)
     * and data "price" to the handler's thread.
     */
    public void pay(Activity activity, final double price, final Handler handler) {
        final String orderInfo = buildOrderInfo(price);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = AlipayBilling.pay(orderInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                Bundle data = new Bundle();
                data.putString("price", String.valueOf(price));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
