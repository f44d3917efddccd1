/*
 * Sends user feedback: submit checks the text, wraps content and contact in FeedBackModel's
 * request body, sends it through the model and reports the server result or a network error
 * message to the view.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.mine.R;
import com.ixvatro.mine.mvp.contract.FeedBackContract;
import com.ixvatro.mine.mvp.model.FeedBackModel;

import javax.inject.Inject;

@ActivityScope
public class FeedBackPresenter extends BasePresenter<FeedBackContract.Model, FeedBackContract.View> {
    /**
     * Set by field injection after construction and used only to resolve message strings.
     */
    @Inject
    Application mApplication;

    @Inject
    public FeedBackPresenter(FeedBackContract.Model model, FeedBackContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 提交意见反馈; 内容为空时不提交, 只提示
     */
    public void submit(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            mRootView.showMessage(mApplication.getString(R.string.mine_feedback_empty));
            return;
        }
        // Only content is checked, so contact goes out as given; the subscription is bound to the
        // view's lifecycle.
        mModel.submit(new FeedBackModel.FeedBackPostRequestBody(content, contact))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        mRootView.onSubmitResult(result);
                    }

                    // Every failure code maps to the same generic network error text.
                    @Override
                    public void onError(int code) {
                        mRootView.showMessage(mApplication.getString(R.string.net_error_message));
                    }
                });
    }
}
