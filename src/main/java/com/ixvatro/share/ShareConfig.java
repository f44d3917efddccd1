/*
 * Constants read by ShareManager and ShareUtils: the fallback description used when content has no
 * text, the asset icons copied at init, and each platform's app credentials.
 */
package com.ixvatro.share;

public class ShareConfig {

    public static final String SHARE_SLOGAN = "赞皇之家，赞皇之家";
    public static final String[] ASSETS = new String[]{"ic_launcher.png", "gov_logo.png"};

    /**
     * 各平台的应用标识（与 SchemeRouter 中的微信 AppID 相同）
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String WEIBO_SCOPE = "";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

}
