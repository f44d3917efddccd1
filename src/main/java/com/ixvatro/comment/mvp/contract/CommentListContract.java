/*
 * MVP pair for an article's comment list. The Model loads by sysCode, articleId, page size, reply
 * size and cursor, and the View takes the first result and further results through separate
 * callbacks.
 */
package com.ixvatro.comment.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.comment.bean.CommentListResult;

import io.reactivex.Observable;

public interface CommentListContract {

    interface View extends IView {
        void onCommentListResult(CommentListResult result);

        void onCommentListMoreResult(CommentListResult result);
    }

    interface Model extends IModel {
        Observable<CommentListResult> getCommentList(String sysCode, String articleId, String pageSize, int replySize, String cursor);
    }
}
