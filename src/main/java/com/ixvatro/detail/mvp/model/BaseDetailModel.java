/*
 * Builds the detail Observables for the presenter. Each method gets a DetailApiService from the
 * repository manager, wraps the request in a cache service using RxCacheUtil.CACHE_NET and a key
 * built from the arguments, and builds it for the result class. One instance exists per activity
 * scope.
 */
package com.ixvatro.detail.mvp.model;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.detail.bean.ArticleDetailResult;
import com.ixvatro.detail.bean.AskDetailResult;
import com.ixvatro.detail.bean.PaperDetailResult;
import com.ixvatro.detail.common.DetailApiService;
import com.ixvatro.detail.mvp.contract.BaseDetailContract;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class BaseDetailModel extends BaseModel implements BaseDetailContract.Model {

    @Inject
    Application mApplication;

    @Inject
    public BaseDetailModel(IRepositoryManager repositoryManager) {
        // The repository manager saved by BaseModel supplies both the Retrofit service and the
        // cache service below.
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求详情
     *
     * @param articleId
     * @return
     */
    @Override
    public Observable<ArticleDetailResult> getArticleDetail(String sysCode, String articleId, String porgCode) {
        Observable<ArticleDetailResult> articleDetail = mRepositoryManager.obtainRetrofitService(DetailApiService.class)
                .getArticleDetail(articleId);
        // sysCode and porgCode only shape the cache key; the request itself sends just articleId.
        // For example, "news", "12" and "3" give the key "detailnews123".
        return mRepositoryManager.obtainCacheService(articleDetail, RxCacheUtil.CACHE_NET, "detail" + sysCode + articleId + porgCode).
                buildCache(ArticleDetailResult.class);
    }

    /**
     * 期刊期数详情
     *
     * @param paperId
     * @return
     */
    @Override
    public Observable<PaperDetailResult> getPaperDetail(String paperId) {
        Observable<PaperDetailResult> paperDetail = mRepositoryManager.obtainRetrofitService(DetailApiService.class)
                .getPaperDetail(paperId, "");
        // The prefix "paperdetail" keeps paper entries apart from article, ask and RMRB entries
        // that share the same id.
        return mRepositoryManager.obtainCacheService(paperDetail, RxCacheUtil.CACHE_NET, "paperdetail" + paperId).
                buildCache(PaperDetailResult.class);
    }

    @Override
    public Observable<AskDetailResult> getAskDetail(String askId) {
        Observable<AskDetailResult> paperDetail = mRepositoryManager.obtainRetrofitService(DetailApiService.class)
                .getAskDetail(askId);
        // The key is "askdetail" followed by the id, e.g. "askdetail7".
        return mRepositoryManager.obtainCacheService(paperDetail, RxCacheUtil.CACHE_NET, "askdetail" + askId).
                buildCache(AskDetailResult.class);
    }

    @Override
    public Observable<PaperDetailResult> getRmrbPaperDetail(String paperId) {
        Observable<PaperDetailResult> paperDetail = mRepositoryManager.obtainRetrofitService(DetailApiService.class)
                .getRmrbPaperDetail(paperId);
        // RMRB results are cached under "rmrbdetail", separately from ordinary paper details, even
        // though both use PaperDetailResult.
        return mRepositoryManager.obtainCacheService(paperDetail, RxCacheUtil.CACHE_NET, "rmrbdetail" + paperId).
                buildCache(PaperDetailResult.class);
    }
}
