/*
 * Drives the comment-detail screen. It asks the model for a root comment's detail and for further
 * pages of replies, 20 per request, and hands each result to the view. Both requests are bound to
 * the view's lifecycle through RxLifecycleUtils, and both hide loading on success and on error.
 * Neither method calls showLoading, so showing it is up to the caller.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.comment.bean.CommentDetailResult;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.mvp.contract.CommentDetailContract;
import com.ixvatro.commonsdk.http.RxObserver;

import javax.inject.Inject;

@ActivityScope
public class CommentDetailPresenter extends BasePresenter<CommentDetailContract.Model, CommentDetailContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public CommentDetailPresenter(CommentDetailContract.Model model, CommentDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 获取评论详情
     * @param rootId
     */
    public void getCommentDetail(String rootId) {
        // The detail request always asks for the first page: an empty cursor and 20 items. Any
        // further replies come through getReplyComments with the cursor the view holds.
        mModel.getCommentDetail(rootId, "", 20)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<CommentDetailResult>() {
                    @Override
                    public void onNext(CommentDetailResult data) {
                        mRootView.hideLoading();
                        mRootView.onGetCommentDetail(data);
                    }

                    @Override
                    public void onError(int errorCode) {
                        mRootView.hideLoading();
                        // The error is shown as the bare numeric code turned into text; for
                        // example, errorCode 500 displays "500".
                        mRootView.showMessage(errorCode + "");
                    }
                });
    }

    /**
     * 获取回复列表
     * @param rootId
     * @param cursor
     */
    public void getReplyComments(String rootId, String cursor) {
        // The cursor is passed on to the model as it is. On error this only hides loading and,
        // unlike the detail request, shows no message.
        mModel.getReplyComments(rootId, cursor, 20)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<CommentListResult>() {
                    @Override
                    public void onNext(CommentListResult data) {
                        mRootView.hideLoading();
                        mRootView.onGetReplyComments(data);
                    }

                    @Override
                    public void onError(int errorCode) {
                        mRootView.hideLoading();
                    }
                });
    }
}
