// Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask (outside code, not served by any registry), a billing stand-in:
// payV2 answers unpaid (resultStatus 6001, the player cancelled) unless a test has set another result for the next call.
// A paid answer (9000) is also told to the merchant's server, as Alipay does: its asynchronous notice to the order's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
                if ("9000".equals(nextStatus)) notifyPaid(orderInfo);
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

    /** Alipay's notice to the merchant: out_trade_no, total_amount, trade_status TRADE_SUCCESS posted to notify_url. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String part : orderInfo.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) order.put(part.substring(0, i), part.substring(i + 1));
        }
        if (order.get("notify_url") == null) return;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(URLDecoder.decode(order.get("notify_url"), "UTF-8")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            String form = "notify_type=trade_status_sync&app_id=" + order.get("app_id") + "&out_trade_no=" + order.get("out_trade_no")
                    + "&total_amount=" + order.get("total_amount") + "&trade_status=TRADE_SUCCESS";
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            // Alipay retries its notices later; the stand-in does not
        }
    }
}
