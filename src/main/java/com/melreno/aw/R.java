package com.melreno.aw;

import com.quicksdk.apiadapter.aiwu.ActivityAdapter;

public final class R {
    public static final class anim {
        public static final int aiwu_sdk_enter_left = ActivityAdapter.getResId("aiwu_sdk_enter_left", "anim");//进入左边的动画
        public static final int aiwu_sdk_exit_left = ActivityAdapter.getResId("aiwu_sdk_exit_left", "anim");//移除左边的动画
        public static final int aiwu_sdk_loading_anim = ActivityAdapter.getResId("aiwu_sdk_loading_anim", "anim");//加载的动画
        public static final int enter_left = ActivityAdapter.getResId("enter_left", "anim");
        public static final int exit_left = ActivityAdapter.getResId("exit_left", "anim");
        public static final int loading_anim = ActivityAdapter.getResId("loading_anim", "anim");

    }
    public static final class attr {
        public static final int needTran = ActivityAdapter.getResId("needTran", "attr");//是否透明
        public static final int cpcbutton_cornerradius = ActivityAdapter.getResId("cpcbutton_cornerradius", "attr");//圆角半径
        public static final int cpcbutton_notlisten = ActivityAdapter.getResId("cpcbutton_notlisten", "attr");//是否不监听变化
        public static final int cpcbutton_secondcolor = ActivityAdapter.getResId("cpcbutton_secondcolor", "attr");//第二种颜色
        public static final int cr_borderType = ActivityAdapter.getResId("cr_borderType", "attr");//边框类型
        public static final int cr_border_color = ActivityAdapter.getResId("cr_border_color", "attr");//边框颜色
        public static final int cr_border_width = ActivityAdapter.getResId("cr_border_width", "attr");//边框宽度
        public static final int cr_position = ActivityAdapter.getResId("cr_position", "attr");//位置
        public static final int cr_color = ActivityAdapter.getResId("cr_color", "attr");//颜色
        public static final int cr_radius = ActivityAdapter.getResId("cr_radius", "attr");//圆角半径
        public static final int maxHeight = ActivityAdapter.getResId("maxHeight", "attr");//最大高度

    }
    public static final class color {
        public static final int aiwu_sdk_bg_activity=ActivityAdapter.getResId("aiwu_sdk_bg_activity", "color");//页面背景灰色
        public static final int aiwu_sdk_black = ActivityAdapter.getResId("aiwu_sdk_black", "color");//黑色
        public static final int aiwu_sdk_blue_normal=ActivityAdapter.getResId("aiwu_sdk_blue_normal", "color");//点击正常蓝色
        public static final int aiwu_sdk_gray = ActivityAdapter.getResId("aiwu_sdk_gray", "color");//按钮背景灰色
        public static final int aiwu_sdk_grayNormal=ActivityAdapter.getResId("aiwu_sdk_grayNormal", "color");//点击的按钮正常灰色
        public static final int aiwu_sdk_grayUnEnable=ActivityAdapter.getResId("aiwu_sdk_grayUnEnable", "color");//不可使用的灰色
        public static final int aiwu_sdk_split_line = ActivityAdapter.getResId("aiwu_sdk_split_line", "color");//灰色分割线
        public static final int aiwu_sdk_split_line1 = ActivityAdapter.getResId("aiwu_sdk_split_line1", "color");//灰色分割线1
        public static final int aiwu_sdk_subscribe_seperate_line = ActivityAdapter.getResId("aiwu_sdk_subscribe_seperate_line", "color");//区域分割线颜色
        public static final int aiwu_sdk_text_main=ActivityAdapter.getResId("aiwu_sdk_text_main", "color");//主要文字颜色
        public static final int aiwu_sdk_text_tip=ActivityAdapter.getResId("aiwu_sdk_text_tip", "color");//次要文字颜色
        public static final int aiwu_sdk_text_tip2=ActivityAdapter.getResId("aiwu_sdk_text_tip2", "color");//次要文字颜色2
        public static final int aiwu_sdk_text_title = ActivityAdapter.getResId("aiwu_sdk_text_title", "color");//标题文字颜色
        public static final int aiwu_sdk_tran = ActivityAdapter.getResId("aiwu_sdk_tran", "color");//透明
        public static final int aiwu_sdk_tranblack = ActivityAdapter.getResId("aiwu_sdk_tranblack", "color");//透明灰色
        public static final int aiwu_sdk_white = ActivityAdapter.getResId("aiwu_sdk_white", "color");//白色


        public static final int colorAccent =ActivityAdapter.getResId("colorAccent", "color");
        public static final int colorPrimary = ActivityAdapter.getResId("colorPrimary", "color");
        public static final int colorPrimaryDark = ActivityAdapter.getResId("colorPrimaryDark", "color");
        public static final int gray = ActivityAdapter.getResId("gray", "color");
    }
    public static final class drawable {
        public static final int aiwu_in_hidden = ActivityAdapter.getResId("aiwu_in_hidden", "drawable");//隐藏
        public static final int aiwu_out_hidden = ActivityAdapter.getResId("aiwu_out_hidden", "drawable");//显示
        public static final int aiwu_sdk_activity = ActivityAdapter.getResId("aiwu_sdk_activity", "drawable");//活动任务
        public static final int aiwu_sdk_aiwu = ActivityAdapter.getResId("aiwu_sdk_aiwu", "drawable");//爱吾平台底部图标
        public static final int aiwu_sdk_alipay = ActivityAdapter.getResId("aiwu_sdk_alipay", "drawable");//支付宝支付
        public static final int aiwu_sdk_arrow_right = ActivityAdapter.getResId("aiwu_sdk_arrow_right", "drawable");//箭头右图标
        public static final int aiwu_sdk_article_empty = ActivityAdapter.getResId("aiwu_sdk_article_empty", "drawable");//文章为空
        public static final int aiwu_sdk_background_bottom = ActivityAdapter.getResId("aiwu_sdk_background_bottom", "drawable");//底部背景
        public static final int aiwu_sdk_background_center = ActivityAdapter.getResId("aiwu_sdk_background_center", "drawable");//中间背景
        public static final int aiwu_sdk_background_left = ActivityAdapter.getResId("aiwu_sdk_background_left", "drawable");//左侧背景
        public static final int aiwu_sdk_background_normal= ActivityAdapter.getResId("aiwu_sdk_background_normal", "drawable");//无特点背景
        public static final int aiwu_sdk_bground = ActivityAdapter.getResId("aiwu_sdk_bground", "drawable");//背景图片
        public static final int aiwu_sdk_cancel_icon= ActivityAdapter.getResId("aiwu_sdk_cancel_icon", "drawable");//取消图标
        public static final int aiwu_sdk_close=ActivityAdapter.getResId("aiwu_sdk_close", "drawable");//关闭图标
        public static final int aiwu_sdk_connect=ActivityAdapter.getResId("aiwu_sdk_connect", "drawable");//链接

        public static final int aiwu_sdk_customer = ActivityAdapter.getResId("aiwu_sdk_customer", "drawable");//客服
        public static final int aiwu_sdk_dotted_line = ActivityAdapter.getResId("aiwu_sdk_dotted_line", "drawable");//虚线
        public static final int aiwu_sdk_edit_icon = ActivityAdapter.getResId("aiwu_sdk_edit_icon", "drawable");//修改编辑图标
        public static final int aiwu_sdk_editname = ActivityAdapter.getResId("aiwu_sdk_editname", "drawable");//编辑
        public static final int aiwu_sdk_float_aiwu = ActivityAdapter.getResId("aiwu_sdk_float_aiwu", "drawable");//爱吾悬浮图标
        public static final int aiwu_sdk_float_aiwu_notice = ActivityAdapter.getResId("aiwu_sdk_float_aiwu_notice", "drawable");//爱吾悬浮带公告图标
        public static final int aiwu_sdk_fresh = ActivityAdapter.getResId("aiwu_sdk_fresh", "drawable");//刷新
        public static final int aiwu_sdk_gift = ActivityAdapter.getResId("aiwu_sdk_gift", "drawable");//礼包图标
        public static final int aiwu_sdk_hidden=ActivityAdapter.getResId("aiwu_sdk_hidden", "drawable");//隐藏

        public static final int aiwu_sdk_ic_avatar_empty = ActivityAdapter.getResId("aiwu_sdk_ic_avatar_empty", "drawable");//为空的头像图标
        public static final int aiwu_sdk_ic_clock = ActivityAdapter.getResId("aiwu_sdk_ic_clock", "drawable");//时钟图标
        public static final int aiwu_sdk_ic_comment_num = ActivityAdapter.getResId("aiwu_sdk_ic_comment_num", "drawable");//评论数量图标
        public static final int aiwu_sdk_ic_empty = ActivityAdapter.getResId("aiwu_sdk_ic_empty", "drawable");//为空空图标
        public static final int aiwu_sdk_ic_mobilebind = ActivityAdapter.getResId("aiwu_sdk_ic_mobilebind", "drawable");//手机绑定图标
        public static final int aiwu_sdk_ic_qqbind = ActivityAdapter.getResId("aiwu_sdk_ic_qqbind", "drawable");//qq绑定图标
        public static final int aiwu_sdk_ic_splash_loading = ActivityAdapter.getResId("aiwu_sdk_ic_splash_loading", "drawable");//闪屏加载中图标
        public static final int aiwu_sdk_ic_watch = ActivityAdapter.getResId("aiwu_sdk_ic_watch", "drawable");//观察图标
        public static final int aiwu_sdk_ic_weixinbind = ActivityAdapter.getResId("aiwu_sdk_ic_weixinbind", "drawable");//微信绑定图标
        public static final int aiwu_sdk_leftarrow=ActivityAdapter.getResId("aiwu_sdk_leftarrow", "drawable");//左箭头
        public static final int aiwu_sdk_list_item_divider = ActivityAdapter.getResId("aiwu_sdk_list_item_divider", "drawable");//列表项分割线
        public static final int aiwu_sdk_ornament = ActivityAdapter.getResId("aiwu_sdk_ornament", "drawable");//装饰线
        public static final int aiwu_sdk_pause = ActivityAdapter.getResId("aiwu_sdk_pause", "drawable");//暂停按钮
        public static final int aiwu_sdk_pause_speed = ActivityAdapter.getResId("aiwu_sdk_pause_speed", "drawable");//暂停加速
        public static final int aiwu_sdk_progress = ActivityAdapter.getResId("aiwu_sdk_progress", "drawable");//进度条

        public static final int aiwu_sdk_qq_login = ActivityAdapter.getResId("aiwu_sdk_qq_login", "drawable");//qq登录
        public static final int aiwu_sdk_rebate = ActivityAdapter.getResId("aiwu_sdk_rebate", "drawable");//返利
        public static final int aiwu_sdk_recharge = ActivityAdapter.getResId("aiwu_sdk_recharge", "drawable");//充值
        public static final int aiwu_sdk_refresh_aixin = ActivityAdapter.getResId("aiwu_sdk_refresh_aixin", "drawable");//刷新爱心
        public static final int aiwu_sdk_rightarrow=ActivityAdapter.getResId("aiwu_sdk_rightarrow", "drawable");//右箭头
        public static final int aiwu_sdk_round = ActivityAdapter.getResId("aiwu_sdk_round", "drawable");//圆形
        public static final int aiwu_sdk_round_bottom = ActivityAdapter.getResId("aiwu_sdk_round_bottom", "drawable");//圆在下面的样式
        public static final int aiwu_sdk_round_normal = ActivityAdapter.getResId("aiwu_sdk_round_normal", "drawable");//圆形正常
        public static final int aiwu_sdk_round_relstyle= ActivityAdapter.getResId("aiwu_sdk_round_relstyle", "drawable");//圆形样式
        public static final int aiwu_sdk_round_selector = ActivityAdapter.getResId("aiwu_sdk_round_selector", "drawable");//圆形选择
        public static final int aiwu_sdk_round_style= ActivityAdapter.getResId("aiwu_sdk_round_style", "drawable");//圆形样式
        public static final int aiwu_sdk_round_style1= ActivityAdapter.getResId("aiwu_sdk_round_style1", "drawable");//圆形样式
        public static final int aiwu_sdk_round_top = ActivityAdapter.getResId("aiwu_sdk_round_top", "drawable");//圆在最上面

        public static final int aiwu_sdk_speed_up = ActivityAdapter.getResId("aiwu_sdk_speed_up", "drawable");//加速按钮
        public static final int aiwu_sdk_start = ActivityAdapter.getResId("aiwu_sdk_start", "drawable");//开始按钮
        public static final int aiwu_sdk_start_speed = ActivityAdapter.getResId("aiwu_sdk_start_speed", "drawable");//开始加速按钮
        public static final int aiwu_sdk_url = ActivityAdapter.getResId("aiwu_sdk_url", "drawable");//URL连接
        public static final int aiwu_sdk_user_account_icon = ActivityAdapter.getResId("aiwu_sdk_user_account_icon", "drawable");//用户账号图标
        public static final int aiwu_sdk_user_gift = ActivityAdapter.getResId("aiwu_sdk_user_gift", "drawable");//用户礼包图标
        public static final int aiwu_sdk_user_speedup= ActivityAdapter.getResId("aiwu_sdk_user_speedup", "drawable");//用户加速图标
        public static final int aiwu_sdk_weixin_login = ActivityAdapter.getResId("aiwu_sdk_weixin_login", "drawable");//微信登录

        public static final int aiwu_sdk_wxpay = ActivityAdapter.getResId("aiwu_sdk_wxpay", "drawable");//微信支付
    }

    public static final class id {
        public static final int Amount = ActivityAdapter.getResId("Amount", "id");//金额
        public static final int ChangeContent = ActivityAdapter.getResId("ChangeContent", "id");//更换内容
        public static final int QQBindArea = ActivityAdapter.getResId("QQBindArea", "id");//QQ绑定区域
        public static final int Time = ActivityAdapter.getResId("Time", "id");//时间
        public static final int UserAgreement = ActivityAdapter.getResId("UserAgreement", "id");//用户协议

        public static final int account_area= ActivityAdapter.getResId("account_area", "id");//账号区域
        public static final int account_up= ActivityAdapter.getResId("account_up", "id");//账号提高
        public static final int account_right_arrow=ActivityAdapter.getResId("account_right_arrow", "id");//账户右箭头
        public static final int account_logout = ActivityAdapter.getResId("account_logout", "id");//退出账号

        public static final int addChildAccount=ActivityAdapter.getResId("addChildAccount", "id");//添加子账号
        public static final int addNewChild = ActivityAdapter.getResId("addNewChild", "id");//添加新子账号
        public static final int addNewChildShadow = ActivityAdapter.getResId("addNewChildShadow", "id");//添加新子账号阴影
        public static final int agreeCheck = ActivityAdapter.getResId("agreeCheck", "id");//同意勾选框
        public static final int agreedmentArea = ActivityAdapter.getResId("agreedmentArea", "id");//同意区域
        public static final int aiwuAixinDetail_area=ActivityAdapter.getResId("aiwuAixinDetail_area", "id");//爱吾爱心明细
        public static final int aiwuMoney = ActivityAdapter.getResId("aiwuMoney", "id");//爱吾金额
        public static final int aiwuMoneyDetail_area=ActivityAdapter.getResId("aiwuMoneyDetail_area", "id");//爱吾金额明细
        public static final int aiwu_icon=ActivityAdapter.getResId("aiwu_icon", "id");//爱吾图标
        public static final int aiwu_password_icon=ActivityAdapter.getResId("aiwu_password_icon", "id");//爱吾密码图标
        public static final int aiwu_user_icon = ActivityAdapter.getResId("aiwu_user_icon", "id");//爱吾用户图标
        public static final int aiwu_vcode_icon=ActivityAdapter.getResId("aiwu_vcode_icon", "id");//爱吾验证码图标
        public static final int aiwupay = ActivityAdapter.getResId("aiwupay", "id");//爱吾支付
        public static final int aiwupay_area=ActivityAdapter.getResId("aiwupay_area", "id");//爱吾支付区域
        public static final int aiwuurl=ActivityAdapter.getResId("aiwuurl", "id");//爱吾URL
        public static final int aixinPayTip=ActivityAdapter.getResId("aixinPayTip", "id");//爱心支付提示
        public static final int album = ActivityAdapter.getResId("album", "id");//相册
        public static final int alipay= ActivityAdapter.getResId("alipay", "id");//阿里支付
        public static final int alipay_area=ActivityAdapter.getResId("alipay_area", "id");//阿里支付区域
        public static final int alipay_icon=ActivityAdapter.getResId("alipay_icon", "id");//阿里支付图标
        public static final int all=ActivityAdapter.getResId("all", "id");//全部
        public static final int applyFanli = ActivityAdapter.getResId("applyFanli", "id");//申请返利
        public static final int applyFanliShadow = ActivityAdapter.getResId("applyFanliShadow", "id");//申请返利阴影
        public static final int area1 = ActivityAdapter.getResId("area1", "id");//区域1
        public static final int area2 = ActivityAdapter.getResId("area2", "id");//区域2
        public static final int area3 = ActivityAdapter.getResId("area3", "id");//区域3
        public static final int area4=ActivityAdapter.getResId("area4", "id");//区域4
        public static final int articleArea = ActivityAdapter.getResId("articleArea", "id");//文章区域
        public static final int articleNumArea= ActivityAdapter.getResId("articleNumArea", "id");//文章数量区域
        public static final int article_right_arrow = ActivityAdapter.getResId("article_right_arrow", "id");//文章右箭头
        public static final int autologin_Account = ActivityAdapter.getResId("autologin_Account", "id");//自动登录账号

        public static final int backLogin_area= ActivityAdapter.getResId("backLogin_area", "id");//退回登录区域
        public static final int backLogin_text= ActivityAdapter.getResId("backLogin_text", "id");//退回登录文字
        public static final int bindMobileArea = ActivityAdapter.getResId("bindMobileArea", "id");//绑定手机区域
        public static final int bind_right_arrow = ActivityAdapter.getResId("bind_right_arrow", "id");//绑定右箭头
        public static final int border=ActivityAdapter.getResId("border", "id");//边框
        public static final int bottom= ActivityAdapter.getResId("bottom", "id");//底部
        public static final int bottom_area= ActivityAdapter.getResId("bottom_area", "id");//底部区域
        public static final int bottom_content=ActivityAdapter.getResId("bottom_content", "id");//底部内容
        public static final int bottom_download = ActivityAdapter.getResId("bottom_download", "id");//底部下载
        public static final int btn_back = ActivityAdapter.getResId("btn_back", "id");//返回按钮
        public static final int btn_beginplay=ActivityAdapter.getResId("btn_beginplay", "id");//开始开启
        public static final int btn_cancel = ActivityAdapter.getResId("btn_cancel", "id");//取消按钮
        public static final int btn_check = ActivityAdapter.getResId("btn_check", "id");//检查按钮
        public static final int btn_download=ActivityAdapter.getResId("btn_download", "id");//下载按钮
        public static final int btn_gift_take = ActivityAdapter.getResId("btn_gift_take", "id");//点击获得礼品
        public static final int btn_login_no_psw= ActivityAdapter.getResId("btn_login_no_psw", "id");//一键登录
        public static final int btn_login_psw=ActivityAdapter.getResId("btn_login_psw", "id");//账号登录
        public static final int btn_pay = ActivityAdapter.getResId("btn_pay", "id");//支付按钮
        public static final int btn_result = ActivityAdapter.getResId("btn_result", "id");//结果按钮
        public static final int btn_screenshot= ActivityAdapter.getResId("btn_screenshot", "id");//屏幕截图按钮
        public static final int btn_send_vcode=ActivityAdapter.getResId("btn_send_vcode", "id");//发送验证码按钮
        public static final int btn_unbind = ActivityAdapter.getResId("btn_unbind", "id");//解除绑定按钮

        public static final int button_area = ActivityAdapter.getResId("button_area", "id");//按钮区域
        public static final int button_download_area = ActivityAdapter.getResId("button_download_area", "id");//下载区域
        public static final int button_recharge_area = ActivityAdapter.getResId("button_recharge_area", "id");//立即充值

        public static final int cancel_password_icon=ActivityAdapter.getResId("cancel_password_icon", "id");//取消密码
        public static final int cancel_user_icon=ActivityAdapter.getResId("cancel_user_icon", "id");//取消用户
        public static final int changeAccountChild=ActivityAdapter.getResId("changeAccountChild", "id");//切换子账号
        public static final int changeLoginState=ActivityAdapter.getResId("changeLoginState", "id");//更换登录状态
        public static final int child_title = ActivityAdapter.getResId("child_title", "id");//子标题
        public static final int child_userList = ActivityAdapter.getResId("child_userList", "id");//子用户列表
        public static final int childaccount_right_arrow = ActivityAdapter.getResId("childaccount_right_arrow", "id");//子账户右箭头
        public static final int close=ActivityAdapter.getResId("close", "id");//关闭
        public static final int contentPanel=ActivityAdapter.getResId("contentPanel", "id");//内容面板
        public static final int cpbar = ActivityAdapter.getResId("cpbar", "id");//cp条
        public static final int currentAccountText=ActivityAdapter.getResId("currentAccountText", "id");//当前账户文字
        public static final int current_account_child = ActivityAdapter.getResId("current_account_child", "id");//当前账户子账号
        public static final int detail_area= ActivityAdapter.getResId("detail_area", "id");//详情区域
        public static final int dialog_content = ActivityAdapter.getResId("dialog_content", "id");//对话内容
        public static final int dialog_content_area = ActivityAdapter.getResId("dialog_content_area", "id");//对话区域
        public static final int dialog_image = ActivityAdapter.getResId("dialog_image", "id");//对话图片
        public static final int dialog_title=ActivityAdapter.getResId("dialog_title", "id");//对话标题
        public static final int dialog_view=ActivityAdapter.getResId("dialog_view", "id");//对话视图

        public static final int edit_idon = ActivityAdapter.getResId("edit_idon", "id");//修改图标
        public static final int edit_nickname=ActivityAdapter.getResId("edit_nickname", "id");//修改昵称

        public static final int et_check_password = ActivityAdapter.getResId("et_check_password", "id");//检查密码输入
        public static final int et_child_name=ActivityAdapter.getResId("et_child_name", "id");//子账户名输入
        public static final int et_mobile=ActivityAdapter.getResId("et_mobile", "id");//手机输入
        public static final int et_new_password=ActivityAdapter.getResId("et_new_password", "id");//新密码输入
        public static final int et_password=ActivityAdapter.getResId("et_password", "id");//密码输入
        public static final int et_username=ActivityAdapter.getResId("et_username", "id");//用户名输入
        public static final int et_vcode=ActivityAdapter.getResId("et_vcode", "id");//验证码输入

        public static final int findPassword_text=ActivityAdapter.getResId("findPassword_text", "id");//找回密码文字
        public static final int find_tip=ActivityAdapter.getResId("find_tip", "id");//找回提示

        public static final int firstName= ActivityAdapter.getResId("firstName", "id");//一级名称
        public static final int first_area= ActivityAdapter.getResId("first_area", "id");//一级区域
        public static final int first_editview= ActivityAdapter.getResId("first_editview", "id");//一级编辑视图
        public static final int firstarea=ActivityAdapter.getResId("firstarea", "id");//一级区域

        public static final int gift_area= ActivityAdapter.getResId("gift_area", "id");
        public static final int gift_content= ActivityAdapter.getResId("gift_content", "id");
        public static final int gift_list= ActivityAdapter.getResId("gift_list", "id");
        public static final int gift_manuals_area= ActivityAdapter.getResId("gift_manuals_area", "id");
        public static final int gift_take= ActivityAdapter.getResId("gift_take", "id");
        public static final int gift_title= ActivityAdapter.getResId("gift_title", "id");
        public static final int giftvaliddate= ActivityAdapter.getResId("giftvaliddate", "id");//礼品有效期
        public static final int gotoRegister_area=ActivityAdapter.getResId("gotoRegister_area", "id");//跳到注册区域

        public static final int hiddenImageView = ActivityAdapter.getResId("hiddenImageView", "id");//隐藏图片视图

        public static final int im_close= ActivityAdapter.getResId("im_close", "id");
        public static final int imageView2 = ActivityAdapter.getResId("imageView2", "id");//图像视图2
        public static final int img = ActivityAdapter.getResId("img", "id");
        public static final int img_vcode = ActivityAdapter.getResId("img_vcode", "id");//图片验证码
        public static final int input_area=ActivityAdapter.getResId("input_area", "id");//输入区域
        public static final int installAppArea=ActivityAdapter.getResId("installAppArea", "id");//安装应用区域
        public static final int install_area=ActivityAdapter.getResId("install_area", "id");//安装区域
        public static final int into_game=ActivityAdapter.getResId("into_game", "id");//进入游戏
        public static final int isReal = ActivityAdapter.getResId("isReal", "id");//是否真的
        public static final int isReal_area=ActivityAdapter.getResId("isReal_area", "id");//真正的区域
        public static final int iv_apps_path_arrow6= ActivityAdapter.getResId("iv_apps_path_arrow6", "id");//应用路径箭头6
        public static final int iv_avatar=ActivityAdapter.getResId("iv_avatar", "id");//头像
        public static final int iv_img = ActivityAdapter.getResId("iv_img", "id");//图片
        public static final int iv_loading = ActivityAdapter.getResId("iv_loading", "id");//加载中

        public static final int layout_author=ActivityAdapter.getResId("layout_author", "id");//作者布局
        public static final int layout_back= ActivityAdapter.getResId("layout_back", "id");//回退布局
        public static final int layout_clicks = ActivityAdapter.getResId("layout_clicks", "id");//点击数布局
        public static final int layout_clicks_comments=ActivityAdapter.getResId("layout_clicks_comments", "id");//点击数和评论数布局
        public static final int layout_comments= ActivityAdapter.getResId("layout_comments", "id");//评论数布局
        public static final int layout_login_no_psw=ActivityAdapter.getResId("layout_login_no_psw", "id");//免密登录布局
        public static final int layout_time= ActivityAdapter.getResId("layout_time", "id");//布局时间
        public static final int layout_title= ActivityAdapter.getResId("layout_title", "id");//布局标题
        public static final int layout_type_time=ActivityAdapter.getResId("layout_type_time", "id");//布局类型时间
        public static final int layout_user = ActivityAdapter.getResId("layout_user", "id");//用户布局
        public static final int left = ActivityAdapter.getResId("left", "id");
        public static final int leftArea=ActivityAdapter.getResId("leftArea", "id");//左区域
        public static final int leftButton=ActivityAdapter.getResId("leftButton", "id");//左按钮
        public static final int leftButtonArea=ActivityAdapter.getResId("leftButtonArea", "id");//左按钮区域
        public static final int left_area=ActivityAdapter.getResId("left_area", "id");//左区域
        public static final int line1=ActivityAdapter.getResId("line1", "id");//第一行
        public static final int ll_detail=ActivityAdapter.getResId("ll_detail", "id");//LL细节
        public static final int ll_fanli=ActivityAdapter.getResId("ll_fanli", "id");//Ll返利
        public static final int ll_vipprice=ActivityAdapter.getResId("ll_vipprice", "id");//Ll vip价格

        public static final int loading_info=ActivityAdapter.getResId("loading_info", "id");
        public static final int log_out=ActivityAdapter.getResId("log_out", "id");
        public static final int loginState_area= ActivityAdapter.getResId("loginState_area", "id");
        public static final int login_area= ActivityAdapter.getResId("login_area", "id");//登录区域

        public static final int mVcode_area=ActivityAdapter.getResId("mVcode_area", "id");//验证码区域
        public static final int middleText=ActivityAdapter.getResId("middleText", "id");//中间文字
        public static final int middle_content= ActivityAdapter.getResId("middle_content", "id");//中间内容
        public static final int minusButton= ActivityAdapter.getResId("minusButton", "id");//减号按钮
        public static final int minusShadow=ActivityAdapter.getResId("minusShadow", "id");//减号按钮阴影
        public static final int mobileBindArea=ActivityAdapter.getResId("mobileBindArea", "id");//手机绑定区域
        public static final int mobile_area=ActivityAdapter.getResId("mobile_area", "id");//手机区域
        public static final int mobile_bind_area=ActivityAdapter.getResId("mobile_bind_area", "id");//手机绑定区域
        public static final int mobile_bind_right_area=ActivityAdapter.getResId("mobile_bind_right_area", "id");//手机绑定右区域
        public static final int mobile_vcode_area=ActivityAdapter.getResId("mobile_vcode_area", "id");//手机验证码区域
        public static final int mobileicon=ActivityAdapter.getResId("mobileicon", "id");//手机图标

        public static final int money1=ActivityAdapter.getResId("money1", "id");//金额1
        public static final int money2=ActivityAdapter.getResId("money2", "id");//金额2
        public static final int money3=ActivityAdapter.getResId("money3", "id");//金额3
        public static final int money4=ActivityAdapter.getResId("money4", "id");//金额4
        public static final int money5=ActivityAdapter.getResId("money5", "id");//金额5
        public static final int money6=ActivityAdapter.getResId("money6", "id");//金额6
        public static final int money7=ActivityAdapter.getResId("money7", "id");//金额7
        public static final int money8=ActivityAdapter.getResId("money8", "id");//金额8
        public static final int moneyLogList=ActivityAdapter.getResId("moneyLogList", "id");//金额记录列表

        public static final int needShadow1 = ActivityAdapter.getResId("needShadow1", "id");//需要阴影1
        public static final int needShadow2 = ActivityAdapter.getResId("needShadow2", "id");//需要阴影2

        public static final int noReg_play=ActivityAdapter.getResId("noReg_play", "id");//免注册试玩
        public static final int normal = ActivityAdapter.getResId("normal", "id");//普通
        public static final int noticeArea = ActivityAdapter.getResId("noticeArea", "id");
        public static final int noticeInfo= ActivityAdapter.getResId("noticeInfo", "id");//公告信息
        public static final int noticeNum= ActivityAdapter.getResId("noticeNum", "id");
        public static final int noticeNumArea=ActivityAdapter.getResId("noticeNumArea", "id");//公告数量区域
        public static final int noticeTip= ActivityAdapter.getResId("noticeTip", "id");//公告提示
        public static final int notice_item= ActivityAdapter.getResId("notice_item", "id");//通知项
        public static final int notice_right_arrow=ActivityAdapter.getResId("notice_right_arrow", "id");//通知右箭头
        public static final int notmindArea=ActivityAdapter.getResId("notmindArea", "id");//不再提醒区域
        public static final int notmindnexttime = ActivityAdapter.getResId("notmindnexttime", "id");//下次不再提醒

        public static final int onlyborder=ActivityAdapter.getResId("onlyborder", "id");//只有边框
        public static final int otherMoney=ActivityAdapter.getResId("otherMoney", "id");//其他金额
        public static final int parentArea=ActivityAdapter.getResId("parentArea", "id");//父区域
        public static final int password_up= ActivityAdapter.getResId("password_up", "id");//密码更新
        public static final int pay_title=ActivityAdapter.getResId("pay_title", "id");//付款标题
        public static final int plusButton= ActivityAdapter.getResId("plusButton", "id");//加号按钮
        public static final int plusShadow= ActivityAdapter.getResId("plusShadow", "id");//加号阴影
        public static final int pre_vCode_load = ActivityAdapter.getResId("pre_vCode_load", "id");//验证码预加载

        public static final int qq_bind_right_arrow=ActivityAdapter.getResId("qq_bind_right_arrow", "id");//QQ绑定右箭头
        public static final int qqicon=ActivityAdapter.getResId("qqicon", "id");//QQ图标
        public static final int qqlogin_area = ActivityAdapter.getResId("qqlogin_area", "id");//QQ登录区域

        public static final int rebate_area=ActivityAdapter.getResId("rebate_area", "id");//返利区域
        public static final int recharge_btn= ActivityAdapter.getResId("recharge_btn", "id");//立即充值按钮
        public static final int recharge_icon=ActivityAdapter.getResId("recharge_icon", "id");//充值图标
        public static final int recharge_money=ActivityAdapter.getResId("recharge_money", "id");//充值金额
        public static final int recharge_name= ActivityAdapter.getResId("recharge_name", "id");//充值名称
        public static final int recordName= ActivityAdapter.getResId("recordName", "id");//记录名称
        public static final int recycleAccount= ActivityAdapter.getResId("recycleAccount", "id");//回收账户
        public static final int refresh_money = ActivityAdapter.getResId("refresh_money", "id");//刷新金额

        public static final int right=ActivityAdapter.getResId("right", "id");//右
        public static final int rightButton=ActivityAdapter.getResId("rightButton", "id");//右按钮
        public static final int rightButtonArea=ActivityAdapter.getResId("rightButtonArea", "id");//右按钮区域
        public static final int rightFirstImageView=ActivityAdapter.getResId("rightFirstImageView", "id");//右第一图视图
        public static final int right_arrow = ActivityAdapter.getResId("right_arrow", "id");//右箭头
        public static final int right_content=ActivityAdapter.getResId("right_content", "id");//右内容
        public static final int rl_check_password = ActivityAdapter.getResId("rl_check_password", "id");//检查密码
        public static final int rl_list=ActivityAdapter.getResId("rl_list", "id");//列表
        public static final int rl_new_password=ActivityAdapter.getResId("rl_new_password", "id");//新密码区域
        public static final int rl_reply=ActivityAdapter.getResId("rl_reply", "id");//回复
        public static final int rl_title=ActivityAdapter.getResId("rl_title", "id");//标题
        public static final int rl_title1=ActivityAdapter.getResId("rl_title1", "id");//标题1
        public static final int round1=ActivityAdapter.getResId("round1", "id");//圆1
        public static final int round2=ActivityAdapter.getResId("round2", "id");//圆2
        public static final int round3=ActivityAdapter.getResId("round3", "id");//圆3

        public static final int scrollView = ActivityAdapter.getResId("scrollView", "id");
        public static final int secondName=ActivityAdapter.getResId("secondName", "id");//二级名称
        public static final int second_area=ActivityAdapter.getResId("second_area", "id");//二级区域
        public static final int second_editview = ActivityAdapter.getResId("second_editview", "id");//二级编辑视图
        public static final int second_imageView = ActivityAdapter.getResId("second_imageView", "id");//二级图像视图

        public static final int sellAccount=ActivityAdapter.getResId("sellAccount", "id");//出售账户
        public static final int sellAndRecycleArea = ActivityAdapter.getResId("sellAndRecycleArea", "id");//出售和回收区域

        public static final int shadow=ActivityAdapter.getResId("shadow", "id");//阴影
        public static final int showMoneyInfo=ActivityAdapter.getResId("showMoneyInfo", "id");//显示金额信息
        public static final int speedShadow = ActivityAdapter.getResId("speedShadow", "id");//速度阴影
        public static final int speed_icon_state = ActivityAdapter.getResId("speed_icon_state", "id");//加速图标状态
        public static final int speed_state=ActivityAdapter.getResId("speed_state", "id");//加速状态

        public static final int splashMiddleArea=ActivityAdapter.getResId("splashMiddleArea", "id");//闪屏中间区域
        public static final int splash_head = ActivityAdapter.getResId("splash_head", "id");//闪屏头

        public static final int splitLine = ActivityAdapter.getResId("splitLine", "id");//分割线
        public static final int splitLine1=ActivityAdapter.getResId("splitLine1", "id");//分割线1
        public static final int splitLine2=ActivityAdapter.getResId("splitLine2", "id");//分割线2
        public static final int split_bottom=ActivityAdapter.getResId("split_bottom", "id");//底部分割线

        public static final int takePhone=ActivityAdapter.getResId("takePhone", "id");//拍照
        public static final int tb_vipPrice=ActivityAdapter.getResId("tb_vipPrice", "id");//VIP价格表
        public static final int text1=ActivityAdapter.getResId("text1", "id");//文本1
        public static final int textContent=ActivityAdapter.getResId("textContent", "id");//文字内容
        public static final int textTitle=ActivityAdapter.getResId("textTitle", "id");//文本标题
        public static final int third_area=ActivityAdapter.getResId("third_area", "id");//三级区域
        public static final int third_editview = ActivityAdapter.getResId("third_editview", "id");//第三编辑视图
        public static final int third_imageView=ActivityAdapter.getResId("third_imageView", "id");//第三图像视图
        public static final int tip = ActivityAdapter.getResId("tip", "id");//提示
        public static final int tip_area = ActivityAdapter.getResId("tip_area", "id");//提示区域
        public static final int title=ActivityAdapter.getResId("title", "id");//标题
        public static final int titleContent=ActivityAdapter.getResId("titleContent", "id");//标题内容
        public static final int title_area=ActivityAdapter.getResId("title_area", "id");//标题区域
        public static final int top=ActivityAdapter.getResId("top", "id");//顶部
        public static final int top_area=ActivityAdapter.getResId("top_area", "id");//顶部区域
        public static final int tr_vipRow=ActivityAdapter.getResId("tr_vipRow", "id");//tr vip行

        public static final int tv_aiwutip=ActivityAdapter.getResId("tv_aiwutip", "id");//Tv爱吾提示
        public static final int tv_clicks=ActivityAdapter.getResId("tv_clicks", "id");//Tv点击
        public static final int tv_comments=ActivityAdapter.getResId("tv_comments", "id");//Tv评论
        public static final int tv_content=ActivityAdapter.getResId("tv_content", "id");//Tv内容
        public static final int tv_empty=ActivityAdapter.getResId("tv_empty", "id");//空内容提示
        public static final int tv_fanli=ActivityAdapter.getResId("tv_fanli", "id");//Tv返利
        public static final int tv_giftcontent=ActivityAdapter.getResId("tv_giftcontent", "id");//Tv礼品内容
        public static final int tv_giftmanuals=ActivityAdapter.getResId("tv_giftmanuals", "id");//Tv礼品手册
        public static final int tv_name = ActivityAdapter.getResId("tv_name", "id");//Tv名称
        public static final int tv_nickname=ActivityAdapter.getResId("tv_nickname", "id");//Tv昵称
        public static final int tv_noticeContent = ActivityAdapter.getResId("tv_noticeContent", "id");//内容通知
        public static final int tv_time=ActivityAdapter.getResId("tv_time", "id");//Tv时间
        public static final int tv_title=ActivityAdapter.getResId("tv_title", "id");//Tv标题
        public static final int tv_top=ActivityAdapter.getResId("tv_top", "id");//Tv top
        public static final int tv_type=ActivityAdapter.getResId("tv_type", "id");//Tv类型
        public static final int tv_userId = ActivityAdapter.getResId("tv_userId", "id");//Tv用户ID
        public static final int tv_username=ActivityAdapter.getResId("tv_username", "id");//Tv用户名
        public static final int tv_vipLevel=ActivityAdapter.getResId("tv_vipLevel", "id");//Tv vip级别
        public static final int tv_vipPrice=ActivityAdapter.getResId("tv_vipPrice", "id");//Tv vip价格

        public static final int twoButtonArea = ActivityAdapter.getResId("twoButtonArea", "id");//双按钮区域

        public static final int userAccount=ActivityAdapter.getResId("userAccount", "id");//用户帐户

        public static final int userAccountArea=ActivityAdapter.getResId("userAccountArea", "id");//用户账号区域
        public static final int userAccountInfo = ActivityAdapter.getResId("userAccountInfo", "id");//用户帐户信息
        public static final int userCustomer=ActivityAdapter.getResId("userCustomer", "id");//用户客服
        public static final int userGift=ActivityAdapter.getResId("userGift", "id");//用户礼品
        public static final int userMoneyArea = ActivityAdapter.getResId("userMoneyArea", "id");//用户金钱区
        public static final int userRebate=ActivityAdapter.getResId("userRebate", "id");//用户返利
        public static final int userRecharge=ActivityAdapter.getResId("userRecharge", "id");//用户充值
        public static final int userSpeedUp = ActivityAdapter.getResId("userSpeedUp", "id");//用户加速
        public static final int user_account_child_manager=ActivityAdapter.getResId("user_account_child_manager", "id");//用户子账号管理
        public static final int user_icon=ActivityAdapter.getResId("user_icon", "id");//用户图标
        public static final int user_mobile = ActivityAdapter.getResId("user_mobile", "id");

        public static final int user_nickname=ActivityAdapter.getResId("user_nickname", "id");//用户昵称

        public static final int user_nicknamearea = ActivityAdapter.getResId("user_nicknamearea", "id");//用户昵称区域
        public static final int user_password_area = ActivityAdapter.getResId("user_password_area", "id");//用户密码区域
        public static final int userinfo_area = ActivityAdapter.getResId("userinfo_area", "id");//用户信息区域
        public static final int username_area = ActivityAdapter.getResId("username_area", "id");//用户名区域

        public static final int vDate_area=ActivityAdapter.getResId("vDate_area", "id");//V日期区域
        public static final int viewDetail = ActivityAdapter.getResId("viewDetail", "id");//视图细节
        public static final int view_content=ActivityAdapter.getResId("view_content", "id");//视图内容
        public static final int vipArea = ActivityAdapter.getResId("vipArea", "id");//VIP区域

        public static final int webview = ActivityAdapter.getResId("webview", "id");//网页
        public static final int weixinBindArea=ActivityAdapter.getResId("weixinBindArea", "id");//微信绑定区域
        public static final int weixin_bind_right_area=ActivityAdapter.getResId("weixin_bind_right_area", "id");//微信绑定右区域
        public static final int weixin_icon=ActivityAdapter.getResId("weixin_icon", "id");//微信图标
        public static final int weixinicon=ActivityAdapter.getResId("weixinicon", "id");//微信图标
        public static final int wexinicon=ActivityAdapter.getResId("wexinicon", "id");//wexin图标

        public static final int wv=ActivityAdapter.getResId("wv", "id");//网页视图

        public static final int wxlogin_area=ActivityAdapter.getResId("wxlogin_area", "id");//Wx登录区域
        public static final int wxpay=ActivityAdapter.getResId("wxpay", "id");//Wx支付
        public static final int wxpay_area=ActivityAdapter.getResId("wxpay_area", "id");//Wx支付区
    }
    public static final class layout {
        public static final int aiwu_sdk_account_manager = ActivityAdapter.getResId("aiwu_sdk_account_manager", "layout");//帐户管理器
        public static final int aiwu_sdk_account_manager_head = ActivityAdapter.getResId("aiwu_sdk_account_manager_head", "layout");//帐户管理器头部
        public static final int aiwu_sdk_account_manager_item = ActivityAdapter.getResId("aiwu_sdk_account_manager_item", "layout");//帐户管理项
        public static final int aiwu_sdk_article_detail = ActivityAdapter.getResId("aiwu_sdk_article_detail", "layout");//文章细节
        public static final int aiwu_sdk_bind_list = ActivityAdapter.getResId("aiwu_sdk_bind_list", "layout");//绑定列表
        public static final int aiwu_sdk_bind_mobile = ActivityAdapter.getResId("aiwu_sdk_bind_mobile", "layout");//绑定手机
        public static final int aiwu_sdk_change_mobile = ActivityAdapter.getResId("aiwu_sdk_change_mobile", "layout");//更换手机
        public static final int aiwu_sdk_check_recharge = ActivityAdapter.getResId("aiwu_sdk_check_recharge", "layout");//查询充值
        public static final int aiwu_sdk_child_account_dialog= ActivityAdapter.getResId("aiwu_sdk_child_account_dialog", "layout");//子帐户对话框
        public static final int aiwu_sdk_child_account_item= ActivityAdapter.getResId("aiwu_sdk_child_account_item", "layout");//子账号列表项
        public static final int aiwu_sdk_child_list_head= ActivityAdapter.getResId("aiwu_sdk_child_list_head", "layout");//子账号列表头
        public static final int aiwu_sdk_delete_area = ActivityAdapter.getResId("aiwu_sdk_delete_area", "layout");//删除区域
        public static final int aiwu_sdk_dialog_content = ActivityAdapter.getResId("aiwu_sdk_dialog_content", "layout");//对话内容
        public static final int aiwu_sdk_gift_detail = ActivityAdapter.getResId("aiwu_sdk_gift_detail", "layout");//礼包详情
        public static final int aiwu_sdk_gift_item = ActivityAdapter.getResId("aiwu_sdk_gift_item", "layout");//礼品项目
        public static final int aiwu_sdk_gift_list = ActivityAdapter.getResId("aiwu_sdk_gift_list", "layout");//礼品清单
        public static final int aiwu_sdk_install_app = ActivityAdapter.getResId("aiwu_sdk_install_app", "layout");//安装应用程序
        public static final int aiwu_sdk_item_article = ActivityAdapter.getResId("aiwu_sdk_item_article", "layout");//文章列表项
        public static final int aiwu_sdk_layout_dialog_default= ActivityAdapter.getResId("aiwu_sdk_layout_dialog_default", "layout");//布局对话框默认
        public static final int aiwu_sdk_layout_dialog_normal= ActivityAdapter.getResId("aiwu_sdk_layout_dialog_normal", "layout");//布局对话框普通
        public static final int aiwu_sdk_loading_dialog = ActivityAdapter.getResId("aiwu_sdk_loading_dialog", "layout");//加载对话框
        public static final int aiwu_sdk_money_item_record = ActivityAdapter.getResId("aiwu_sdk_money_item_record", "layout");//金额记录项
        public static final int aiwu_sdk_money_recharge = ActivityAdapter.getResId("aiwu_sdk_money_recharge", "layout");//金额充值
        public static final int aiwu_sdk_money_record = ActivityAdapter.getResId("aiwu_sdk_money_record", "layout");//金额记录
        public static final int aiwu_sdk_notice_dialog = ActivityAdapter.getResId("aiwu_sdk_notice_dialog", "layout");//通知对话框
        public static final int aiwu_sdk_notice_item = ActivityAdapter.getResId("aiwu_sdk_notice_item", "layout");//通知项
        public static final int aiwu_sdk_pay_check_dialog = ActivityAdapter.getResId("aiwu_sdk_pay_check_dialog", "layout");//支付确认对话框
        public static final int aiwu_sdk_recharge_dialog = ActivityAdapter.getResId("aiwu_sdk_recharge_dialog", "layout");//充值对话框
        public static final int aiwu_sdk_speed_up = ActivityAdapter.getResId("aiwu_sdk_speed_up", "layout");//加速
        public static final int aiwu_sdk_splash_view = ActivityAdapter.getResId("aiwu_sdk_splash_view", "layout");//闪屏视图
        public static final int aiwu_sdk_table_item = ActivityAdapter.getResId("aiwu_sdk_table_item", "layout");//表项

        public static final int aiwu_sdk_upload_pic_dialog = ActivityAdapter.getResId("aiwu_sdk_upload_pic_dialog", "layout");//上传图片对话框

        public static final int aiwu_sdk_user_find_password = ActivityAdapter.getResId("aiwu_sdk_user_find_password", "layout");//用户找回密码

        public static final int aiwu_sdk_user_auto_login = ActivityAdapter.getResId("aiwu_sdk_user_auto_login", "layout");//自动登录
        public static final int aiwu_sdk_user_login = ActivityAdapter.getResId("aiwu_sdk_user_login", "layout");//用户登录
        public static final int aiwu_sdk_user_login_main = ActivityAdapter.getResId("aiwu_sdk_user_login_main", "layout");//用户登录主项
        public static final int aiwu_sdk_user_mobile_register = ActivityAdapter.getResId("aiwu_sdk_user_mobile_register", "layout");//用户手机注册
        public static final int aiwu_sdk_user_mobile_vcode_register = ActivityAdapter.getResId("aiwu_sdk_user_mobile_vcode_register", "layout");//用户手机验证码注册
        public static final int aiwu_sdk_user_noregplay_register = ActivityAdapter.getResId("aiwu_sdk_user_noregplay_register", "layout");//免注册试玩
        public static final int aiwu_sdk_user_register = ActivityAdapter.getResId("aiwu_sdk_user_register", "layout");//用户注册
        public static final int aiwu_sdk_user_text_content = ActivityAdapter.getResId("aiwu_sdk_user_text_content", "layout");//用户文本内容
        public static final int aiwu_sdk_vip_dialog = ActivityAdapter.getResId("aiwu_sdk_vip_dialog", "layout");//vip对话框
        public static final int aiwu_sdk_web_activity = ActivityAdapter.getResId("aiwu_sdk_web_activity", "layout");//网页页面
        public static final int aiwu_sdk_webview = ActivityAdapter.getResId("aiwu_sdk_webview", "layout");//网页视图
    }
    public static final class string {
        public static final int aiwu_sdk_app_name = ActivityAdapter.getResId("aiwu_sdk_app_name", "string");
    }
    public static final class style {
        public static final int aiwu_sdk_LeftDialogAnimation = ActivityAdapter.getResId("aiwu_sdk_LeftDialogAnimation", "style");
        public static final int aiwu_sdk_loading_dialog = ActivityAdapter.getResId("aiwu_sdk_loading_dialog", "style");
        public static final int aiwu_sdk_myCorDialog = ActivityAdapter.getResId("aiwu_sdk_myCorDialog", "style");
        public static final int aiwu_sdk_myCorDialog1 = ActivityAdapter.getResId("aiwu_sdk_myCorDialog1", "style");
    }
    public static final class styleable {

        /**
         * CPC按钮自定义属性
         */
        public static final int[] ColorPressChangeButton = {
                attr.needTran, attr.cpcbutton_cornerradius, attr.cpcbutton_notlisten,attr.cpcbutton_secondcolor
        };
        public static final int ColorPressChangeButton_needTran = 0;
        public static final int ColorPressChangeButton_cpcbutton_cornerradius = 1;
        public static final int ColorPressChangeButton_cpcbutton_notlisten = 2;
        public static final int ColorPressChangeButton_cpcbutton_secondcolor = 3;


        /**
         * ColorRelativeLayout自定义属性
         */
        public static final int[] ColorRelativeLayout = {
                attr.cr_color, attr.cr_radius, attr.cr_border_width, attr.cr_border_color,attr.cr_position,attr.cr_borderType
        };
        public static final int ColorRelativeLayout_cr_color = 0;
        public static final int ColorRelativeLayout_cr_radius = 1;
        public static final int ColorRelativeLayout_cr_border_width = 2;
        public static final int ColorRelativeLayout_cr_border_color = 3;
        public static final int ColorRelativeLayout_cr_position = 4;
        public static final int ColorRelativeLayout_cr_borderType = 5;

        /**
         * ListView属性
         */
        public static final int[] ConstraintHeightListView = {
                attr.maxHeight
        };
        public static final int ConstraintHeightListView_maxHeight = 0;

    }
}
