package com.ixvatro.router.callback;

/**
 * 组件间数据回调，放在 params 的 "callBack" 中传给各模块的 Provider
 */
public interface RouterDataCallBack {

    void onSuccess(Object object);

    void onFailed(String errorMessage);
}
