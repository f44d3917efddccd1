/*
 * Connects the rank model to the view. getMessageRank subscribes to the model's observable, bound
 * to the view's lifecycle so the subscription ends with it. Each result goes to
 * onGetMessageRankResult before loading is hidden. Failures hide loading and then show a message.
 */
package com.ralrobex.message.ui.message_rank;

import com.ralrobex.msglib.bean.result.MsgRankResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class MessageRankPresenter extends BasePresenter<MessageRankContract.Model, MessageRankContract.View> {

    @Inject
    public MessageRankPresenter(MessageRankContract.Model model, MessageRankContract.View rootView) {
        super(model, rootView);
    }

    public void getMessageRank(final int rankType) {
        // No scheduler is applied here, so callbacks run on whatever thread the model's observable
        // emits on.
        mModel.getMessageRank(rankType)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgRankResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MsgRankResult result) {
                        mRootView.onGetMessageRankResult(result);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                        // A thrown error is reported as "-1". The coded failure below sends its
                        // number as text instead, so code 500 shows "500".
                        mRootView.showMessage("-1");
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage(code + "");
                    }
                });
    }
}
