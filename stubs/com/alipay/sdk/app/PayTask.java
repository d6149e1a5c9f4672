// Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask (outside code, not served by any registry), a billing stand-in:
// payV2 answers unpaid (resultStatus 6001, the player cancelled) unless a test has set another result for the next call.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payV2 call; later calls answer unpaid again. */
    public static synchronized void setNextResult(String resultStatus, String result) {
        nextStatus = resultStatus;
        nextResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        synchronized (PayTask.class) {
            if (nextStatus != null) {
                answer.put("resultStatus", nextStatus);
                answer.put("memo", "");
                answer.put("result", nextResult == null ? "" : nextResult);
                nextStatus = null;
                nextResult = null;
                return answer;
            }
        }
        answer.put("resultStatus", "6001");
        answer.put("memo", "用户中途取消");
        answer.put("result", "");
        return answer;
    }
}
