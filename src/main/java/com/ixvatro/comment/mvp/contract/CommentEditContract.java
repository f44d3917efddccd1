/*
 * MVP pair for posting a comment: the Model submits a CommentSubmitData, and the View gets the
 * server result together with the request data that produced it.
 */
package com.ixvatro.comment.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.comment.bean.CommentSubmitData;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

public interface CommentEditContract {

    interface View extends IView {
        void onSubmitCommentResult(BaseResult result,CommentSubmitData requestData);
    }

    interface Model extends IModel {
        Observable<BaseResult> submitComment(CommentSubmitData requestData);
    }
}
