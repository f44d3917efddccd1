/*
 * Runs the model's information request tied to the view's lifecycle and feeds the outcome back to
 * the view. On each result, it saves the result under a fixed cache key, hands it to the view, and
 * then ends loading. On failure, it ends loading and reports an error message.
 */
package com.ralrobex.message.ui.information;

import com.ralrobex.message.R;
import com.ralrobex.msglib.bean.result.MsgInformationContentResult;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Describe: 普通信息
 */
@FragmentScope
public class OrdinaryInformationPresenter extends BasePresenter<OrdinaryInformationContract.Model, OrdinaryInformationContract.View> {
    @Inject
    public OrdinaryInformationPresenter(OrdinaryInformationContract.Model model, OrdinaryInformationContract.View rootView) {
        super(model, rootView);
    }

    public void getMsgInformationData(String cacheControl, String maxId, String version, int rows) {
        // bindToLifecycle ties the stream to the root view's lifecycle, so the subscription ends
        // along with the view.
        mModel.getMsgInformationData(cacheControl, maxId, version, rows)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<MsgInformationContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown as soon as the request is subscribed, before any cached
                        // or network data arrives.
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(MsgInformationContentResult result) {
                        String s = "MessageBoardPresenter   getMessageBoardData   OnNext    " + System.currentTimeMillis() + "    " + result.toString();
                        MLog.e("SocketTimeoutException", s);
                        // The result is saved before the view sees it, whether or not it reports
                        // success.
                        MsgCacheManager.saveInformation("msg_notice_institution", result);
                        mRootView.onGetInformationResult(result);
                        // hideLoading runs after onGetInformationResult, so the view's handling,
                        // including a token refresh, starts while loading is still shown.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage("-1" + R.string.net_error_message);
                    }
                });
    }
}
