/*
 * Pulls the resultStatus and result strings out of a raw result map. An absent key leaves that
 * field null, and a null map throws.
 */
package com.norvinor.sdk.presenter.AliPay;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
