/*
 * Holds the user's profile and session values: account and password strings, a token, contact and
 * identity text, a money balance as text, an avatar, three boolean status flags and two counters.
 * Every accessor reads or writes one field directly with no validation, and fullName can be set
 * but has no getter.
 */
package com.norvinor.sdk.model;

public class UserInfoEntity {
    private String account;
    private String password;
    /**
     * The token is stored as given, and null is accepted.
     */
    private String token;
    /**
     * accounts is a separate String from account; nothing here links one to the other or derives
     * one from the other.
     */
    private String accounts;
    private String phoneNum;
    private String nickName;
    private String fullName;
    private String idCard;
    /**
     * money is a String, so any arithmetic needs parsing by the caller first.
     */
    private String money;
    private String avatar;
    private boolean realName;
    private boolean qqStatus;
    private boolean weixinStatus;
    private int noticeCount;
    private int articleCount;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    /**
     * qqStatus and weixinStatus use get-prefixed boolean getters, while realName uses isRealName.
     */
    public boolean getQQStatus() {
        return qqStatus;
    }

    public void setQQStatus(boolean qqStatus) {
        this.qqStatus = qqStatus;
    }

    public boolean getWeixinStatus() {
        return weixinStatus;
    }

    public void setWeixinStatus(boolean weixinStatus) {
        this.weixinStatus = weixinStatus;
    }

    /**
     * noticeCount and articleCount change only through their setters.
     */
    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }
}
