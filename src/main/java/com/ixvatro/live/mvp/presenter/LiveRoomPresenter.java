/*
 * Loads a live broadcast's detail by subscribing to the model's Observable. It applies
 * RxSchedulers.io_Main and a lifecycle binding to the view, then forwards the success result or
 * the error code to the view, hiding the loading indicator either way.
 */
package com.ixvatro.live.mvp.presenter;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.live.bean.LiveDetailResult;
import com.ixvatro.live.mvp.contract.LiveRoomContract;

import javax.inject.Inject;

@ActivityScope
public class LiveRoomPresenter extends BasePresenter<LiveRoomContract.Model, LiveRoomContract.View> {

    @Inject
    public LiveRoomPresenter(LiveRoomContract.Model model, LiveRoomContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Hides loading on both outcomes but never shows it itself.
     */
    public void getLiveDetail(String articleId) {
        mModel.getLiveDetail(articleId)
                .compose(RxSchedulers.<LiveDetailResult>io_Main())
                .compose(RxLifecycleUtils.<LiveDetailResult>bindToLifecycle(mRootView))
                .subscribe(new RxObserver<LiveDetailResult>() {
                    @Override
                    public void onNext(LiveDetailResult result) {
                        mRootView.hideLoading();
                        // The result arrives unchecked; the view must test its status.
                        mRootView.onLiveDetailResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // The error code becomes the message text, e.g. code 500 shows "500".
                        mRootView.showMessage(code + "");
                    }
                });
    }
}
