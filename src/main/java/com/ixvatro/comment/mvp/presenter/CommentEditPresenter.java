/*
 * Submits a comment or reply, optionally with one image. submitComment shows loading and, if an
 * image path is set, uploads the file first and stores its URL in the submit data. submitInfo then
 * fills in the current user's identity from router user methods and sends the data through the
 * model. If the server reports an expired token, the router is asked to handle it, and a success
 * callback runs submitInfo again with the same data. Upload failures, submit errors and final
 * results each hide loading.
 */
package com.ixvatro.comment.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.comment.bean.CommentSubmitData;
import com.ixvatro.comment.mvp.contract.CommentEditContract;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.UploadFileResult;
import com.ixvatro.commonbusiness.bean.UploadFilesResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonbusiness.utils.UploadFileManager;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

@ActivityScope
public class CommentEditPresenter extends BasePresenter<CommentEditContract.Model, CommentEditContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public CommentEditPresenter(CommentEditContract.Model model, CommentEditContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The same submitData object is changed along the way (image URLs, then user fields) and is
     * finally handed back to the view. It is final so the upload callbacks can reach it.
     */
    public void submitComment(final CommentSubmitData submitData) {
        mRootView.showLoading();
        // TextUtils.isEmpty treats null and "" alike, so either one skips the upload and submits
        // text only.
        if (TextUtils.isEmpty(submitData.getImagePath())) {
            submitInfo(submitData);
        } else {
            File file = new File(submitData.getImagePath());
            UploadFileManager.uploadFile(file, new UploadFileManager.UploadFileListener() {
                @Override
                public void onSuccess(UploadFileResult result) {
                    // One file is uploaded, so the list holds exactly one URL. It replaces any
                    // image list already on submitData.
                    if (ResultUtil.isOK(result) && result.getData() != null) {
                        ArrayList<String> imgUrls = new ArrayList<>();
                        imgUrls.add(result.getData().getFile_url());
                        submitData.setImageUrls(imgUrls);
                        submitInfo(submitData);
                    } else {
                        mRootView.hideLoading();
                        // Server code -1034 gets a toast asking the user to revise non-compliant
                        // content. Any other non-OK code, or a response with no data, gets the
                        // generic upload-failed toast. In neither case is the comment submitted.
                        if (-1034 == result.getCode()) {
                            ToastUtils.showShort(mApplication, "内容不合规，请修改后提交");
                        } else {
                            ToastUtils.showShort(mApplication, "图片上传失败");
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    mRootView.hideLoading();
                    ToastUtils.showShort(mApplication, "图片上传失败");
                }

                @Override
                public void onMultiSuccess(UploadFilesResult result) {

                }
            });
        }
    }

    /**
     * The user fields are read anew on each call. A rerun after token handling therefore sends
     * whatever token the router returns at that moment.
     */
    private void submitInfo(final CommentSubmitData submitData) {
        Object openId = RouterDataManager.doUserMethod(mApplication, "getOpenId", null);
        Object clientId = RouterDataManager.doUserMethod(mApplication, "getClientId", null);
        Object accessToken = RouterDataManager.doUserMethod(mApplication, "getAccessToken", null);
        Object sysType = RouterDataManager.doUserMethod(mApplication, "getType", null);
        Object name = RouterDataManager.doUserMethod(mApplication, "getNickName", null);
        Object icon = RouterDataManager.doUserMethod(mApplication, "getAvatarUrl", null);

        // A missing value becomes "" or 0. A non-null value must be a String, or an Integer for
        // the type, or the cast throws ClassCastException.
        String openIdStr = (openId == null ? "" : (String) openId);
        String clientIdStr = (clientId == null ? "" : (String) clientId);
        String accessTokenStr = (accessToken == null ? "" : (String) accessToken);
        String nameStr = (name == null ? "" : (String) name);
        int sysTypeInt = (sysType == null ? 0 : (Integer) sysType);
        String senderIcon = (icon == null ? "" : (String) icon);

        submitData.setUserClientId(clientIdStr);
        submitData.setUserOpenId(openIdStr);
        submitData.setUserToken(accessTokenStr);
        submitData.setUserSysType(sysTypeInt);
        submitData.setUserName(nameStr);
        submitData.setUserIcon(senderIcon);

        mModel.submitComment(submitData)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(final BaseResult data) {
                        // There are three outcomes. OK hides loading and reports. An expired token
                        // hands off to the router while loading stays visible. Any other result
                        // also hides loading and reports through the same callback, so the view
                        // must inspect the result itself.
                        if (ResultUtil.isOK(data)) {
                            mRootView.hideLoading();
                            mRootView.onSubmitCommentResult(data, submitData);
                        } else if (ResultUtil.isTokenExpired(data)) {
                            HashMap<String, Object> params = new HashMap<>();
                            // The failed result is passed as a JSON string under "data", with the
                            // retry callback under "callBack". These keys are what
                            // handleUserCenterResult receives.
                            params.put("data", new Gson().toJson(data));
                            params.put("callBack", new RouterDataCallBack() {
                                @Override
                                public void onSuccess(Object callBackData) {
                                    // The rerun reuses submitData, so a previously uploaded image
                                    // is not uploaded again, since its URL is already set. Another
                                    // expired-token reply starts the same cycle again.
                                    submitInfo(submitData);
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    // On failure loading is hidden, but the view gets no
                                    // onSubmitCommentResult.
                                    mRootView.hideLoading();
                                }
                            });
                            RouterDataManager.doUserMethod(mApplication, "handleUserCenterResult", params);
                        } else {
                            mRootView.hideLoading();
                            mRootView.onSubmitCommentResult(data, submitData);
                        }

                    }

                    @Override
                    public void onError(int errorCode) {
                        // The numeric code is shown as text, for example 401 shows "401", and then
                        // loading is hidden.
                        mRootView.showMessage(errorCode + "");
                        mRootView.hideLoading();
                    }
                });
    }
}
