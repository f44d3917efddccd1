/*
 * Supplies the evaluation screen's network calls. getMsgOrdinaryEvaluate posts a feedback
 * evaluation, with the access token when the user is logged in, and the two upload methods send
 * multipart data through the shared message API. Every call is wrapped by the repository manager's
 * cache service. The evaluation uses network cache keyed by the feedback's tid, while the uploads
 * use the network-only mode with fixed keys. Login state comes from the router's user method
 * through isLogin.
 */
package com.ralrobex.message.ui.evaluate;

import android.content.Context;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.message.bean.data.MsgOrdinaryEvaluateAll;
import com.ralrobex.message.bean.result.MsgEvaluateResult;
import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@FragmentScope
public class EvaluateModel extends BaseModel implements EvaluateContract.Model {

  @Inject
  public EvaluateModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<MsgEvaluateResult> getMsgOrdinaryEvaluate(MsgOrdinaryEvaluateAll evaluate) {
    // The token stays null for a logged-out user. Otherwise the router's result is turned into
    // text, so a null result becomes the string "null".
    String token = null;
    if (isLogin(BaseApplication.getContext())) {
      token = RouterDataManager.doUserMethod(BaseApplication.getContext(),
          "getAccessToken", null) + "";
    }
    Observable msgEvaluateResultObservable = mRepositoryManager
        .obtainRetrofitService(MessageApiService.class)
        .getMsgOrdinaryEvaluate(new MsgRequestBody("https://" + "forum-api.example/" +
            "/v1/user/feedback/add", evaluate, token));
    // The key depends on the feedback's tid: tid 7 gives "msg_evaluate7". Both evaluate and its
    // feedback must be non-null, or this line throws a NullPointerException.
    return mRepositoryManager.obtainCacheService(msgEvaluateResultObservable, RxCacheUtil.NET_CACHE,
        "msg_evaluate" + evaluate.getFeedback().getTid())
        .buildCache(MsgEvaluateResult.class);
  }

  @Override
  public Observable<SubmitAttachResult> wantedMessageUploadImages(Map<String, RequestBody> params,
      MultipartBody multipartBody) {
    Observable<SubmitAttachResult> resultObservable = mRepositoryManager
        .obtainRetrofitService(MsgCommonApiService.class)
        .msgUploadImages(params, multipartBody);

    return mRepositoryManager.obtainCacheService(resultObservable, RxCacheUtil.ONLY_NET,
        "msg_evaluate_image")
        .buildCache(SubmitAttachResult.class);
  }

  @Override
  public Observable<SubmitAttachResult> wantedMessageUploadVideo(Map<String, RequestBody> params,
      MultipartBody multipartBody) {
    Observable<SubmitAttachResult> resultObservable = mRepositoryManager
        .obtainRetrofitService(MsgCommonApiService.class)
        .msgUploadImages(params, multipartBody);

    return mRepositoryManager.obtainCacheService(resultObservable, RxCacheUtil.ONLY_NET,
        "msg_evaluate_video")
        .buildCache(SubmitAttachResult.class);
  }

  /**
   * 是否登录
   */
  private static boolean isLogin(Context context) {
    // A missing answer counts as logged out, and any non-Boolean answer fails the cast with a
    // ClassCastException.
    Object isLoginObj = RouterDataManager.doUserMethod(context, "isLogined", null);
    if (isLoginObj != null) {
      return ((Boolean) isLoginObj).booleanValue();
    } else {
      return false;
    }
  }
}
