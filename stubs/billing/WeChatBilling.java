/*
 * Stand-in for the WeChat pay back end (the unified order that gives a prepay id) and for the WeChat app's
 * answer to a pay request (the PayResp it would hand back); billing is not rebuilt.
 * It answers unpaid: no prepay id, unless a test has called setNextPaymentPaid(true); then the next order
 * alone gets a prepay id, and a pay request for that id is answered paid (errCode 0).
 * No app code calls setNextPaymentPaid.
 */
package billing;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WeChatBilling {
    private static boolean nextPaymentPaid;
    private static final Set<String> paidPrepayIds = new HashSet<>();
    private static int orderCount;

    /** For tests only: makes the next order paid (true) or takes that back (false). */
    public static synchronized void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /** The unified order: the back end's answer as a map; "prepay_id" only for a paid order. */
    public static synchronized Map<String, String> getPrepayId(String orderNo, String body, String totalFee) {
        Map<String, String> answer = new HashMap<>();
        if (nextPaymentPaid) {
            nextPaymentPaid = false;
            String prepayId = "wx" + orderNo + "-" + (++orderCount);
            paidPrepayIds.add(prepayId);
            answer.put("return_code", "SUCCESS");
            answer.put("result_code", "SUCCESS");
            answer.put("prepay_id", prepayId);
            answer.put("mch_id", "1900000109");
            answer.put("nonce_str", Integer.toHexString(orderCount));
            answer.put("sign", "STANDIN");
        } else {
            answer.put("return_code", "SUCCESS");
            answer.put("result_code", "FAIL");
            answer.put("err_code", "NOTPAID");
        }
        return answer;
    }

    /** The WeChat app's answer to a sent pay request. */
    public static synchronized PayResp pay(PayReq req) {
        PayResp resp = new PayResp();
        resp.prepayId = req.prepayId;
        resp.errCode = paidPrepayIds.remove(req.prepayId) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        return resp;
    }
}
