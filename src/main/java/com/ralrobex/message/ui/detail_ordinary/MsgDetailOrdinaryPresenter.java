/*
 * Drives the ordinary-thread detail screen: getMsgOrdinaryDetail asks the model for the detail,
 * binds the stream to the view's lifecycle and forwards the outcome to the view. The loading
 * indicator is shown when the subscription starts. It is hidden after a result is delivered or
 * after an error, and on an error the view is also given the message "-1".
 */
package com.ralrobex.message.ui.detail_ordinary;

import com.ralrobex.msglib.bean.result.MsgMessageDetailResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class MsgDetailOrdinaryPresenter extends
    BasePresenter<MsgDetailOrdinaryContract.Model, MsgDetailOrdinaryContract.View> {

  @Inject
  public MsgDetailOrdinaryPresenter(MsgDetailOrdinaryContract.Model model,
      MsgDetailOrdinaryContract.View rootView) {
    super(model, rootView);
  }

  /**
   * Loads one thread's detail. Loading is shown on subscribe and hidden on next or error.
   */
  public void getMsgOrdinaryDetail(String cacheControl, Integer tid, Integer fromTrash) {
    MLog.e("SocketTimeoutException",
        "MessageBoardPresenter" + "   getMessageBoardData" + "   " + "---begin" + "    " +
            System.currentTimeMillis() + "    ");
    // The request is tied to the view's lifecycle through RxLifecycleUtils rather than left to
    // outlive the view.
    mModel.getMsgOrdinaryDetail(cacheControl, tid, fromTrash).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<MsgMessageDetailResult>() {
          @Override
          public void onSubscribe(Disposable d) {
            mRootView.showLoading();
          }

          @Override
          public void onNext(MsgMessageDetailResult result) {
            MLog.e("SocketTimeoutException",
                "MessageBoardPresenter" + "   getMessageBoardData" + "   " +
                    "OnNext" + "    " + System.currentTimeMillis() + "    " + result.toString());
            // The result reaches the view before loading is hidden, so the view's handler runs
            // while the indicator is still up.
            mRootView.onGetMsgOrdinaryDetailResult(result);
            mRootView.hideLoading();
          }

          @Override
          public void onError(int code) {
            mRootView.hideLoading();
            mRootView.showMessage("-1");
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
