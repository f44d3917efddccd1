/*
 * Holds fixed values shared across the user-center module: host, client credentials, result codes
 * and a login public key.
 */
package com.ixvatro.usercenter.common;

/**
 * 共用：用户中心常量类
 * 下属模块：usercenter
 * 文件描述：用户中心常量类
 */
public class UserCenterConstant {
    /**
     * The same host prefix that the absolute URLs in UserApiService spell out in full.
     */
    public static final String USERCENTER_API = "https://usercenter.example/";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRECT = "YOUR_CLIENT_SECRET";
    public static final int FAIL_CODE_TOKEN = -2;

    //验证码错误,验证码失效,手机格式不正确,手机已经绑定过
   public static final int ERIFYCODE_INCORRECT = -1005;
    public static final int ERIFYCODE_TIME_OUT = -1006;
    public static final int PHONE_INCORRECT = -1009;
    public static final int HAVE_BE_BIND = -1007;
    public static final String LOGIN_RSA_PUBKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBW2/SxRhuRW8+E2LZK0iwbg8vZmSgzXcU2pvSxt1BBjToEhyhf4M6SHkLTHlIMVEUgioI2P7FJfgqkyITZZpTQm75pn40jgdx5H+tqvmnfDqz3SXtrbJrWY0rHxNud2vNYS+9TRBpM+Pon6KyEB9umU56KRs0iBlGTaPnCOsoewIDAQAB";
}
