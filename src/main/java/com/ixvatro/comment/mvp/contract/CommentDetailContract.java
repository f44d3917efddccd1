/*
 * Declares the comment detail screen's MVP pair. The Model fetches a comment's detail and its
 * replies as Observables for a rootId, given a cursor and page size, and the View receives each
 * result through its own callback.
 */
package com.ixvatro.comment.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.comment.bean.CommentDetailResult;
import com.ixvatro.comment.bean.CommentListResult;

import io.reactivex.Observable;

public interface CommentDetailContract {

    interface View extends IView {
        void onGetCommentDetail(CommentDetailResult result);

        void onGetReplyComments(CommentListResult result);
    }

    interface Model extends IModel {
        Observable<CommentDetailResult> getCommentDetail(String rootId, String cursor,int pageSize);

        Observable<CommentListResult> getReplyComments(String rootId, String cursor,int pageSize);
    }
}
