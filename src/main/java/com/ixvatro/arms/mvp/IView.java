package com.ixvatro.arms.mvp;

import android.support.annotation.NonNull;

/**
 * 框架要求框架中的每个 View 都需要实现此类, 以满足规范
 */
public interface IView {

    /**
     * 显示加载; 默认什么也不做
     */
    default void showLoading() {
    }

    /**
     * 隐藏加载; 默认什么也不做
     */
    default void hideLoading() {
    }

    /**
     * 显示信息
     *
     * @param message 消息内容, 不能为 {@code null}
     */
    void showMessage(@NonNull String message);
}
