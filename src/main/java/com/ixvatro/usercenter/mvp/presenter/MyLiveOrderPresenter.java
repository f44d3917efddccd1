/*
 * Lists the user's live orders for a date range and deletes a batch of orders. Listing goes
 * through the model with a LiveOrderManager.CollectListener. delete calls LiveOrderManager
 * directly, once per item, and counts the callbacks to report a single outcome. Every callback
 * checks mRootView for null before touching the view.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.usercenter.bean.MyLiveOrderItem;
import com.ixvatro.usercenter.manager.LiveOrderManager;
import com.ixvatro.usercenter.mvp.contract.MyLiveOrderContract;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class MyLiveOrderPresenter extends BasePresenter<MyLiveOrderContract.Model, MyLiveOrderContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public MyLiveOrderPresenter(MyLiveOrderContract.Model model, MyLiveOrderContract.View rootView) {
        super(model, rootView);
    }


    public void getLiveOrderList(String startDate,String endDate) {
        // The date range is passed after the listener. isLastPage from the callback goes straight
        // to the view so it can tell whether more pages remain.
        mModel.getLiveOrderList(mApplication, new LiveOrderManager.CollectListener() {

            @Override
            public void onSuccess(List<MyLiveOrderItem> list,boolean isLastPage) {
                if (mRootView != null){
                    mRootView.hideLoading();
                    mRootView.onGetLiveOrderResult(list,isLastPage);
                }
            }

            @Override
            public void onFailed(String message) {
                if (mRootView != null){
                    mRootView.hideLoading();
                    mRootView.showMessage("list");
                }
            }
        },startDate,endDate);
    }

    /**
     * Cancels the given orders one by one through LiveOrderManager. The view hears onDeleteResult
     * once all of them succeeded, or "delete" on the first failure.
     */
    public void delete(List<MyLiveOrderItem> list) {
        // A null or empty list returns at once, and the view gets no callback at all.
        if (list == null || list.isEmpty()) {
            return;
        }
        // One-element arrays let the anonymous listeners change shared counters, since captured
        // locals must be effectively final. Example: three items start left at 3, and the third
        // success brings it to 0.
        final int[] left = {list.size()};
        final boolean[] failed = {false};
        for (MyLiveOrderItem item : list) {
            // The requests start without waiting for each other. The counting relies on each call
            // invoking exactly one of its two callbacks.
            LiveOrderManager.getInstance().deleteMultis(mApplication, item, new LiveOrderManager.CollectListener() {
                @Override
                public void onSuccess(List<MyLiveOrderItem> datas, boolean hasMore) {
                    // Success is reported only when the last pending callback succeeds and no
                    // earlier one failed. After a failure, later successes still count down but
                    // stay silent.
                    if (--left[0] == 0 && !failed[0] && mRootView != null) {
                        mRootView.hideLoading();
                        mRootView.onDeleteResult();
                    }
                }

                @Override
                public void onFailed(String message) {
                    // Only the first failure reaches the view. failed then stays true, which also
                    // blocks any later success report.
                    if (!failed[0] && mRootView != null) {
                        failed[0] = true;
                        mRootView.hideLoading();
                        mRootView.showMessage("delete");
                    }
                }
            });
        }
    }
}
