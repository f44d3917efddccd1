/*
 * Fetches one list page by token, page token and size, converts the response into a NewsResult,
 * and routes the request through the repository's cache service. The conversion copies the code
 * and page fields and wraps the response's item list in a NewsGroup.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.news.bean.LvbListResult;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.contract.MyLvbContract;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@FragmentScope
public class MyLvbModel extends BaseModel implements MyLvbContract.Model {

    @Inject
    public MyLvbModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<NewsResult> getListData(int cacheTime, String token, String pageToken, String size) {
        // The token argument is passed straight to getMyLvb; nothing here reads a token from
        // elsewhere.
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getMyLvb(token, pageToken, size)
                .map(new Function<LvbListResult, NewsResult>() {
                    @Override
                    public NewsResult apply(LvbListResult lvbListResult) throws Exception {
                        NewsResult newsResult = new NewsResult();
                        // A null response yields a fresh NewsResult with no code, page or data
                        // group set.
                        if(lvbListResult!=null){
                            newsResult.setCode(lvbListResult.getCode());
                            newsResult.setPage(lvbListResult.getPage());
                            NewsGroup group = new NewsGroup();
                            // The item list is placed into the group as returned, with no view
                            // types set on its items.
                            group.setList(lvbListResult.getItem());
                            newsResult.setData(group);
                        }
                        return newsResult;
                    }
                });
        // The key is token and pageToken joined with no prefix and no size: token "7" and
        // pageToken "1" give "71", so each page has its own key.
        return mRepositoryManager.obtainCacheService(observable, cacheTime, token + pageToken).buildCache(NewsResult.class);
    }

}
