/*
 * Runs the video list request for the list fragment and routes the outcome back to it. The call is
 * bound to the view's lifecycle, and loading starts as soon as it is subscribed. A result that
 * passes MsgResultUtils.isResultOK reaches the view before loading ends, while an error calls the
 * view with null and then sends the failure message.
 */
package com.ralrobex.message.ui.video;

import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class MessageVideoPresenter extends BasePresenter<MessageVideoContract.Model, MessageVideoContract.View>{

    @Inject
    public MessageVideoPresenter(MessageVideoContract.Model model, MessageVideoContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 获取视频列表
     * @param isLocal
     * @param fid
     * @param lastid
     */
    void getMessageVideoList(boolean isLocal,String fid, String lastid) {
        // The fid and paging id pass straight through to the model, which decides from isLocal
        // whether the fid is kept.
        mModel.getMessageVideoList(isLocal,fid, lastid)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgMessageListContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(MsgMessageListContentResult result) {
                        // A result failing the check is dropped here: loading ends, but the view
                        // gets no result callback and no error state.
                        if (MsgResultUtils.isResultOK(result)) {
                            mRootView.onGetMessageVideoListResult(result);
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(int code) {
                        // Passing null leaves the view's own result check to treat this call as a
                        // failure before the message below arrives.
                        mRootView.onGetMessageVideoListResult(null);
                        mRootView.showMessage("获取数据失败");
                    }
                });
    }
}
