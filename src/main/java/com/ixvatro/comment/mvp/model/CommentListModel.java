/*
 * Requests one page of an article's comments from the comment API and returns the response
 * unchanged, after composing RxSchedulers.io_Main. Unlike CommentDetailModel, it sets no custom
 * root id on the returned comments.
 */
package com.ixvatro.comment.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.common.CommentApiService;
import com.ixvatro.comment.mvp.contract.CommentListContract;
import com.ixvatro.commonsdk.http.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 评论列表
 *
 */
@ActivityScope
public class CommentListModel extends BaseModel implements CommentListContract.Model {

    @Inject
    public CommentListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The arguments are forwarded in the same order. pageSize is a String while replySize is an
     * int. The cursor selects the page, and the presenter passes an empty one for the first page.
     */
    @Override
    public Observable<CommentListResult> getCommentList(String sysCode, String articleId, String pageSize, int replySize, String cursor) {
        return mRepositoryManager.obtainRetrofitService(CommentApiService.class)
                .getCommentList(sysCode, articleId, pageSize, replySize, cursor)
                .compose(RxSchedulers.<CommentListResult>io_Main());
    }
}
