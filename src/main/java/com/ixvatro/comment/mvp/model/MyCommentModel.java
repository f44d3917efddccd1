/*
 * Turns each contract call into a request on the CommentApiService that the repository manager
 * supplies, adding a fixed page size to the two list calls. Each method looks the service up again
 * through obtainRetrofitService and returns the request's Observable to the presenter without
 * subscribing to it.
 */
package com.ixvatro.comment.mvp.model;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.common.CommentApiService;
import com.ixvatro.comment.mvp.contract.MyCommentContract;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 我的评论
 */
@FragmentScope
public class MyCommentModel extends BaseModel implements MyCommentContract.Model {

    /**
     * 每页条数
     */
    private static final String PAGE_SIZE = "20";

    /**
     * Dagger calls this through MyCommentModel_Factory; the manager goes to BaseModel, and the
     * methods below reach it as mRepositoryManager.
     */
    @Inject
    public MyCommentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<CommentListResult> getMyCommentList(String userOpenId, String pageToken) {
        return mRepositoryManager.obtainRetrofitService(CommentApiService.class)
                .getMyCommentList(userOpenId, PAGE_SIZE, pageToken);
    }

    @Override
    public Observable<CommentListResult> getReplyMyCommentList(String userOpenId, String pageToken) {
        return mRepositoryManager.obtainRetrofitService(CommentApiService.class)
                .getReplyMyCommentList(userOpenId, PAGE_SIZE, pageToken);
    }

    @Override
    public Observable<BaseResult> deleteComment(String commentId, String openId) {
        return mRepositoryManager.obtainRetrofitService(CommentApiService.class)
                .deleteComment(commentId, openId);
    }
}
