/*
 * Static hooks for app start and exit, custom events, user registration and login, permission
 * checks, and page start and end. Every method body is empty, so each call returns at once,
 * ignores its arguments and can be made in any order.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;

import java.util.HashMap;

public class StatisticsUtil {
    public static void init(Context context) {
    }

    public static void exitApp(Context context) {
    }

    /**
     * 统计事件
     *
     * @param eventId
     * @param extras
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> extras) {
    }

    public static void userRegister(Context context, String userId, String phone, String email,String voterName,String gender) {
    }

    public static void checkPermission(Context context) {
    }

    public static void userLogin(Context context) {
    }

    public static void onPageStart(Context context, String pageName, String methodName) {
    }

    public static void onPageEnd(Context context, String pageName, String methodName, String navType, String pageType, String author, String contentId, String title, String publishTime, String tag1, String tag2, String tag3){
    }


}
