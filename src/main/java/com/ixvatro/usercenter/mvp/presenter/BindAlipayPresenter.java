package com.ixvatro.usercenter.mvp.presenter;

import android.app.Activity;
import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;

import javax.inject.Inject;

@ActivityScope
public class BindAlipayPresenter extends BasePresenter<BindAlipayContract.Model, BindAlipayContract.View> {
    /**
     * Filled by field injection after the constructor has run, so it cannot be read from inside
     * the constructor.
     */
    @Inject
    Application mApplication;

    @Inject
    public BindAlipayPresenter(BindAlipayContract.Model model, BindAlipayContract.View rootView) {
        super(model, rootView);
    }

    public void bindAlipay(Activity context){

    }
}
