/*
 * Builds the recommendation feed. Page "1" calls the recommend endpoint with an access token taken
 * from a router call on the user module, and flatMapResult reshapes the answer into a head plus a
 * sectioned list. Every other page falls back to the plain news-list request. Both paths go
 * through the repository cache service. flatMapResult sets the next page to "2", which sends the
 * following load down the plain-list path.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.ReCommendRequestBody;
import com.ixvatro.news.bean.RecommendData;
import com.ixvatro.news.bean.RecommendResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.contract.ReCommendContract;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ReCommendModel extends BaseModel implements ReCommendContract.Model {

    @Inject
    public ReCommendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<NewsResult> getReCommendNews(String id, ReCommendRequestBody body, int cacheTime, String currentPage, String pageSize, String slug) {
        // Only the exact string "1" uses the recommend endpoint. Any other value, including null
        // or empty, goes to getNewsListData with an empty sort.
        boolean needParams = "1".equals(currentPage);
        if (!needParams) {
            return getNewsListData(cacheTime, id, currentPage, pageSize, "", slug);
        }
        // The token comes back as Object. A non-null value is cast to String, and a null one
        // leaves an empty token in the request.
        Object obj = RouterDataManager.doUserMethod(mRepositoryManager.getContext(), "getAccessToken", null);
        String accessToken = "";
        if (obj != null) {
            accessToken = (String) obj;
        }
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getRecommendData(accessToken, "YOUR_APP_ID", "YOUR_APP_SECRET").flatMap(new Function<RecommendResult, ObservableSource<? extends NewsResult>>() {
                    @Override
                    public ObservableSource<? extends NewsResult> apply(RecommendResult recommendResult) throws Exception {
                        return Observable.just(flatMapResult(recommendResult));
                    }
                });
        // The tag is the fixed "recommends", with no id or slug. Every first-page recommend call
        // therefore shares one cache entry.
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "recommends").buildCache(NewsResult.class);
    }

    @Override
    public Observable<NewsResult> getNewsListData(int cacheTime, String id, String page, String pageSize, String sort, String slug) {
        Observable<NewsResult> observable = mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getNewsList(id, page, pageSize, sort);
        return mRepositoryManager.obtainCacheService(observable, cacheTime, "recommends_news_list" + id + page + slug).buildCache(NewsResult.class);
    }

    /**
     * Builds the list in this order: live notices (only when Constant.BASE_APP is false), then
     * video picks, then a message item inserted at index 0, then the article items appended at the
     * end. The result is [message, live, video, articles…]. The head comes from getHeadArticleVO.
     */
    private NewsResult flatMapResult(RecommendResult recommendResult) {
        RecommendData recommelDta = recommendResult.getData();
        ArrayList<NewsData> list = new ArrayList<>();
        RecommendData.Pojo scroll = recommelDta.getHeadArticleVO();
        if (!Constant.BASE_APP) {
            RecommendData.Pojo live = recommelDta.getLivePreviews();
            if (live != null) {
                NewsData liveData = new NewsData();
                liveData.setCategoryId(live.getCategoryId());
                liveData.setSlug(live.getCategorySlug());
                liveData.setTitle("直播预告");
                liveData.setListTitle("直播预告");
                liveData.setType("live_notice");

                List<NewsData> mNewsDataList = live.getNewsDataList();

                if (CheckUtils.isNoEmptyList(mNewsDataList)) {
                    // Live notices are capped at 10 through subList, which is a view over the
                    // first ten of the original list.
                    if (mNewsDataList.size() > 10) {
                        mNewsDataList = mNewsDataList.subList(0, 10);
                    }
                }

                liveData.setNewsDataList(mNewsDataList);
                // A section row is added only when its item list is non-empty, so empty sections
                // leave no header.
                if (CheckUtils.isNoEmptyList(mNewsDataList)) {
                    list.add(liveData);
                }
            }
        }

        RecommendData.Pojo video = recommelDta.getChoiceVideos();
        if (video != null) {
            NewsData videoData = new NewsData();
            videoData.setCategoryId(video.getCategoryId());
            videoData.setSlug(video.getCategorySlug());
            videoData.setTitle("视频精选");
            videoData.setListTitle("视频精选");
            videoData.setType("distill_video");
            ArrayList<NewsData> mNewsDataList = video.getNewsDataList();
            videoData.setNewsDataList(mNewsDataList);
            if (CheckUtils.isNoEmptyList(mNewsDataList)) {
                list.add(videoData);
            }
        }

        RecommendData.Pojo article = recommelDta.getInfoArticleVO();
        if (article != null) {
            // Any exception in the article section is swallowed. If getNewsDataList() returns
            // null, the addAll call throws, but the message item is already in the list and the
            // feed is still returned.
            try {
                ArrayList<NewsData> messageOperative = article.getOperative();
                NewsData messageOp = new NewsData();
                messageOp.setType("message");
                messageOp.setViewType("message_op");
                messageOp.setMessageOperative(messageOperative);
                // Inserting at index 0 puts the message item ahead of the live and video rows
                // already added.
                list.add(0, messageOp);
                list.addAll(article.getNewsDataList());
            } catch (Exception e) {
            }
        }
        NewsGroup newsGroup = new NewsGroup();
        if (scroll != null) {
            ArrayList<NewsData> mNewsDataList = scroll.getNewsDataList();
            if (CheckUtils.isNoEmptyList(mNewsDataList)) {
                newsGroup.setHead(mNewsDataList);
            }
        }
        newsGroup.setList(list);

        NewsResult newsResult = new NewsResult();
        // Only the result field is copied from the response. The code is left at NewsResult's
        // default.
        newsResult.setResult(recommendResult.getResult());
        newsResult.setData(newsGroup);
        Page page = new Page();
        // next is fixed at "2", so the following load passes currentPage "2" and goes through
        // getNewsListData.
        page.setNext("2");
        newsResult.setPage(page);
        return newsResult;
    }
}
