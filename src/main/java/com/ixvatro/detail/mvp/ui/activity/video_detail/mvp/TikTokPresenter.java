/*
 * Drives the video detail screen. It loads a feed page and passes it to the view, or null on
 * failure. It also keeps a comma-separated list of visited article ids in preferences, sends the
 * list in one request and trims it after success. saveVisitId and submitVisitCount share that list
 * only through the SP_KEY preference, so ids saved while a submit is in flight survive it.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.mvp;

import android.app.Application;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.mvp.ui.activity.video_detail.bean.TikTokResult;

import javax.inject.Inject;

@ActivityScope
public class TikTokPresenter extends BasePresenter<TikTokContract.Model, TikTokContract.View> {
    @Inject
    Application mApplication;

    public static final String SP_KEY = "video_visit_ids";

    @Inject
    public TikTokPresenter(TikTokContract.Model model, TikTokContract.View rootView) {
        super(model, rootView);
    }

    public void getData(final String id, final String mode) {
        // A non-OK result goes down the same path as a failure, so the view gets null data with
        // the original mode.
        mModel.getData(id, mode).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new RxObserver<TikTokResult>() {
            @Override
            public void onNext(TikTokResult result) {
                if (ResultUtil.isOK(result)) {
                    mRootView.hideLoading();
                    mRootView.onDataResult(result.getData(), mode);
                } else {
                    onError(0);
                }
            }

            @Override
            public void onError(int errorCode) {
                mRootView.hideLoading();
                mRootView.onDataResult(null, mode);
            }
        });
    }

    /**
     * Appends the article id to the stored list without checking for repeats, so visiting "7"
     * twice after "3" yields "3,7,7"; null data or an empty id leaves the list untouched.
     */
    public void saveVisitId(ArticleDetailData data) {
        if (data == null) {
            return;
        }

        String visitId = data.getArticleId();
        if (CheckUtils.isEmptyStr(visitId)) {
            return;
        }
        StringBuilder visitBuilder = new StringBuilder();
        String oldIds = PreferenceNoClearUtils.getStringPreference(SP_KEY, "", BaseApplication.getContext());
        if (CheckUtils.isNoEmptyStr(oldIds)) {
            visitBuilder.append(oldIds);
            visitBuilder.append(",");
            visitBuilder.append(visitId);
        } else {
            visitBuilder.append(visitId);
        }
        PreferenceNoClearUtils.saveStringPreference(SP_KEY, visitBuilder.toString(), BaseApplication.getContext());
    }

    /**
     * Sends the whole pending list at once and ignores errors, which leaves the list in place for
     * a later call.
     */
    public void submitVisitCount() {
        final String ids = PreferenceNoClearUtils.getStringPreference(SP_KEY, "", BaseApplication.getContext());
        if (CheckUtils.isEmptyStr(ids)) {
            return;
        }
        mModel.submitVisitCount(ids).subscribe(new RxObserver<BaseResult>() {
            @Override
            public void onNext(BaseResult result) {
                if (ResultUtil.isOK(result)) {
                    // Re-reads the list because saveVisitId may have appended while the request
                    // ran: if "3,7" was sent and "3,7,9" is stored, the prefix "3,7," is cut and
                    // "9" remains; any other stored value, including an exact "3,7", removes the
                    // key.
                    String current = PreferenceNoClearUtils.getStringPreference(SP_KEY, "", BaseApplication.getContext());
                    if (CheckUtils.isNoEmptyStr(current) && current.startsWith(ids + ",")) {
                        PreferenceNoClearUtils.saveStringPreference(SP_KEY, current.substring(ids.length() + 1), BaseApplication.getContext());
                    } else {
                        PreferenceNoClearUtils.removePreference(SP_KEY, BaseApplication.getContext());
                    }
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }
}
