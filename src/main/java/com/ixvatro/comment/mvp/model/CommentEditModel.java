/*
 * Sends a new comment or reply to the comment API. It passes the server's result back unchanged,
 * so rejected submissions also arrive through onNext rather than as errors.
 */
package com.ixvatro.comment.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.comment.bean.CommentSubmitData;
import com.ixvatro.comment.common.CommentApiService;
import com.ixvatro.comment.mvp.contract.CommentEditContract;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 编辑评论或者回复
 */
@ActivityScope
public class CommentEditModel extends BaseModel implements CommentEditContract.Model {
    @Inject
    public CommentEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The user token travels as a separate argument, read from submitData. The caller must have
     * set it before calling; CommentEditPresenter.submitInfo fills it in just beforehand.
     */
    @Override
    public Observable<BaseResult> submitComment(CommentSubmitData submitData) {
        return mRepositoryManager.obtainRetrofitService(CommentApiService.class)
                .submitComment(submitData, submitData.getUserToken())
                .compose(RxSchedulers.<BaseResult>io_Main());
    }
}
