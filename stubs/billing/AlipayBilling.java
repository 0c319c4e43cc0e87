/*
 * Stand-in for the Alipay SDK's pay call (the SDK's PayTask.payV2; billing is not rebuilt).
 * It answers every order "6001" (cancelled by the user), unless a test has called setNextPaymentPaid(true):
 * then the next order alone answers "9000" (paid). No app code calls setNextPaymentPaid.
 */
package billing;

import java.util.HashMap;
import java.util.Map;

public class AlipayBilling {
    private static boolean nextPaymentPaid;

    /** For tests only: makes the next order paid (true) or takes that back (false). */
    public static synchronized void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /** The pay call: the result map as the SDK gives it (resultStatus, result, memo). */
    public static synchronized Map<String, String> pay(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        if (nextPaymentPaid) {
            nextPaymentPaid = false;
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
