/*
 * Loads the signed-in user's comment lists and deletes chosen comments, passing the outcome to the
 * view. Both flows read the user id through getOpenId and ask the model for an Observable. They
 * run it through RxSchedulers.io_Main and tie it to the view's lifecycle. Each flow ends by hiding
 * the loading view, then either passing data on or showing a message. mApplication must be
 * injected before any call, because getOpenId passes it to RouterDataManager.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.mvp.contract.MyCommentContract;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.router.RouterDataManager;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@FragmentScope
public class MyCommentPresenter extends BasePresenter<MyCommentContract.Model, MyCommentContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public MyCommentPresenter(MyCommentContract.Model model, MyCommentContract.View rootView) {
        super(model, rootView);
    }

    /**
     * isMine 为 true 取我发表的评论，否则取回复我的评论；cursor 为空时是第一页
     */
    public void getMyComments(boolean isMine, final String cursor) {
        String openId = getOpenId();
        // The same cursor drives both the request and the loadMore flag below: cursor "" fetches
        // the first page and gives loadMore false, which replaces the list, while a non-empty next
        // token gives true, which appends.
        Observable<CommentListResult> observable = isMine
                ? mModel.getMyCommentList(openId, cursor)
                : mModel.getReplyMyCommentList(openId, cursor);
        observable.compose(RxSchedulers.<CommentListResult>io_Main())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<CommentListResult>() {
                    @Override
                    public void onNext(CommentListResult data) {
                        mRootView.hideLoading();
                        if (ResultUtil.isOK(data)) {
                            mRootView.onMyCommentResult(data, !TextUtils.isEmpty(cursor));
                        } else {
                            // A result that is not OK shows its server message, and a null result
                            // shows an empty message.
                            mRootView.showMessage(data == null ? "" : data.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        mRootView.hideLoading();
                        // Transport errors show only the numeric code, turned into text.
                        mRootView.showMessage(errorCode + "");
                    }
                });
    }

    /**
     * 逐条删除选中的评论，全部成功后通知界面
     */
    public void deleteComments(List<CommentData> list) {
        final String openId = getOpenId();
        // concatMap sends the deletes one at a time in list order, and toList waits for all of
        // them, so the view hears back once per batch. An empty list yields an empty result list
        // and goes straight to onDeleteResult. If a request errors, the chain stops and later
        // comments are not sent.
        Observable.fromIterable(list)
                .concatMap(new Function<CommentData, ObservableSource<BaseResult>>() {
                    @Override
                    public ObservableSource<BaseResult> apply(CommentData commentData) throws Exception {
                        return mModel.deleteComment(commentData.getId(), openId);
                    }
                })
                .toList()
                .toObservable()
                .compose(RxSchedulers.<List<BaseResult>>io_Main())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<List<BaseResult>>() {
                    @Override
                    public void onNext(List<BaseResult> results) {
                        mRootView.hideLoading();
                        // Stops at the first result that is not OK and shows its message, so
                        // onDeleteResult runs only when every result passes.
                        for (BaseResult result : results) {
                            if (!ResultUtil.isOK(result)) {
                                mRootView.showMessage(result == null ? "" : result.getMsg() + "");
                                return;
                            }
                        }
                        mRootView.onDeleteResult();
                    }

                    @Override
                    public void onError(int errorCode) {
                        mRootView.hideLoading();
                        mRootView.showMessage(errorCode + "");
                    }
                });
    }

    private String getOpenId() {
        // A null return becomes "", and any non-null result is cast to String, so a result of
        // another type would throw ClassCastException.
        Object openId = RouterDataManager.doUserMethod(mApplication, "getOpenId", null);
        return openId == null ? "" : (String) openId;
    }
}
