/*
 * Fetches an article list for a category with paging and location filters, reshapes it into one
 * NewsResult whose group list carries per-item view types, and wraps the request in the
 * repository's cache service. The slug "zh_travel" calls a home endpoint whose response holds
 * several sections, and each non-empty section becomes a header item followed by its articles. Any
 * other slug calls a flat list endpoint whose articles are all marked as list items. A separate
 * call fetches level data without the cache service, composed with RxSchedulers.io_Main().
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.news.bean.EnjoyHomeData;
import com.ixvatro.news.bean.EnjoyHomeResult;
import com.ixvatro.news.bean.LevelResult;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsListResult;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.contract.ChangXiangListContract;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ChangXiangListModel extends BaseModel implements ChangXiangListContract.Model {

    @Inject
    public ChangXiangListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<NewsResult> getNewsListData(int cacheTime, String categoryId, String pageToken,
                                                  String limit, String slug, String latitude,
                                                  String longitude, String radius, String level) {
        Observable<NewsResult> observable;
        // Only the exact slug "zh_travel" takes the sectioned home endpoint; because equals is
        // called on the literal, a null slug falls to the flat-list branch instead of throwing.
        if ("zh_travel".equals(slug)){
            observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                    .getChangXiangHomeArticleList(categoryId,
                            pageToken, limit, latitude, longitude, radius, level)
                    .map(new Function<EnjoyHomeResult, NewsResult>() {
                        @Override
                        public NewsResult apply(EnjoyHomeResult enjoyHomeResult) throws Exception {
                            NewsResult newsResult = new NewsResult();
                            NewsGroup group = new NewsGroup();
                            List<NewsData> resultList = new ArrayList<>();
                            // When CheckUtils.isNoEmptyList rejects the item list, resultList
                            // stays empty, yet a group holding that empty list is still returned.
                            if(CheckUtils.isNoEmptyList(enjoyHomeResult.getItem())){
                                EnjoyHomeData data;
                                for(int i = 0;i < enjoyHomeResult.getItem().size();i++){
                                    data = enjoyHomeResult.getItem().get(i);
                                    // A section whose article list fails the check adds nothing,
                                    // not even its header item.
                                    if(CheckUtils.isNoEmptyList(data.getArticleList())){

                                        //添加you_more
                                        NewsData moreData = new NewsData();
                                        // Each kept section contributes one VIEW_TYPE_YOU_MORE
                                        // item, carrying the section id, name and image, placed
                                        // directly before that section's articles.
                                        moreData.setViewType("VIEW_TYPE_YOU_MORE");
                                        // The article id holds the section's index in the item
                                        // list, not the header's position in resultList; if only
                                        // sections 0 and 2 have articles, the headers get "0" and
                                        // "2".
                                        moreData.setArticleId(i+"");
                                        moreData.setCategoryId(data.getId());
                                        moreData.setCategoryName(data.getName());
                                        moreData.setImageUrl(data.getImage());
                                        resultList.add(moreData);
                                        // Articles are changed in place: convertMeta runs on each
                                        // before its view type is set, and those same objects are
                                        // then appended.
                                        for(NewsData zanData:data.getArticleList()){
                                            zanData.convertMeta();
                                            zanData.setViewType("VIEW_TYPE_YOU_ZAN");
                                        }
                                        // For two kept sections with 3 and 2 articles, resultList
                                        // ends with 7 items: header, 3 articles, header, 2
                                        // articles.
                                        resultList.addAll(data.getArticleList());
                                    }
                                }
                            }
                            group.setList(resultList);
                            newsResult.setData(group);
                            return newsResult;
                        }
                    });
        }else{
            // Every other slug, null included, reads the flat list endpoint with the same
            // arguments and no header items.
            observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                    .getChangXiangArticleList(categoryId,
                            pageToken, limit, latitude, longitude, radius, level).map(new Function<NewsListResult, NewsResult>() {
                        @Override
                        public NewsResult apply(NewsListResult newsListResult) throws Exception {
                            NewsResult newsResult = new NewsResult();
                            NewsGroup group = new NewsGroup();
                            // Only the marking loop is guarded; when the data list fails the
                            // check, the loop is skipped and getData() is still placed on the
                            // group unchanged.
                            if(CheckUtils.isNoEmptyList(newsListResult.getData())){
                                for(NewsData zanData:newsListResult.getData()){
                                    zanData.convertMeta();
                                    zanData.setViewType("VIEW_TYPE_YOU_ZAN");
                                }
                            }
                            // Unlike the home branch, the response's own list object is reused
                            // rather than copied into a new list.
                            group.setList(newsListResult.getData());
                            newsResult.setData(group);
                            return newsResult;
                        }
                    });
        }
        // The key omits limit, latitude, longitude, radius and level, so requests differing
        // only in those share an entry. For example, categoryId "u1", pageToken "0" and
        // slug "zh_travel" give "getNewsListDatau10zh_travel".
        return mRepositoryManager
                .obtainCacheService(observable, cacheTime, "getNewsListData" + categoryId + pageToken + slug)
                .buildCache(NewsResult.class);

    }

    /**
     * Level data is not wrapped by the cache service, so no cache time or key applies, and it is
     * composed with RxSchedulers.io_Main(), which the list call is not.
     */
    @Override
    public Observable<LevelResult> getLevelList(String id) {
        return mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getLevelList(id).compose(RxSchedulers.io_Main());
    }


}
