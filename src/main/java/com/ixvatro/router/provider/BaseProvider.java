package com.ixvatro.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

/**
 * 各模块对外提供的 Provider 的公共接口，经 RouterDataManager 的 doXxxMethod 按方法名调用
 */
public interface BaseProvider extends IProvider {

    /**
     * @param context
     * @param method  方法名，由各模块自行解释
     * @param params  参数，回调放在 "callBack" 中
     * @return 方法结果，没有时为 null
     */
    Object doMethod(Context context, String method, HashMap<String, Object> params);
}
