package com.ixvatro.router.callback;

/**
 * 路由跳转结果回调，由 RouterHelper 的 open / openForResult 在到达或找不到路由时通知
 */
public interface RouterCallBack {

    /**
     * 跳转成功（RouterHelper 传入空字符串）
     */
    void onRouterSuccess(String path);

    /**
     * 没有匹配的路由
     */
    void onRouterFailed(Throwable throwable);
}
