/*
 * Holds a tab-position key, two version numbers and their preference keys; GuidePageActivity saves
 * GUIDE_PAGE_VERSION under SP_GUIDE_PAGE_VERSION when the guide is left.
 */
package com.ixvatro.main.app;

public class AppConstant {
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";

    /**
     * 政府红点显示版本
     */
    public static int GOV_RED_DOT_VERSION = 1;

    /**
     * 政府红点显示SP
     */
    public final static String SP_GOV_RED_DOT_VERSION = "gov_red_dot";

    /**
     * 引导页显示版本
     */
    public static int GUIDE_PAGE_VERSION = 1;

    /**
     * 引导页显示SP
     */
    public final static String SP_GUIDE_PAGE_VERSION = "guide_page_version";
}
