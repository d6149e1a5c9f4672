/*
 * Plain data holder for one account entry. The id, name and creation time can be read back, while
 * the remaining int amounts and flags only have setters.
 */
package com.norvinor.sdk.model;

public class ChildEntity {
    /**
     * accountId is a long while every other numeric field is an int, so ids beyond the int range
     * are kept intact.
     */
    private long accountId;
    private String accountName;
    private int gameStatus;
    private int accountTotalPay;
    /**
     * createTime is kept as text exactly as set; nothing here parses or checks its format.
     */
    private String createTime;
    private int recovery;
    private int recoveryMoney;
    private int status;
    private int redeemMoney;
    private int minSaleMoney;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setAccountTotalPay(int accountTotalPay) {
        this.accountTotalPay = accountTotalPay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRecovery(int recovery) {
        this.recovery = recovery;
    }

    public void setRecoveryMoney(int recoveryMoney) {
        this.recoveryMoney = recoveryMoney;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRedeemMoney(int redeemMoney) {
        this.redeemMoney = redeemMoney;
    }

    public void setMinSaleMoney(int minSaleMoney) {
        this.minSaleMoney = minSaleMoney;
    }
}
