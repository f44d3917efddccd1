/*
 * Presenter for the information list. getInfomationListData fetches one InfomationResult from the
 * model with the caller's access token and key, then hides the view's loader and either passes on
 * the result or reports an error. The isLoadMore flag is not used here; it is carried through to
 * the view so the view can tell a refresh from a load-more.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.mine.bean.InfomationResult;
import com.ixvatro.mine.mvp.contract.MyInfomationContract;

import javax.inject.Inject;

@FragmentScope
public class MyInfomationPresenter extends BasePresenter<MyInfomationContract.Model, MyInfomationContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public MyInfomationPresenter(MyInfomationContract.Model model, MyInfomationContract.View rootView) {
        super(model, rootView);
    }


    /**
     * key goes to the model unchanged; the fragment passes "1" on refresh and the next-page value
     * on load-more.
     */
    public void getInfomationListData(String accessToken, String key, boolean isLoadMore) {
        mModel.getInfomationList(accessToken, key, "20").compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<InfomationResult>() {

                    @Override
                    public void onNext(InfomationResult infomationResult) {
                        mRootView.hideLoading();
                        mRootView.onInfomationResult(infomationResult, isLoadMore);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // The message is empty because the fragment's showMessage ignores the text
                        // and picks a toast or an error page based on whether it already has
                        // items.
                        mRootView.showMessage("");
                    }
                });
    }
}
