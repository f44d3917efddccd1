/*
 * Submits a news tip: given local image paths, it uploads them one at a time through
 * UploadFileManager, puts the returned URLs on the BrokeSubmitData in path order and then sends it
 * through the model; results and image failures go back to the view.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.UploadFileResult;
import com.ixvatro.commonbusiness.bean.UploadFilesResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonbusiness.utils.UploadFileManager;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.mine.bean.BrokeSubmitData;
import com.ixvatro.mine.mvp.contract.NewsbiaoLiaoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class NewsbiaoLiaoPresenter extends BasePresenter<NewsbiaoLiaoContract.Model, NewsbiaoLiaoContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public NewsbiaoLiaoPresenter(NewsbiaoLiaoContract.Model model, NewsbiaoLiaoContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 有图片时先逐张上传图片, 得到的地址按顺序放进 data 后再提交爆料
     */
    public void submit(final BrokeSubmitData data, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            submitBroke(data);
            return;
        }
        // The path list is copied so changes to the caller's list during the uploads cannot shift
        // indexes; the new empty images list collects URLs and also counts progress.
        uploadImage(data, new ArrayList<>(paths), new ArrayList<String>());
    }

    /**
     * images.size() is both the number of finished uploads and the index of the next path: with
     * three paths, calls upload paths 0, 1 and 2, and the fourth call finds 3 == 3 and submits.
     */
    private void uploadImage(final BrokeSubmitData data, final List<String> paths, final List<String> images) {
        if (images.size() == paths.size()) {
            data.setImages(images);
            submitBroke(data);
            return;
        }
        // The next upload starts only from this upload's success callback, so uploads never
        // overlap and URLs keep path order.
        UploadFileManager.uploadFile(new File(paths.get(images.size())), new UploadFileManager.UploadFileListener() {
            @Override
            public void onSuccess(UploadFileResult uploadFileResult) {
                // If the view is gone when an upload returns, the chain stops and nothing is
                // submitted.
                if (mRootView == null) {
                    return;
                }
                // 图片被拒 (没有地址) 时整个爆料不提交
                if (ResultUtil.isOK(uploadFileResult) && uploadFileResult.getData() != null
                        && !TextUtils.isEmpty(uploadFileResult.getData().getFile_url())) {
                    images.add(uploadFileResult.getData().getFile_url());
                    uploadImage(data, paths, images);
                } else {
                    mRootView.onSubmitImageFailed();
                }
            }

            @Override
            public void onMultiSuccess(UploadFilesResult uploadFilesResult) {
            }

            @Override
            public void onFail(Throwable e) {
                if (mRootView != null) {
                    mRootView.showMessage("");
                }
            }
        });
    }

    /**
     * Bound to the view's lifecycle; an error shows its numeric code as the message text.
     */
    private void submitBroke(BrokeSubmitData data) {
        mModel.submitBroke(data).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        mRootView.onSubmitResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.showMessage("" + code);
                    }
                });
    }
}
