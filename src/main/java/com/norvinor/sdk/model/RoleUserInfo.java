/*
 * Bean with one getter and one setter per field and no logic. Each value comes back exactly as
 * stored; unset fields read as null, or as zero for the time and the gender.
 */
package com.norvinor.sdk.model;

/** 游戏角色资料, 由游戏填写后传给 AiwuSDK.OrderPay. */
public class RoleUserInfo {
    private String roleId;
    private String roleName;
    /**
     * roleCreateTime is the only long field. Its unit is whatever the caller supplies, since
     * nothing here converts it.
     */
    private long roleCreateTime;
    /**
     * roleGender is a bare int with no range check.
     */
    private int roleGender;
    /**
     * Level, coin, gems, currency and vip level are all strings, so the caller must format numbers
     * and they pass on without parsing.
     */
    private String roleLevel;
    /**
     * serverId is text, so ids with leading zeros or letters survive unchanged.
     */
    private String serverId;
    private String serverName;
    private String coin;
    private String gems;
    private String currency;
    private String vipLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getGems() {
        return gems;
    }

    public void setGems(String gems) {
        this.gems = gems;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
