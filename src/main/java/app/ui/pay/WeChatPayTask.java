package app.ui.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Pays an order through WeChat: GetPrepayIdTask asks for the prepay id, then sends the pay request.
 */
public class WeChatPayTask {
    public final Context context;
    public String orderNo;
    public String body;
    public String totalFee;
    public IWXAPI api;
    public PayReq payReq;
    public StringBuffer paramBuffer;

    public WeChatPayTask(Context context) {
        this.context = context;
    }

    public class GetPrepayIdTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
}
