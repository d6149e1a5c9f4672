/*
 * One money record: a double amount, a name, a time as preformatted text, and a pay type as text.
 */
package com.norvinor.sdk.model;

public class MoneyLogEntity {
    /**
     * amount is a double, so sums over many records can carry binary rounding error before
     * display.
     */
    private double amount;
    private String recordName;
    private String timeText;
    private String payType;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
