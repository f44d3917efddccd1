package com.ixvatro.commonbusiness.utils;

import android.text.TextUtils;

/**
 * 用户信息校验
 */
public class UserCheckUtils {

    /**
     * The weight for each of the first 17 digits, by position.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号：18 位（前 17 位数字，最后一位为校验码，数字或 X）或旧的 15 位全数字
     */
    public static boolean checkRealId(String realId) {
        if (TextUtils.isEmpty(realId)) {
            return false;
        }
        String id = realId.trim().toUpperCase();
        // A 15-character number only has to be all digits; no checksum is computed for it.
        if (id.length() == 15) {
            return id.matches("\\d{15}");
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        // Example: if the weighted sum is 13, then 13 % 11 = 2, and the last character must be
        // ID_CHECK[2], which is 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }
}
