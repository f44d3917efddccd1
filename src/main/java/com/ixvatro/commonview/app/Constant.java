/*
 * Shared constants: request codes for the login and phone-binding screens, a template article URL,
 * string keys for first-run flags and search extras, search category codes and font-size levels,
 * plus one mutable flag.
 */
package com.ixvatro.commonview.app;

public class Constant {
    public final static int LOGIN_REQUEST_CODE = 10;//登录请求码
    public final static int BIND_PHONE_REQUEST_CODE = 1089;//绑定/换绑手机号请求码
    public final static String WEBVIEW_TEMPLATE_ARTICLE_DETAIL_PATH = "http://news.example/GB/178291/218130/396788/index.html";
    public final static String IS_FIRST_HOME_FIRST = "is_first_home_first";
    public final static String IS_FIRST_HOME_SECOND = "is_first_home_second";
    public final static String IS_FIRST_DETAIL = "is_first_detail";
    public final static String KEY_SEARCH_TYPE = "key_search_type";
    public final static String KEY_SEARCH_NEWS_TYPE = "search_news_type";
    public final static String VALUE_SEARCH_TYPE_TEXT = "value_search_type_text";
    public final static String VALUE_SEARCH_TYPE_VOICE = "value_search_type_voice";
    public final static int TYPE_SEARCH_NEWS = 1;
    public final static int TYPE_SEARCH_GOV = 2;
    public final static int TYPE_SEARCH_ASK = 3;

    /**
     * The codes do not follow size order, since BIG is 2 and MIDDLE is 3, so compare them for
     * equality only, never with less-than or greater-than.
     */
    public static final int FONT_SIZE_SMALL = 1;
    public static final int FONT_SIZE_BIG = 2;
    public static final int FONT_SIZE_MIDDLE = 3;
    public static final int FONT_SIZE_LARGE = 4;
    public static final int FONT_SIZE_HUGE = 5;

    /**
     * Not final, unlike the rest, so its value can change at run time.
     */
    public static boolean BASE_APP = false;
}
