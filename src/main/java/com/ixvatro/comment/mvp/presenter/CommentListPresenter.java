/*
 * Loads pages of an article's comments for the list screen and routes each page to the view.
 * Whether the cursor is empty decides if the page is the first one or a further one. The request
 * is bound to the view's lifecycle, and errors show the numeric code.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.mvp.contract.CommentListContract;
import com.ixvatro.commonsdk.http.RxObserver;

import javax.inject.Inject;

@ActivityScope
public class CommentListPresenter extends BasePresenter<CommentListContract.Model, CommentListContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public CommentListPresenter(CommentListContract.Model model, CommentListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * cursor is final so the observer can check it when the page arrives.
     */
    public void getCommentList(String sysCode, String articleId, final String cursor) {
        // Pages are 20 items, sent as a string. replySize 2 is passed through unchanged.
        String pageSize = "20";
        int replySize = 2;

        mModel.getCommentList(sysCode, articleId, pageSize, replySize, cursor)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<CommentListResult>() {
                    @Override
                    public void onNext(CommentListResult data) {
                        mRootView.hideLoading();
                        // The choice depends on the cursor sent, not on the response. For example,
                        // a null or "" cursor goes to onCommentListResult, while a cursor "abc"
                        // goes to onCommentListMoreResult.
                        if (TextUtils.isEmpty(cursor)) {
                            mRootView.onCommentListResult(data);
                        } else {
                            mRootView.onCommentListMoreResult(data);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Loading is hidden before the code is shown as text, for example "404".
                        mRootView.hideLoading();
                        mRootView.showMessage(errorCode + "");
                    }
                });
    }
}
