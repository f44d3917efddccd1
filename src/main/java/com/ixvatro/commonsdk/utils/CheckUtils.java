/*
 * Static helpers for empty checks on strings and collections, and a pattern check for phone
 * numbers.
 */
package com.ixvatro.commonsdk.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 判空、格式校验
 */
public class CheckUtils {
    // 中国大陆手机号: 1 开头的 11 位数字
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * null 或 "" 为空; 只有空格不算空
     */
    public static boolean isEmptyStr(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNoEmptyStr(String str) {
        return !isEmptyStr(str);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNoEmptyList(Collection<?> list) {
        return !isEmptyList(list);
    }

    /**
     * 是否手机号 (去掉首尾空格后为 1 开头的 11 位数字)
     */
    public static boolean isPhoneNumber(String phone) {
        // Trimming runs before matching, so " 10000000000 " passes, but inner spaces or a leading
        // + fail.
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }
}
