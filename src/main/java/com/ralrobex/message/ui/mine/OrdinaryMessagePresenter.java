/*
 * Runs the two message-list requests. Each method asks the model for an Observable, ties it to the
 * view's lifecycle and forwards the outcome to the view. Loading is shown on subscribe and hidden
 * after a result or an error. On error the view receives null plus the message "-1", so the view
 * callbacks must accept a null result. Only the thread-list path also stores successful results in
 * MsgCacheManager.
 */
package com.ralrobex.message.ui.mine;

import com.ralrobex.msglib.bean.result.ExpiredMessagesResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class OrdinaryMessagePresenter extends BasePresenter<OrdinaryMessageContract.Model, OrdinaryMessageContract.View> {

    @Inject
    public OrdinaryMessagePresenter(OrdinaryMessageContract.Model model, OrdinaryMessageContract.View rootView) {
        super(model, rootView);
    }

    public void getMsgOrdinaryMessage(int type, int state, String lastItem,
                                      String personalId, int isDm, String order) {
        // Binding to the view's lifecycle keeps callbacks from reaching the view after it has been
        // torn down.
        mModel.getMsgOrdinaryMessage(type, state, lastItem, personalId, isDm, order)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgMessageListContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(MsgMessageListContentResult result) {
                        MLog.e("SocketTimeoutException", "MessageBoardPresenter   getMessageBoardData   OnNext    "
                                + System.currentTimeMillis() + "    " + result.toString());
                        // Only OK results are cached, keyed by isDm, so a failed response
                        // never replaces the stored list.
                        if (MsgResultUtils.isResultOK(result)) {
                            MsgCacheManager.saveMessage("msg_message_ordinary" + isDm, result);
                        }
                        // The view gets the result whether or not it passed the OK check, so
                        // judging success is left to the view.
                        mRootView.onGetOrdinaryMessageResult(result);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(int code) {
                        // Passing null tells the view the request failed. The error code itself is
                        // not forwarded.
                        mRootView.onGetOrdinaryMessageResult(null);
                        mRootView.hideLoading();
                        mRootView.showMessage("-1");
                    }

                });
    }

    public void getExpiredMessages(int type, int state, String lastItem,
                                      String personalId, int isDm, String order) {
        // Same flow as getMsgOrdinaryMessage, except that expired results go only to the view and
        // are never written to MsgCacheManager.
        mModel.getExpiredMessages(type, state, lastItem, personalId, isDm, order)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<ExpiredMessagesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(ExpiredMessagesResult result) {
                        MLog.e("SocketTimeoutException", "MessageBoardPresenter   getMessageBoardData   OnNext    "
                                + System.currentTimeMillis() + "    " + result.toString());
                        mRootView.onGetExpiredMessagesResult(result);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(int code) {
                        // As in the thread-list path, null marks the failure and "-1" is shown as
                        // the message.
                        mRootView.onGetExpiredMessagesResult(null);
                        mRootView.hideLoading();
                        mRootView.showMessage("-1");
                    }

                });
    }
}
