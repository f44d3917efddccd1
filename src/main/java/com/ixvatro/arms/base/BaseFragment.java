/*
 * Base for framework fragments: onCreate injects the presenter through setupFragmentComponent
 * using the hosting activity and optionally registers with EventBus, and onCreateView just returns
 * the subclass view. onDestroy undoes this in reverse: it unregisters, cuts the Rx work bound to
 * the fragment and then destroys the presenter, which may be null if injection left it unset.
 */
package com.ixvatro.arms.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.RxLifecycleUtils;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

/**
 * 框架的 Fragment 基类. onCreate 中 {@link #setupFragmentComponent(AppComponent)} (注入 Presenter) 并按
 * {@link #useEventBus()} 注册 EventBus; onCreateView 返回 {@link #initView(LayoutInflater, ViewGroup, Bundle)}.
 * 这里不调用 {@link #initData(Bundle)}, 由子类决定何时加载数据
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {
    /**
     * Not final, unlike the activity base, so a subclass may replace the log tag.
     */
    protected String TAG = this.getClass().getSimpleName();

    @Inject
    @Nullable
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is used because a fragment is not a Context; by onCreate the fragment is
        // attached, so the host activity is available.
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(getActivity()));
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // useEventBus must return the same value as in onCreate, otherwise unregister runs for a
        // subscriber never registered or a registration is left behind.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // 先切断绑定到本页面的请求, 再销毁 Presenter
        RxLifecycleUtils.onDestroy(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 是否使用 EventBus; 默认不使用
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 是否懒加载; 默认不懒加载, 由子类使用
     */
    public boolean needLazy() {
        return false;
    }

    /**
     * 提供 AppComponent (提供所有的单例对象) 给实现类, 进行 Component 依赖
     */
    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 此方法是让外部调用使 Fragment 做一些操作的
     */
    public abstract void setData(@Nullable Object data);
}
