/*
 * Performs the step's network calls through the repository manager. Each method obtains a Retrofit
 * service interface, builds a request Observable and wraps it with the cache service in ONLY_NET
 * mode under a fixed key before returning it. The verify-code and submit methods first fetch an
 * access token through the router. They send that token in a MsgRequestBody together with an
 * endpoint and a payload object.
 */
package com.ralrobex.wantmsg.ui.stepthree;

import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ralrobex.wantmsg.base.IWantedMessageService;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.bean.pojo.MsgVerifyCode;
import com.ralrobex.wantmsg.bean.pojo.SubmitMessage;
import com.ralrobex.wantmsg.bean.result.MsgVerifyCodeResult;
import com.ralrobex.wantmsg.bean.result.SubmitMessageResult;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ActivityScope
public class WantMessageStepThreeModel extends BaseModel implements
    WantMessageStepThreeContract.Model {

  @Inject
  public WantMessageStepThreeModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<SubmitAttachResult> wantedMessageUploadImages(
      Map<String, RequestBody> params, MultipartBody parts) {
    Observable<SubmitAttachResult> observable = mRepositoryManager
        .obtainRetrofitService(MsgCommonApiService.class)
        .msgUploadImages(params, parts);
    // The request is passed to the cache wrapper with the ONLY_NET mode and the key upload_image,
    // and buildCache types the returned stream as SubmitAttachResult.
    return mRepositoryManager
        .obtainCacheService(observable, RxCacheUtil.ONLY_NET,
            "upload_image").buildCache(SubmitAttachResult.class);
  }

  @Override
  public Observable<SubmitAttachResult> wantedMessageUploadVideo(
      Map<String, RequestBody> params, MultipartBody parts) {
    Observable<SubmitAttachResult> observable = mRepositoryManager
        .obtainRetrofitService(MsgCommonApiService.class)
        .msgUploadImages(params, parts);
    // This is wrapped the same way as the image upload, but under the key upload_video.
    return mRepositoryManager
        .obtainCacheService(observable, RxCacheUtil.ONLY_NET,
            "upload_video").buildCache(SubmitAttachResult.class);
  }

  @Override
  public Observable<BaseMsgResult> verifyCode(String phone_number) {
    // String concatenation turns whatever the router returns into a String, so a null result is
    // sent as the four letters null.
    String accessToken = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null) + "";

    Observable<MsgVerifyCodeResult> observable = mRepositoryManager
        .obtainRetrofitService(IWantedMessageService.class)
        .getVerifyCodeForRegister(
            new MsgRequestBody("https://forum-api.example//v1/threads/verifyCode",
                new MsgVerifyCode(phone_number), accessToken));
    return mRepositoryManager
        .obtainCacheService(observable.cast(BaseMsgResult.class), RxCacheUtil.ONLY_NET,
            "verrfy_code").buildCache(BaseMsgResult.class);
  }

  @Override
  public Observable<SubmitMessageResult> submitMessage(Message m, String verify_code) {
    String accessToken = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null) + "";
    // The payload pairs the Message with the verify code, and the token is obtained the same way
    // as in verifyCode.
    Observable<SubmitMessageResult> observable = mRepositoryManager
        .obtainRetrofitService(IWantedMessageService.class)
        .submitMessage(new MsgRequestBody(
            "https://forum-api.example//v1/threads/addThread",
            new SubmitMessage(m, verify_code), accessToken));
    return mRepositoryManager
        .obtainCacheService(observable, RxCacheUtil.ONLY_NET, "submit_message")
        .buildCache(SubmitMessageResult.class);
  }
}
