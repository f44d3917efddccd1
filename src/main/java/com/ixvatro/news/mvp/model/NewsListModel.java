/*
 * Builds RxJava observables that fetch news-list data through Retrofit services from the
 * repository manager and reshape each response into the NewsResult, NewsGroup and NewsData form
 * the list screen reads. Most methods wrap the request in the repository's cache service, keyed by
 * a tag built from the request arguments. getNewsListData does the most work: on the first page it
 * zips the main list with up to two side requests chosen by slug and merges their items into the
 * front of the list. The live methods flatten differently shaped responses into one list tagged
 * with view types. getTravelObservable fans out one request per category and joins the answers. No
 * state is kept between calls, and each method builds a fresh chain.
 */
package com.ixvatro.news.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.news.bean.CategoryListResult;
import com.ixvatro.news.bean.FloatingListResult;
import com.ixvatro.news.bean.LeaderData;
import com.ixvatro.news.bean.LeaderResult;
import com.ixvatro.news.bean.LiveIndexResult;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsListResult;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.contract.NewsListContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class NewsListModel extends BaseModel implements NewsListContract.Model {

    @Inject
    public NewsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 加载用户某一专区的资讯
     */
    @Override
    public Observable<NewsResult> getNewsListData(int cacheTime, String id, String page, String pageSize, String sort, String slug) {
        // The cache tag joins id, page and slug, so each page of each section is cached on its
        // own. For example, id "12", page "2" and slug "local" give "newslist122local".
        String tag = "newslist" + id + page + slug;
        // The plain request is built first. For "casebase" it is replaced below, so that variant
        // is the one the first-page zip and the cache then wrap.
        Observable<NewsResult> newsListObservable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getNewsList(id, page, pageSize, sort);
        // For the "casebase" slug, flatMapResult retags every list item with type "case_base".
        // This happens before any first-page merging, so items inserted later keep their own type.
        if ("casebase".equals(slug)) {
            newsListObservable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                    .getNewsList(id, page, pageSize, sort).flatMap(new Function<NewsResult, ObservableSource<? extends NewsResult>>() {
                        @Override
                        public ObservableSource<? extends NewsResult> apply(NewsResult newsResult) throws Exception {
                            return Observable.just(flatMapResult(newsResult));
                        }
                    });
        }
        Observable<FloatingListResult> floatObservable;
        Observable<LeaderResult> leaderObservable;
        // Only the first page (page empty or "1") is zipped with extra sources. Later pages return
        // the bare list request, so floating and leader items appear once, at the top of page one.
        if (TextUtils.isEmpty(page) || "1".equals(page)) {
            // "dangjian" asks for the floating list from page 1 with Integer.MAX_VALUE as the
            // size. onErrorReturnItem turns a failed request into an empty result, so the zip
            // below still emits the news list.
            if ("dangjian".equals(slug)) {
                floatObservable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                        .getDangJianList(1, Integer.MAX_VALUE)
                        .onErrorReturnItem(new FloatingListResult());
                // Sources that emit one empty result keep the three-way zip the same for every
                // slug. zip emits only once every source has emitted, so each source must produce
                // an item for the list to arrive.
                leaderObservable = Observable.just(new LeaderResult());
            } else if ("zhengsheng".equals(slug)) {
                leaderObservable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                        .getLeaderData()
                        .onErrorReturnItem(new LeaderResult());
                floatObservable = Observable.just(new FloatingListResult());
            } else {
                floatObservable = Observable.just(new FloatingListResult());
                leaderObservable = Observable.just(new LeaderResult());
            }
            // Merge order matters. First the "local" head is fixed and the list is made non-null.
            // Then the floating item goes in at index 0, leader items go in at index 0 ahead of
            // it, and for "zhengsheng" the former head items go in ahead of everything.
            newsListObservable = Observable.zip(newsListObservable, floatObservable, leaderObservable, new Function3<NewsResult, FloatingListResult, LeaderResult, NewsResult>() {
                @Override
                public NewsResult apply(NewsResult newsResult, FloatingListResult floatResult, LeaderResult leaderResult) throws Exception {
                    if (newsResult != null) {
                        // A missing data group is replaced by an empty one with code 0, so the
                        // getData() calls below never see null and the page is treated as an empty
                        // success.
                        if (newsResult.getData() == null) {
                            newsResult.setData(new NewsGroup());
                            newsResult.setCode(0);
                        }
                        // For "local", the first head item is given slug "local". If the head is
                        // null or empty, a bare item carrying only that slug is created, so the
                        // head always holds at least one entry.
                        if ("local".equals(slug)) {
                            if (newsResult.getData().getHead() == null
                                    || newsResult.getData().getHead().size() == 0) {
                                NewsData data = new NewsData();
                                data.setSlug("local");
                                ArrayList<NewsData> datas = new ArrayList<>();
                                datas.add(data);
                                newsResult.getData().setHead(datas);
                            } else {
                                newsResult.getData().getHead().get(0).setSlug("local");
                            }
                        }
                        // The list must exist before the floating and leader items are inserted
                        // with add(0, …) and addAll(0, …).
                        if (newsResult.getData().getList() == null) {
                            ArrayList<NewsData> list = new ArrayList<>();
                            newsResult.getData().setList(list);
                        }
                        if (floatResult != null) {
                            if (CheckUtils.isNoEmptyList(floatResult.getData())) {
                                // The whole floating list is wrapped in one NewsData placed at
                                // position 0, so it takes a single row.
                                NewsData floatData = new NewsData();
                                floatData.setDangJian(floatResult.getData());
                                newsResult.getData().getList().add(0, floatData);
                            }
                        }
                        if (leaderResult != null) {
                            if (CheckUtils.isNoEmptyList(leaderResult.getData())) {
                                // Each leader becomes its own item of type "leader". addAll at
                                // index 0 keeps their order and pushes any floating item behind
                                // them. For example, leaders A, B added to the list [F, n1] give
                                // [A, B, F, n1].
                                ArrayList<NewsData> newsDataList = new ArrayList<>();
                                for (LeaderData leaderData : leaderResult.getData()) {
                                    NewsData data = new NewsData();
                                    data.setType("leader");
                                    data.setLeaderData(leaderData);
                                    newsDataList.add(data);
                                }
                                newsResult.getData().getList().addAll(0, newsDataList);
                            }
                        }
                        if ("zhengsheng".equals(slug)) {
                            //处理第一个Item进Head问题
                            if (newsResult.getData().getHead() != null && newsResult.getData().getHead().size() > 0) {
                                // The head items are copied into new NewsData objects through a
                                // Gson round trip, moved to the front of the list, and the head is
                                // then cleared. For example, head [h1] with list [L1, n1] becomes
                                // list [h1, L1, n1] and head null.
                                Gson gson = new Gson();
                                ArrayList<NewsData> headData = gson.fromJson(gson.toJson(newsResult.getData().getHead()), new TypeToken<ArrayList<NewsData>>() {
                                }.getType());
                                newsResult.getData().getList().addAll(0, headData);
                                newsResult.getData().setHead(null);
                            }
                        }
                    }
                    return newsResult;
                }
            });
        }
        // Whichever observable was chosen above, either bare or zipped, is the one cached under
        // the tag with the caller's cacheTime.
        return mRepositoryManager.obtainCacheService(newsListObservable, cacheTime, tag).buildCache(NewsResult.class);
    }

    /**
     * 获取畅享数据
     */
    public Observable<NewsResult> getTravelObservable(int cacheTime, String id, String page, String pageSize) {
        // First fetches the categories for id. Then, for each category, it fetches page "1" with
        // size "2" and sort "0". The result is not passed through the cache service.
        return mRepositoryManager.obtainRetrofitService(NewsApiService.class).getChangXiangCategoryListById(id)
                .flatMap(new Function<CategoryListResult, ObservableSource<NewsResult>>() {
                    @Override
                    public ObservableSource<NewsResult> apply(CategoryListResult categoryListResult) throws Exception {
                        if (categoryListResult != null && CheckUtils.isNoEmptyList(categoryListResult.getItem())) {
                            // The array has one request per category, in category order. zipArray
                            // hands the answers back in that same order.
                            Observable<NewsResult>[] observableArray = new Observable[categoryListResult.getItem().size()];
                            for (int i = 0; i < categoryListResult.getItem().size(); i++) {
                                observableArray[i] = mRepositoryManager.obtainRetrofitService(NewsApiService.class).getNewsList(categoryListResult.getItem().get(i).getId(), "1", "2", "0");
                            }
                            // zipArray is called with delayError true and a buffer size of
                            // 1000000. For each category answer it adds a "VIEW_TYPE_YOU_MORE"
                            // header row carrying the category id and name, followed by that
                            // category's items. For example, two categories with two items each
                            // give six rows.
                            return Observable.zipArray(new Function<Object[], NewsResult>() {
                                @Override
                                public NewsResult apply(Object[] newsResultsList) throws Exception {
                                    NewsResult result = new NewsResult();
                                    NewsGroup info = new NewsGroup();
                                    ArrayList<NewsData> mlist = new ArrayList<>();
                                    for (Object o : newsResultsList) {
                                        NewsResult newsResult = (NewsResult) o;
                                        NewsData data = new NewsData();
                                        data.setCategoryId(newsResult.getData().getCategoryInfo().getId());
                                        data.setCategoryName(newsResult.getData().getCategoryInfo().getName());
                                        data.setViewType("VIEW_TYPE_YOU_MORE");
                                        mlist.add(data);
                                        if (CheckUtils.isNoEmptyList(newsResult.getData().getList())) {
                                            mlist.addAll(newsResult.getData().getList());
                                        }
                                    }
                                    info.setList(mlist);
                                    result.setData(info);
                                    return result;
                                }
                            }, true, 1000000, observableArray);
                        } else {
                            // With no categories the stream completes without emitting, so
                            // subscribers get onComplete only.
                            return Observable.empty();
                        }
                    }
                }).compose(RxSchedulers.io_Main());
    }

    @Override
    public Observable<NewsResult> geVideoListData(int cacheTime, String id, String page) {
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class).getVideoList(id, page);
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "getVideoList" + id).buildCache(NewsResult.class);
    }

    @Override
    public Observable<NewsResult> getCardListData(int cacheTime, String id, String page, String pageSize) {
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class).getCardMore(id, page, pageSize);
        // The tag includes both id and page, so each page of a card list is cached separately.
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "cardlist" + id + page).buildCache(NewsResult.class);
    }

    @Override
    public Observable<NewsResult> getLiveListData(int cacheTime, String id) {
        // The live index is flattened in this order. First comes one notice item holding the whole
        // prediction list as its head. Then a title row followed by the live items. Then a title
        // row followed by the review items, each retagged as "BaseTypeLiveBackViewHolder".
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getLiveList().map(new Function<LiveIndexResult, NewsResult>() {
                    @Override
                    public NewsResult apply(LiveIndexResult liveIndexResult) throws Exception {
                        if (liveIndexResult != null && liveIndexResult.getData() != null) {
                            NewsResult newsResult = new NewsResult();
                            NewsGroup list = new NewsGroup();
                            ArrayList<NewsData> data = new ArrayList<>();
                            list.setList(data);
                            newsResult.setData(list);
                            newsResult.setCode(liveIndexResult.getCode());
                            if (CheckUtils.isNoEmptyList(liveIndexResult.getData().getPredictionList())) {
                                NewsData newsData = new NewsData();
                                newsData.setHead(liveIndexResult.getData().getPredictionList());
                                newsData.setViewType("BaseTypeLiveNoticeViewHolder");
                                data.add(newsData);
                            }
                            if (CheckUtils.isNoEmptyList(liveIndexResult.getData().getLivingList())) {
                                NewsData title = new NewsData();
                                title.setListTitle("正在直播");
                                title.setViewType("BaseTypeLiveTitleViewHolder");
                                data.add(title);
                                data.addAll(liveIndexResult.getData().getLivingList());
                            }
                            if (liveIndexResult.getData().getReviewQueryResult() != null && CheckUtils.isNoEmptyList(liveIndexResult.getData().getReviewQueryResult().getList())) {
                                NewsData title = new NewsData();
                                title.setListTitle("内容回顾");
                                title.setViewType("BaseTypeLiveTitleViewHolder");
                                data.add(title);
                                for (NewsData mData : liveIndexResult.getData().getReviewQueryResult().getList()) {
                                    mData.setViewType("BaseTypeLiveBackViewHolder");
                                }
                                data.addAll(liveIndexResult.getData().getReviewQueryResult().getList());
                                // Paging comes only from the review section. When that section is
                                // empty, no page is set.
                                newsResult.setPage(liveIndexResult.getData().getReviewQueryResult().getPager());
                            }
                            return newsResult;
                        }
                        // A missing response or missing data still yields a result with an empty
                        // group, so callers reading getData() get an object back.
                        NewsResult emptyResult = new NewsResult();
                        emptyResult.setData(new NewsGroup());
                        // The response's code is kept, so a failed request is not shown as an
                        // empty success.
                        emptyResult.setCode(liveIndexResult != null ? liveIndexResult.getCode() : -1);
                        return emptyResult;
                    }
                });
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "live" + id).buildCache(NewsResult.class);
    }

    @Override
    public Observable<NewsResult> getLiveReviewData(int cacheTime, String id, String currentPage, String page) {
        // Maps the review page to NewsResult and gives every item the same
        // "BaseTypeLiveBackViewHolder" view type used for the review section of the live index.
        // The cache tag uses currentPage only.
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getLiveReView(currentPage, page).map(new Function<NewsListResult, NewsResult>() {
                    @Override
                    public NewsResult apply(NewsListResult newsListResult) throws Exception {
                        if (newsListResult != null) {
                            NewsResult newsResult = new NewsResult();
                            NewsGroup list = new NewsGroup();
                            // The response's own list object becomes the group's list, so the
                            // view-type loop below changes the items the result returns.
                            list.setList(newsListResult.getData());
                            if (newsListResult.getData() != null) {
                                for (NewsData mData : newsListResult.getData()) {
                                    mData.setViewType("BaseTypeLiveBackViewHolder");
                                }
                            }
                            newsResult.setData(list);
                            newsResult.setPage(newsListResult.getPage());
                            newsResult.setCode(newsListResult.getCode());
                            return newsResult;
                        }
                        return null;
                    }
                });
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "getLiveReviewData" + currentPage).buildCache(NewsResult.class);
    }

    @Override
    public Observable<NewsResult> getLiveNoticeData(int cacheTime, String id, String currentPage, String pageSize) {
        // Unlike the review page, notice items are passed through without a view type being set.
        // The data, page and code are copied as they are.
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getLiveNotice(currentPage, pageSize).map(new Function<NewsListResult, NewsResult>() {
                    @Override
                    public NewsResult apply(NewsListResult newsListResult) throws Exception {
                        if (newsListResult != null) {
                            NewsResult newsResult = new NewsResult();
                            NewsGroup list = new NewsGroup();
                            list.setList(newsListResult.getData());
                            newsResult.setData(list);
                            newsResult.setPage(newsListResult.getPage());
                            newsResult.setCode(newsListResult.getCode());
                            return newsResult;
                        }
                        return null;
                    }
                });
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "getLiveNoticeData" + currentPage).buildCache(NewsResult.class);
    }

    /**
     * 获得我的帮办列表
     */
    @Override
    public Observable<NewsResult> getMyHelp(String passportId, String currentPage, String pageSize) {
        // This method ignores any caller cache time and always uses RxCacheUtil.NET_CACHE. It
        // caches under a tag built from passportId and currentPage.
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class).getMyHelp(passportId, currentPage, pageSize);
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "myHelp" + passportId + currentPage).buildCache(NewsResult.class);
    }

    /**
     * Modifies the given result in place, setting type "case_base" on every list item. It returns
     * the same object. A null group or an empty list leaves it unchanged.
     */
    private NewsResult flatMapResult(NewsResult newsResult) {
        NewsGroup newsGroup = newsResult.getData();
        if (newsGroup != null) {
            List<NewsData> mList = newsGroup.getList();
            if (CheckUtils.isNoEmptyList(mList)) {
                for (NewsData data : mList) {
                    data.setType("case_base");
                }
            }
        }
        return newsResult;
    }
}
