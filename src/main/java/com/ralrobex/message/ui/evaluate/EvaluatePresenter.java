/*
 * Connects the evaluation screen's view to its model. getMsgOrdinaryEvaluate submits an evaluation
 * and manages the loading indicator around it. The two upload methods send images or video without
 * touching the indicator, and on failure they only show a retry message. Each call subscribes to
 * the model's observable bound to the view's lifecycle and forwards a success to the matching view
 * callback.
 */
package com.ralrobex.message.ui.evaluate;

import com.ralrobex.message.bean.data.MsgOrdinaryEvaluateAll;
import com.ralrobex.message.bean.result.MsgEvaluateResult;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@FragmentScope
public class EvaluatePresenter extends BasePresenter<EvaluateContract.Model, EvaluateContract.View> {

  @Inject
  public EvaluatePresenter(EvaluateContract.Model model,
      EvaluateContract.View rootView) {
    super(model, rootView);
  }

  public void getMsgOrdinaryEvaluate(MsgOrdinaryEvaluateAll evaluate) {
    // Loading shows on subscribe and is hidden on both success and error. On an error the view is
    // given "-1" as its message.
    mModel.getMsgOrdinaryEvaluate(evaluate)
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<MsgEvaluateResult>() {
          @Override
          public void onError(int code) {
            mRootView.hideLoading();
            mRootView.showMessage("-1");
          }

          @Override
          public void onSubscribe(Disposable d) {
            mRootView.showLoading();
          }

          @Override
          public void onNext(MsgEvaluateResult result) {
            MLog.e("SocketTimeoutException",
                "MessageBoardPresenter" + "   getMessageBoardData" + "   " +
                    "OnNext" + "    " + System.currentTimeMillis() + "    " + result.toString());
            // The view handles the result before loading is hidden.
            mRootView.onGetOrdinaryEvaluateResult(result);
            mRootView.hideLoading();
          }
        });
  }

  /**
   * Package-private, so only classes in this package can start an upload. No loading is shown, and
   * a failure tells the user that the image upload failed and to retry.
   */
  void wantedMessageUploadImages(Map<String, RequestBody> map, MultipartBody body) {
    mModel.wantedMessageUploadImages(map, body).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<SubmitAttachResult>() {
          @Override
          public void onError(int code) {
            mRootView.showMessage("上传图片失败，请重试");
          }

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(SubmitAttachResult result) {
            MLog.e("SocketTimeoutException",
                "MessageBoardPresenter" + "   getMessageBoardData" + "   " +
                    "OnNext" + "    " + System.currentTimeMillis() + "    " + result.toString());
            mRootView.onWantedMessageUploadImagesResult(result);
          }
        });
  }

  /**
   * Same flow as the image upload, except that success goes to the video callback and failure
   * shows a message asking the user to retry the video upload.
   */
  void wantedMessageUploadVideo(Map<String, RequestBody> map, MultipartBody body) {
    mModel.wantedMessageUploadVideo(map, body).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<SubmitAttachResult>() {
          @Override
          public void onError(int code) {
            mRootView.showMessage("上传视频失败，请重试");
          }

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(SubmitAttachResult result) {
            // Each success is logged with the current time and the result's text before the view
            // sees it.
            MLog.e("SocketTimeoutException",
                "MessageBoardPresenter" + "   getMessageBoardData" + "   " +
                    "OnNext" + "    " + System.currentTimeMillis() + "    " + result.toString());
            mRootView.onWantedMessageUploadVideoResult(result);
          }
        });
  }
}
