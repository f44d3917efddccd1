/*
 * Delegates to ResultUtil.isOK, so these results are judged by the same rule as other API results,
 * and any change there applies here too.
 */
package com.ixvatro.commonbusiness.utils;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 政务接口结果判断，与普通接口同一规则（见 ResultUtil.isOK）
 */
public class GovResultUtils {

    public static boolean isOk(BaseResult result) {
        return ResultUtil.isOK(result);
    }
}
