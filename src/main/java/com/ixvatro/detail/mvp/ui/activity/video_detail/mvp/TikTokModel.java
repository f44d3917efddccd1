/*
 * Fetches feed pages and posts visit counts through the repository manager's DetailApiService,
 * composing each returned Observable with RxSchedulers.io_Main(). One instance exists per activity
 * scope.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.mvp;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.detail.common.DetailApiService;
import com.ixvatro.detail.mvp.ui.activity.video_detail.bean.TikTokResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@ActivityScope
public class TikTokModel extends BaseModel implements TikTokContract.Model {

    @Inject
    Application mApplication;

    @Inject
    public TikTokModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<TikTokResult> getData(final String id, final String mode) {
        // The map step runs before the scheduler transformer and passes the result through
        // unchanged apart from the delay for mode "2"; the Retrofit Observable is cold, so the
        // request starts only when the presenter subscribes.
        return mRepositoryManager.obtainRetrofitService(DetailApiService.class).getTikTokData(id, mode).map(new Function<TikTokResult, TikTokResult>() {
            @Override
            public TikTokResult apply(TikTokResult result) throws Exception {
                // mode "2" delays the result by one second
                if ("2".equals(mode)) {
                    Thread.sleep(1000);
                }
                return result;
            }
        }).compose(RxSchedulers.io_Main());
    }

    @Override
    public Observable<BaseResult> submitVisitCount(final String ids) {
        // ids is the comma-joined string the presenter stored, sent as one value.
        return mRepositoryManager.obtainRetrofitService(DetailApiService.class).submitVisitCount(ids).compose(RxSchedulers.io_Main());
    }


    @Override
    public void onDestroy() {
    }
}
