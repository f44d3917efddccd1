/*
 * Base fragment that inflates getLayoutId, hands the view to initView, and calls initData(null) at
 * most once per instance. loadData is tried from onActivityCreated, setUserVisibleHint and
 * onHiddenChanged, but only acts after the activity is created and before the first load. By
 * default data loads as soon as the activity is created. A subclass that returns true from
 * needLazy waits until the page is marked visible or shown.
 */
package com.ixvatro.commonview.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.base.BaseFragment;
import com.ixvatro.arms.mvp.IPresenter;

import java.lang.ref.WeakReference;

public abstract class BaseViewFragment<P extends IPresenter> extends BaseFragment<P> {

    public Context mContext;
    protected Fragment rootFragment;
    private boolean isLoaded = false;
    private boolean isViewInitiated = false;
    private boolean isVisibleToUser = false;
    /**
     * Starts true so a lazy fragment counts as shown only after onHiddenChanged(false) or a
     * visible hint.
     */
    private boolean isHidden = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = new WeakReference<>(context).get();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        loadData();
    }

    /**
     * 默认不开启懒加载，子类如果需要可以重写
     */
    @Override
    public boolean needLazy() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        loadData();
    }

    private void loadData() {
        if (!isViewInitiated || isLoaded) {
            return;
        }
        if (needLazy()) {
            // Loads when either signal says shown: in a ViewPager the current page gets
            // setUserVisibleHint(true), while a neighbour page with a false hint and no
            // onHiddenChanged(false) keeps waiting.
            if (!isVisibleToUser && isHidden) {
                return;
            }
            isLoaded = true;
            initData(null);
        } else {
            isLoaded = true;
            initData(null);
        }
    }

    /**
     * Uses the child fragment manager, so the added fragment is owned by this fragment rather than
     * the activity.
     */
    protected void loadRootFragment(int containerId, Fragment fragment) {
        this.rootFragment = fragment;
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .commit();
    }

}
