/*
 * Fetches a root comment's detail and pages of its replies from the comment API, then stamps each
 * returned comment with the root id it was requested for. Both methods get the Retrofit service
 * from the repository manager, tag the response in a map step, and compose RxSchedulers.io_Main
 * before returning the Observable to the presenter.
 */
package com.ixvatro.comment.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentDetailResult;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.common.CommentApiService;
import com.ixvatro.comment.mvp.contract.CommentDetailContract;
import com.ixvatro.commonsdk.http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

/**
 * 评论详情
 */
@ActivityScope
public class CommentDetailModel extends BaseModel implements CommentDetailContract.Model {
    @Inject
    public CommentDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * rootId is final so the anonymous Function can read it. The tagging runs in map, once per
     * emitted response and before the io_Main transform is applied.
     */
    @Override
    public Observable<CommentDetailResult> getCommentDetail(final String rootId, String cursor, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(CommentApiService.class)
                .getCommentDetail(rootId, cursor, pageSize)
                .map(new Function<CommentDetailResult, CommentDetailResult>() {
                    @Override
                    public CommentDetailResult apply(CommentDetailResult commentDetailResult) throws Exception {
                        // A result with no data passes through unchanged. Only the parts that are
                        // present get tagged.
                        if (commentDetailResult != null && commentDetailResult.getData() != null) {
                            // The root comment object itself gets the same custom root id as its
                            // replies. This lets the view treat it and its replies alike.
                            if (commentDetailResult.getData().getCommentsVO() != null) {
                                commentDetailResult.getData().getCommentsVO().setCustomRootId(rootId);
                            }
                            // Example: rootId "r1" with three replies in the list leaves four
                            // objects carrying "r1": the root plus each reply. An empty list tags
                            // only the root.
                            if (commentDetailResult.getData().getList() != null && commentDetailResult.getData().getList().size() > 0) {
                                for (CommentData commentData : commentDetailResult.getData().getList()){
                                    commentData.setCustomRootId(rootId);
                                }
                            }
                        }

                        return commentDetailResult;
                    }
                }).compose(RxSchedulers.<CommentDetailResult>io_Main());
    }

    /**
     * This is the same tagging as getCommentDetail, but for a flat reply list that has no separate
     * root object. Every returned reply carries the rootId that was passed in, whatever the server
     * put in it.
     */
    @Override
    public Observable<CommentListResult> getReplyComments(final String rootId, String cursor, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(CommentApiService.class)
                .getReplyComments(rootId, cursor, pageSize)
                .map(new Function<CommentListResult, CommentListResult>() {
                    @Override
                    public CommentListResult apply(CommentListResult commentListResult) throws Exception {
                        // A null or empty data list is returned as is, so the view can receive a
                        // page with no replies.
                        if (commentListResult != null && commentListResult.getData() != null && commentListResult.getData().size() > 0) {
                            for (CommentData commentData : commentListResult.getData()){
                                commentData.setCustomRootId(rootId);
                            }
                        }

                        return commentListResult;
                    }
                }).compose(RxSchedulers.<CommentListResult>io_Main());
    }
}
