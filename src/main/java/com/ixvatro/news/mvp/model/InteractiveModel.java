package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.news.bean.NewsLiveResult;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.contract.InteractiveContract;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class InteractiveModel extends BaseModel implements InteractiveContract.Model {

    @Inject
    public InteractiveModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<NewsLiveResult> getInteractiveList(int cacheTime, String pageToken, String size) {
        // The "" prefix turns a null token into the string "null". The token is fetched again on
        // every call.
        String token = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null);
        Observable<NewsLiveResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getInteractiveList(token, pageToken, size);

        // The key has pageToken but not size, so each page has its own entry; pageToken "42"
        // gives "interactiveist42".
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "interactiveist" + pageToken)
                .buildCache(NewsLiveResult.class);
    }

    @Override
    public Observable<NewsResult> getNewsListData(int cacheTime, String categoryId, String pageToken,
                                                  String size, String headPageSize, String slug) {
        // slug is accepted but never sent; only categoryId, pageToken, size and headPageSize reach
        // the request.
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getNewsList(categoryId, pageToken, size, headPageSize);
        // The key leaves out size and headPageSize, so requests for the same category and
        // pageToken share one entry.
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "newslist_hshy" + categoryId + pageToken)
                .buildCache(NewsResult.class);
    }
}
