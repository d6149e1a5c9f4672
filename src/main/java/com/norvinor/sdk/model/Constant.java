/*
 * Shared compile-time constants: two fixed service endpoints, a shadow color string, and int codes
 * that tell login, bind, account and notice actions apart.
 */
package com.norvinor.sdk.model;

public class Constant {
    public static final String HomeUrl = "https://sdkmarket.gamesite.example/User/";
    public static final String PayUrl = "https://sdk.paysdk.example/Pay/Pay.aspx";
    public static final String SHADOW_COLOR = "#33000000";

    /**
     * The codes run from 1 to 8 with no gaps or repeats, so each one can serve as a distinct
     * switch case.
     */
    public static final int TYPE_QQ_LOGIN = 1;
    public static final int TYPE_WX_LOGIN = 2;
    public static final int TYPE_NO_PWD_LOGIN = 3;
    public static final int TYPE_QQ_BIND = 4;
    public static final int TYPE_WX_BIND = 5;
    public static final int TYPE_RECYCLE_ACCOUNT = 6;
    public static final int TYPE_SELL_ACCOUNT = 7;
    public static final int TYPE_NOTICE = 8;
}
