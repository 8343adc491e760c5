/*
 * Gathers the app's server endpoint addresses as static final String constants. Each remote
 * endpoint is HOST_URL followed by a path, while the user agreement and privacy policy point at
 * bundled Android asset files. isDebug and TEST_HOST_URL sit alongside them.
 */
package com.lz.localgamekslx.bean;

public class UrlFianl {
    /**
     * A constant false, so the compiler can drop branches guarded by it as a compile-time
     * constant.
     */
    public final static boolean isDebug=false;
    public  final static String TEST_HOST_URL="http://staging.host.example/";
    /**
     * The constants are built by concatenation, which makes them compile-time constants that the
     * compiler inlines into code using them. A change to HOST_URL therefore takes effect only in
     * classes recompiled afterwards.
     */
    public final static String HOST_URL = "https://prod.host.example/";

    //获取app启动配置
    public final static String STARTAPP_CONFIG = HOST_URL +"/webservice/config/appConfig.ashx";

    //获取场景配置
    public final static String SCENE_CONFIG=HOST_URL+"/webservice/config/sceneConfig.ashx";

    //获取广告配置
    public final static String AD_CONFIG=HOST_URL+"/webservice/config/adConfig.ashx";

    //版本检测更新
    public final static String VERISON_CHECK =HOST_URL+"/webservice/base/VersionCheck.ashx";

    //用户注册
    public final static String USER_REGISTER=HOST_URL+"/webservice/base/UserReg.ashx";

    //获取用户信息
    public final static String USER_INFO=HOST_URL+"/webservice/account/UserInfo.ashx";

    //登出
    public final static String LOGINOUT=HOST_URL+"/webservice/account/LoginOut.ashx";
    //微信登录
    public final static String WX_LOGIN =HOST_URL+"/webservice/base/LoginWeChat.ashx";
    //微信创建支付订单
    public final static String WXPAY_CREATE_ORDER =HOST_URL+"/miniapp/com/vip/pay/wx/createOrder.ashx";
    //微信检查订单
    public final static String WXPAY_CHECK_ORDER =HOST_URL+"/miniapp/com/vip/pay/wx/queryOrder.ashx";


    //统计
    public static final String TONGJI =HOST_URL+"/webservice/game/tongji.ashx";

    //vip会员
    public final static String VIP=HOST_URL+"/miniapp/com/vip/vip.ashx";

    //vip协议
    public final static  String VIP_XIEYI=HOST_URL+"/miniapp/com/page/vip_fwxy.aspx?fit_ratio=22&text_color=7bb3fe";

    //用户协议
    public final static  String USER_XIEYI="file:///android_asset/yonghuxieyi.html";

    //隐私政策
    public final static String USER_ZHENGCE = "file:///android_asset/yinsizhengce.html";

    // 用户账号
    public final static String ACCOUNT =HOST_URL+"/webservice/account/account.ashx";
    //用户反馈
    public final static String FEEDBACK =HOST_URL+"/miniapp/com/feedback.ashx";
    //用户自动登录
    public final static String AUTO_LOGIN=HOST_URL+"/webservice/base/AutoLogin.ashx";

    /**
     * Built the same way as the other endpoints, from HOST_URL plus a fixed path.
     */
    public final static String TZDS =HOST_URL+"/miniapp/tzds/tzds.ashx";

}
