/*
 * Runs the message search screen's three requests: a first search, a load-more page, and the
 * hot-key list. Each method takes an Observable from mModel and ties it to mRootView's lifecycle
 * through RxLifecycleUtils. Each then subscribes with an RxObserver that passes the outcome to a
 * matching view callback. Only the first search shows the loading indicator when it subscribes.
 * Load-more hides the indicator on success or failure but never shows it. The hot-key request does
 * not touch the indicator. getMoreSearchContent takes the same filter arguments as
 * getSearchContent plus lastPostId.
 */
package com.ralrobex.message.ui.message_search;

import com.ralrobex.message.bean.result.MsgSearchResult;
import com.ralrobex.msglib.bean.result.MsgHotKeyResult;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class MessageSearchPresenter extends BasePresenter<MessageSearchContract.Model, MessageSearchContract.View> {
    @Inject
    public MessageSearchPresenter(MessageSearchContract.Model model, MessageSearchContract.View rootView) {
        super(model, rootView);
    }
    /**
     * 搜索
     */
    public void getSearchContent(String keyword, final String ministryId, Integer topFieldId, Integer subFieldId, Integer sortId, String week) {
        // The compose step binds the subscription to mRootView's lifecycle before subscribe, so
        // results are tied to the view that asked for them.
        mModel.getSearchContent(keyword, ministryId, topFieldId, subFieldId, sortId, week)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgSearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The indicator shown here is cleared by hideLoading in both onNext and
                        // onError, whichever of the two the request ends with.
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(MsgSearchResult result) {
                        MLog.e("SocketTimeoutException", "MessageBoardPresenter   getMessageBoardData   OnNext    " + System.currentTimeMillis() + "    " + result.toString());

                        mRootView.hideLoading();
                        // hideLoading runs before the result is delivered, so the view handles the
                        // result with the indicator already gone.
                        mRootView.onSearchResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // The numeric error code reaches the view as text; code 404, for example,
                        // becomes the message "404".
                        mRootView.showMessage(""+code);
                    }
                });
    }
    /**
     * 搜索更多
     */
    public void getMoreSearchContent(String keyword, final String ministryId, Integer topFieldId, Integer subFieldId, Integer sortId, String week, String lastPostId) {
        mModel.getMoreSearchContent(keyword, ministryId, topFieldId, subFieldId, sortId, week, lastPostId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgSearchResult>() {
                    // No loading indicator is shown for a follow-up page, although onNext and
                    // onError below still call hideLoading.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MsgSearchResult result) {
                        MLog.e("SocketTimeoutException", "MessageBoardPresenter   getMessageBoardData   OnNext    " + System.currentTimeMillis() + "    " + result.toString());

                        mRootView.hideLoading();
                        // The page goes through onMoreSearchResult rather than onSearchResult, so
                        // the view can tell a follow-up page from a fresh search.
                        mRootView.onMoreSearchResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        NetworkUtils.isNetConnected(BaseApplication.getContext());
                    }
                });
    }

    /**
     * 搜索热点
     */
    public void getSearchHotKeys() {
        mModel.getSearchHotKeys().compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgHotKeyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MsgHotKeyResult resultData) {
                        MLog.e("SocketTimeoutException", "MessageBoardPresenter   getMessageBoardData   OnNext    " + System.currentTimeMillis() + "    " + resultData.toString());

                        // Hot keys go straight to the view with no loading state on either side.
                        mRootView.onHotKeys(resultData);
                    }

                    @Override
                    public void onError(int code) {
                        // On failure the view gets no callback, so whatever hot keys it already
                        // shows stay in place.
                        NetworkUtils.isNetConnected(BaseApplication.getContext());
                    }
                });
    }
}
