/*
 * Runs the board request for the fragment and reports back through the View contract.
 * getMessageBoardData subscribes to the model's observable, bound to the view's lifecycle, and
 * maps each event onto view calls in a fixed order. Both error forms are handled the same way.
 */
package com.ralrobex.message.ui.message_board;

import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class MessageBoardPresenter extends BasePresenter<MessageBoardContract.Model, MessageBoardContract.View> {

    @Inject
    public MessageBoardPresenter(MessageBoardContract.Model mModel, MessageBoardContract.View mRootView) {
        super(mModel, mRootView);
    }

    public void getMessageBoardData(boolean isNet, String ministriesId,
                                    Integer domainId, Integer subdomainId, Integer sortId,
                                    String showUnAnswer, String lastItem){
        mModel.getMessageBoardData( isNet,  ministriesId, domainId, subdomainId, sortId, showUnAnswer, lastItem)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgMessageListContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown as soon as the request is subscribed, before any data
                        // arrives.
                        mRootView.showLoading();
                    }
                    @Override
                    public void onNext(MsgMessageListContentResult result) {
                        // Logs each result with the current time in milliseconds before passing it
                        // on.
                        MLog.e("SocketTimeoutException", "MessageBoardPresenter   getMessageBoardData   OnNext    "+System.currentTimeMillis()+"    "+result.toString());
                        mRootView.onGetMessageBoardResult(result);
                        mRootView.hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the view first gets null, so it can pick its empty icon and
                        // clear its filtering flag. Loading then ends, and showMessage switches
                        // the view to its error state.
                        mRootView.onGetMessageBoardResult(null);
                        mRootView.hideLoading();
                        mRootView.showMessage("-1");
                    }
                    @Override
                    public void onError(int errorCode) {
                        // An error reported as a code is handled the same way as a thrown error;
                        // the code itself is not used.
                        mRootView.onGetMessageBoardResult(null);
                        mRootView.hideLoading();
                        mRootView.showMessage("-1");
                    }
                });
    }

}
