/*
 * Lets a fragment opt into a toolbar. When useToolBar returns true, initView has a new
 * ToolBarDelegate build the view around getLayoutId, then runs the subclass's initView on it and
 * initToolbar with the delegate; otherwise the plain inflation from BaseViewFragment applies.
 * useToolBar is false unless overridden.
 */
package com.ixvatro.commonview.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.mvp.IPresenter;

public abstract class BaseToolBarFragment<P extends IPresenter> extends BaseViewFragment<P> implements IToollBar {
    private ToolBarDelegate delegate;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (useToolBar()){
            delegate = new ToolBarDelegate();
            View contentView = delegate.attachToFragment(this,inflater,container,getLayoutId());
            initView(contentView);
            initToolbar(delegate);
            return contentView;
        }else {
            return super.initView(inflater, container, savedInstanceState);
        }

    }

    @Override
    public boolean useToolBar() {
        return false;
    }

}
