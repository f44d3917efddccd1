/*
 * Declares the two sides of this message step. Model returns RxJava Observables for uploading
 * images, uploading video, requesting a verify code and submitting the message. View receives one
 * callback for each outcome. A presenter sits between them: it subscribes to each Model stream and
 * reports the results back to View.
 */
package com.ralrobex.wantmsg.ui.stepthree;

import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.bean.result.SubmitMessageResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WantMessageStepThreeContract {

  public interface View extends IView {

    void onSendVerifyCodeSuccess();

    void onSendVerifyCodeFail();

    void onSubmitMessageResult(SubmitMessageResult submitMessageResult);

    void onWantedMessageUploadImagesResult(
        SubmitAttachResult submitAttachResult);

    void onWantedMessageUploadVideoResult(SubmitAttachResult submitAttachResult);
  }

  public interface Model extends IModel {

    Observable<SubmitAttachResult> wantedMessageUploadImages(Map<String, RequestBody> params,
        MultipartBody parts);

    Observable<SubmitAttachResult> wantedMessageUploadVideo(Map<String, RequestBody> params,
        MultipartBody parts);

    /**
     * Takes the phone number that the code is sent to. The presenter reports the result through
     * onSendVerifyCodeSuccess or onSendVerifyCodeFail.
     */
    Observable<BaseMsgResult> verifyCode(String phone_number);

    Observable<SubmitMessageResult> submitMessage(Message m, String verify_code);
  }
}
