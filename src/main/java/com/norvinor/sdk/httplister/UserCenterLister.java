/*
 * Callbacks that report changes to the account name, real-name status, nickname or bound mobile
 * number.
 */
package com.norvinor.sdk.httplister;

/** 用户中心资料变更回调. */
public interface UserCenterLister {
    void RefreshUserAccount(String account);

    void RefreshRealName();

    void RefreshNickName(String nickName);

    void RefreshBindMobile(String mobile);
}
