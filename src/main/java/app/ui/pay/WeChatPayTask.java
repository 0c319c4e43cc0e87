package app.ui.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import billing.WeChatBilling;

import java.util.Map;

/**
 * Pays an order through WeChat: GetPrepayIdTask asks for the prepay id, then sends the pay request.
 * The pay answer goes to PayManager.
 */
public class WeChatPayTask implements IWXAPIEventHandler {
    /** The app id VipActivity registers. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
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

    @Override
    public void onReq(BaseReq req) {
    }

    /** The pay answer: paid → success, cancelled → cancel, anything else → error. */
    @Override
    public void onResp(BaseResp resp) {
        PayManager payManager = PayManager.getInstance(context);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            payManager.notifySuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            payManager.notifyCancel();
        } else {
            payManager.notifyError();
        }
    }

    public class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {
        @Override
        protected Map<String, String> doInBackground(Void... voids) {
            paramBuffer.append("body=").append(body)
                    .append("&out_trade_no=").append(orderNo)
                    .append("&total_fee=").append(totalFee);
            return WeChatBilling.getPrepayId(orderNo, body, totalFee);
        }

        /** No prepay id → error; else fill payReq, send it through api and hand the answer to onResp. */
        @Override
        protected void onPostExecute(Map<String, String> answer) {
            String prepayId = answer.get("prepay_id");
            if (TextUtils.isEmpty(prepayId)) {
                PayManager.getInstance(context).notifyError();
                return;
            }
            payReq.appId = APP_ID;
            payReq.partnerId = answer.get("mch_id");
            payReq.prepayId = prepayId;
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = answer.get("nonce_str");
            payReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            payReq.sign = answer.get("sign");
            api.sendReq(payReq);
            onResp(WeChatBilling.pay(payReq));
        }
    }
}
