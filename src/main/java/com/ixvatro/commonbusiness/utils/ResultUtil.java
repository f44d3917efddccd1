/*
 * Treats a non-negative code as success, on the nested result or the top level; -2 means an
 * expired token.
 */
package com.ixvatro.commonbusiness.utils;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class ResultUtil {
    public static boolean isOK(BaseResult result) {
        return (result != null && result.getResult() != null && result.getResult().getCode() >= 0) || (result != null && result.getCode() >= 0);
    }

    public static boolean isTokenExpired(BaseResult result) {
        return result != null && result.getCode() == -2;
    }
}
