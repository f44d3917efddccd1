/*
 * Changes the user's avatar in two steps. UploadFileManager first uploads the image file, and the
 * model's change-avatar call then sends the returned file URL. On success the URL is saved locally
 * through UserManager.saveAvatar before the view is told. A token-expired reply refreshes the
 * token and restarts from the upload. Upload failures and request errors end in a toast, and a
 * rejected change passes null to the view.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.UploadFileResult;
import com.ixvatro.commonbusiness.bean.UploadFilesResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonbusiness.utils.UploadFileManager;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.EditUserInfoContract;

import java.io.File;

import javax.inject.Inject;

@ActivityScope
public class EditUserInfoPresenter extends BasePresenter<EditUserInfoContract.Model, EditUserInfoContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public EditUserInfoPresenter(EditUserInfoContract.Model model, EditUserInfoContract.View rootView) {
        super(model, rootView);
    }

    /**
     * file is final because the refresh retry resends the same file, which uploads it a second
     * time.
     */
    public void changeUserAvator(final File file){
        mRootView.showLoading();
        UploadFileManager.uploadFile(file, new UploadFileManager.UploadFileListener() {
            @Override
            public void onSuccess(UploadFileResult response) {
                // The file URL is read only when the result is OK and its data block is non-null;
                // otherwise the else branch below reports the failure.
                if (ResultUtil.isOK(response) && response.getData() != null) {
                    // avator is captured so the value saved locally is exactly the URL sent to the
                    // server.
                    final String avator = response.getData().getFile_url();
                    mModel.getChangeAvatarObservable(avator)
                            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                            .subscribe(new RxObserver<BaseResult>() {
                                @Override
                                public void onNext(BaseResult response) {
                                    mRootView.hideLoading();
                                    if (ResultUtil.isOK(response)) {
                                        // The local avatar is updated only after the server
                                        // accepts the new URL.
                                        UserManager.saveAvatar(mApplication, avator);
                                        mRootView.onChanngeAvatarResult(response);
                                    } else if (ResultUtil.isTokenExpired(response)) {
                                        UserManager.handleUserCenterResult(response, new UserManager.OnRefreshTokenListener() {
                                            @Override
                                            public void onSuccess() {
                                                // The retry starts again from the upload, not just
                                                // from the change request.
                                                changeUserAvator(file);
                                            }

                                            @Override
                                            public void onFail() {
                                                // null tells the view the change did not go through.
                                                mRootView.onChanngeAvatarResult(null);
                                            }
                                        });
                                    } else {
                                        mRootView.onChanngeAvatarResult(null);
                                    }

                                }

                                @Override
                                public void onError(int code) {
                                    mRootView.hideLoading();
                                    ToastUtils.showShort(mApplication, "图片上传失败");
                                }
                            });
                } else {
                    mRootView.hideLoading();
                    // The code -1034 selects a separate toast text. All other failure codes, and
                    // an OK result without data, get the generic upload-failure toast.
                    if (-1034 == response.getCode()) {
                        ToastUtils.showShort(mApplication, "内容不合规，请修改后提交");
                    } else {
                        ToastUtils.showShort(mApplication, "图片上传失败");
                    }
                }
            }

            @Override
            public void onMultiSuccess(UploadFilesResult response) {

            }

            @Override
            public void onFail(Throwable t) {
                // onFail gets a Throwable rather than a result, so only the generic toast can be
                // shown.
                mRootView.hideLoading();
                ToastUtils.showShort(mApplication, "图片上传失败");
            }
        });
    }

}
