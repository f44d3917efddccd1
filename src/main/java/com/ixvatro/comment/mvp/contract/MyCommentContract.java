/*
 * Declares what the my-comments screen needs: the model returns Observables for two paged comment
 * lists and for a single delete, and the view receives pages of results or a notice that a delete
 * finished.
 */
package com.ixvatro.comment.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

/**
 * 我的评论：我发表的评论、回复我的评论，以及删除我的评论
 */
public interface MyCommentContract {

    interface View extends IView {
        /**
         * loadMore 为 false 时替换列表，为 true 时追加
         */
        void onMyCommentResult(CommentListResult result, boolean loadMore);

        /**
         * MyCommentPresenter calls this once per delete batch, and only when every delete in the
         * batch came back OK.
         */
        void onDeleteResult();
    }

    interface Model extends IModel {
        Observable<CommentListResult> getMyCommentList(String userOpenId, String pageToken);

        Observable<CommentListResult> getReplyMyCommentList(String userOpenId, String pageToken);

        Observable<BaseResult> deleteComment(String commentId, String openId);
    }
}
