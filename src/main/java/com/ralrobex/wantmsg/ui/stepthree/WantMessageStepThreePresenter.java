/*
 * Drives the step's network work. Each method subscribes to one Model Observable, ties it to the
 * view's lifecycle, and turns the emitted result or error code into View calls. Image upload,
 * verify code and submit show a loading indicator on subscribe and hide it again when a result or
 * a coded error arrives. Video upload never shows one.
 */
package com.ralrobex.wantmsg.ui.stepthree;

import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.bean.result.SubmitMessageResult;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ActivityScope
public class WantMessageStepThreePresenter extends
    BasePresenter<WantMessageStepThreeContract.Model, WantMessageStepThreeContract.View> {

  @Inject
  public WantMessageStepThreePresenter(WantMessageStepThreeContract.Model model,
      WantMessageStepThreeContract.View rootView) {
    super(model, rootView);
  }

  void wantedMessageUploadImages(Map<String, RequestBody> params, MultipartBody parts) {
    // bindToLifecycle ties the subscription to mRootView's lifecycle, so the stream is disposed
    // when that lifecycle ends.
    mModel.wantedMessageUploadImages(params, parts)
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<SubmitAttachResult>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Loading starts on subscribe. Both onNext and onError(int) hide it before they report
            // anything.
            mRootView.showLoading();
          }

          @Override
          public void onNext(SubmitAttachResult uploadImageResult) {
            mRootView.hideLoading();
            mRootView.onWantedMessageUploadImagesResult(uploadImageResult);
          }

          @Override
          public void onError(int code) {
            mRootView.hideLoading();
            mRootView.showMessage("上传图片失败，请重试");
          }

          @Override
          public void onError(Throwable t) {
            // The Throwable path shows its own message and then hands over to RxObserver's default
            // handling.
            mRootView.showMessage("上传图试");
            super.onError(t);
          }

          @Override
          public void onComplete() {
            super.onComplete();
          }
        });
  }

  void wantedMessageUploadVideo(Map<String, RequestBody> params, MultipartBody parts) {
    mModel.wantedMessageUploadVideo(params, parts)
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<SubmitAttachResult>() {
          // Video upload has no loading state, so none of its callbacks needs to hide one.
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(SubmitAttachResult uploadImageResult) {
            // The view is checked for null here before the result is passed on.
            if (mRootView != null) {
              mRootView.onWantedMessageUploadVideoResult(uploadImageResult);
            }
          }

          @Override
          public void onError(int code) {
            mRootView.showMessage("上传视频失败，请重试");
          }
        });
  }

  void verifyCode(String phone_number) {
    mModel.verifyCode(phone_number)
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<BaseMsgResult>() {
          @Override
          public void onSubscribe(Disposable d) {
            mRootView.showLoading();
          }

          @Override
          public void onNext(BaseMsgResult baseMsgResult) {
            // Loading is hidden for every result, before the result is classified.
            mRootView.hideLoading();

            // The checks run in order and the first match wins. An OK result shows a toast and
            // calls onSendVerifyCodeSuccess. The msgVerifyCodeHasSend, msgVerifyCodeHasRegister
            // and msgVerifyCodeTimeReached cases only show a toast. An otherErrorCode match gets
            // neither a toast nor a callback. Anything else calls onSendVerifyCodeFail. For
            // example, a result that satisfies both msgVerifyCodeHasSend and
            // msgVerifyCodeHasRegister shows only the first toast.
            if (MsgResultUtils.isResultOK(baseMsgResult)) {
              ToastUtils.showShort(BaseApplication.getContext(), "发送验证码成功");
              mRootView.onSendVerifyCodeSuccess();
            } else if (MsgResultUtils.msgVerifyCodeHasSend(baseMsgResult)) {
              ToastUtils.showShort(BaseApplication.getContext(), "验证码已发送过");
            } else if (MsgResultUtils.msgVerifyCodeHasRegister(baseMsgResult)) {
              ToastUtils.showShort(BaseApplication.getContext(), "该手机号已经注册");
            } else if (MsgResultUtils.msgVerifyCodeTimeReached(baseMsgResult)) {
              ToastUtils.showShort(BaseApplication.getContext(), "验证码发送已达规定次数");
            } else if (MsgResultUtils.otherErrorCode(baseMsgResult)) {
            } else {
              mRootView.onSendVerifyCodeFail();
            }
          }

          @Override
          public void onError(int code) {
            // A coded error counts as a failed send, so the view gets onSendVerifyCodeFail as well
            // as a retry message.
            mRootView.hideLoading();
            mRootView.onSendVerifyCodeFail();
            mRootView.showMessage("获取验证码失败，请重试");
          }
        });
  }

  /**
   * This method is public, while the other three have package access, so callers outside this
   * package can submit.
   */
  public void submitMessage(Message m, String verify_code) {
    mModel.submitMessage(m, verify_code)
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new RxObserver<SubmitMessageResult>() {
          @Override
          public void onSubscribe(Disposable d) {
            mRootView.showLoading();
          }

          @Override
          public void onNext(SubmitMessageResult s) {
            // Here the result is delivered before the loading indicator is hidden, which is the
            // reverse of the order in the other handlers.
            mRootView.onSubmitMessageResult(s);
            mRootView.hideLoading();
          }

          @Override
          public void onError(int code) {
            mRootView.hideLoading();
            mRootView.showMessage("提交失败，请重试");
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
          }
        });
  }
}
