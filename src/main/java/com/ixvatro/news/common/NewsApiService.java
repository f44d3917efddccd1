/*
 * Retrofit declaration of the news backend: each method maps to one HTTP endpoint of the Retrofit
 * instance that creates it, and returns an RxJava Observable of the typed result, with nothing
 * sent until that Observable is subscribed. @Path arguments fill path segments and @Query
 * arguments become query parameters; getReCommendNews is the only POST and the only call with a
 * @Body. Many list calls page with a pageToken plus a size, while some page by number, such as
 * getLiveNotice, getSearchAsk and getDangJianList. Size and page values are mostly Strings, so
 * callers pass numbers as text.
 */
package com.ixvatro.news.common;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.CategoryInfoResult;
import com.ixvatro.news.bean.AudioCategoryResult;
import com.ixvatro.news.bean.CategoryListResult;
import com.ixvatro.news.bean.EnjoyHomeResult;
import com.ixvatro.news.bean.FastSowingResult;
import com.ixvatro.news.bean.FloatingListResult;
import com.ixvatro.news.bean.FloatingResult;
import com.ixvatro.news.bean.HomeTopBackgroundResult;
import com.ixvatro.news.bean.KeyWordsResult;
import com.ixvatro.news.bean.LeaderResult;
import com.ixvatro.news.bean.LevelResult;
import com.ixvatro.news.bean.LiveIndexResult;
import com.ixvatro.news.bean.LocalResult;
import com.ixvatro.news.bean.LvbListResult;
import com.ixvatro.news.bean.NewsListResult;
import com.ixvatro.news.bean.NewsLiveResult;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.ReCommendRequestBody;
import com.ixvatro.news.bean.RecommendResult;
import com.ixvatro.news.bean.SearchResult;
import com.ixvatro.news.bean.TopChannelResult;
import com.ixvatro.news.bean.TopchannelInfoResult;
import com.ixvatro.news.bean.TopicDetailResult;
import com.ixvatro.news.bean.TopicMoreResult;
import com.ixvatro.news.bean.service.ServiceResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络接口
 */
public interface NewsApiService {

    /**
     * 获取顶级频道
     * @return
     */
    @GET("api/v2/menus")
    Observable<TopChannelResult> getTopChanneData();

    /**
     * 按tabType获取顶级频道
     * @return
     */
    @GET("api/v2/menus")
    Observable<TopChannelResult> getTopChanneDataByTabType(@Query("tabType") int tabType);

    /**
     * 查询子频道
     * @param parentid
     * @return
     */
    @GET("api/v2/menus/{parentid}")
    Observable<TopChannelResult> getTopChanneDataByParentId(@Path("parentid") String parentid);

    /**
     * 运营位点击统计
     * @param id
     * @return
     */
    @GET("api/v2/articles/clickOperative")
    Observable<BaseResult> statisticOperative(@Query("id") String id);

    /**
     * 获取首页推荐
     * @param token
     * @param appCode
     * @param appSecret
     * @return
     */
    @GET("api/v2/articles/recommend/homePage")
    Observable<RecommendResult> getRecommendData(@Query("token") String token, @Query("appCode") String appCode, @Query("appSecret") String appSecret);

    //运营位列表
    @GET("api/v2/operative/listV2")
    Observable<NewsListResult> getOperativeList(@Query("classify") String classify);

    //获取城市频道
    @GET("api/v2/menus/getCityMenus")
    Observable<LocalResult> getCityMenus();

    //根据区域编码获取频道
    @GET("api/v2/menus/getAreaByCode")
    Observable<TopchannelInfoResult> getChannelInfoByAreaCode(@Query("citycode") String citycode, @Query("adcode") String adcode);

    //直播首页
    @GET("api/v2/live/liveHomePage")
    Observable<LiveIndexResult> getLiveList();

    //预告
    @GET("api/v2/live/predictionPage")
    Observable<NewsListResult> getLiveNotice(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);
    //回看
    @GET("api/v2/live/reviewPage")
    Observable<NewsListResult> getLiveReView(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    //音频点击量
    @GET("api/v2/articles/audioAddHits/{articleId}")
    Observable<BaseResult> addHits(@Path("articleId") String articleId);

    /**
     * 频道详情列表页
     * @param categoryId
     * @param pageToken
     * @param size
     * @param headPageSize
     * @return
     */
    @GET("api/v2/articles/{categoryId}")
    Observable<NewsResult> getNewsList(@Path("categoryId") String categoryId,
                                       @Query("pageToken") String pageToken,
                                       @Query("size") String size,
                                       @Query("headPageSize") String headPageSize);

    //快播列表
    @GET("/api/v2/articles/fast/list/{categoryId}")
    Observable<FastSowingResult> getFastSowingList(@Path("categoryId") String categoryId);

    //常香首页
    @GET("/api/v2/enjoy/getIndexList/{categoryId}")
    Observable<EnjoyHomeResult> getChangXiangHomeArticleList(@Path("categoryId") String categoryId,
                                                             @Query("pageToken") String pageToken,
                                                             @Query("limit") String limit,
                                                             @Query("latitude") String latitude,
                                                             @Query("longitude") String longitude,
                                                             @Query("radius") String radius,
                                                             @Query("level") String level);

    //常香
    @GET("/api/v2/enjoy/getLevelList/{categoryId}")
    Observable<LevelResult> getLevelList(@Path("categoryId") String categoryId);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. The Java
     * parameter named categoryId is sent under the query key slug.
     */
    @GET("api/v2/enjoy/getCategoryListBySlug")
    Observable<CategoryListResult> getCategoryListBySlug(@Query("slug") String categoryId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL. For example, with a base of host/app/, the request goes to
     * host/api/v2/enjoy/getCategoryInfoBySlug, not host/app/api/....
     */
    @GET("/api/v2/enjoy/getCategoryInfoBySlug")
    Observable<CategoryInfoResult> getCategoryInfoBySlug(@Query("slug") String categoryId);

    /**
     * The categoryId argument goes out as the id query parameter; the answer uses the same
     * CategoryListResult wrapper as the slug and full-list calls.
     */
    @GET("/api/v2/enjoy/getChildCategoryListById")
    Observable<CategoryListResult> getChangXiangCategoryListById(@Query("id") String categoryId);
    /**
     * Takes no arguments and is also resolved from the host root because of the leading slash.
     */
    @GET("/api/v2/enjoy/getCategoryList")
    Observable<CategoryListResult> getChangXiangCategoryList();
    /**
     * Takes the same query set as getChangXiangHomeArticleList but answers with a flat
     * NewsListResult instead of the sectioned EnjoyHomeResult. Every paging and location value is
     * a String, and Retrofit leaves out any query parameter passed as null, so callers can skip
     * latitude, longitude or radius by passing null.
     */
    @GET("/api/v2/enjoy/getArticleList/{categoryId}")
    Observable<NewsListResult> getChangXiangArticleList(@Path("categoryId") String categoryId,
                                                           @Query("pageToken") String pageToken,
                                                           @Query("limit") String limit,
                                                           @Query("latitude") String latitude,
                                                           @Query("longitude") String longitude,
                                                           @Query("radius") String radius,
                                                           @Query("level") String level);

    /**
     * 党建服务
     * @param pageNumber
     * @param pageSize
     */
    @GET("api/columnFixedLocation/list")
    Observable<FloatingListResult> getDangJianList(@Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize);

    /**
     * 专题
     * @return
     */
    @GET("api/v2/subjects/{articleId}")
    Observable<TopicDetailResult> getTopicDetail(@Path("articleId") String articleId,
                                                 @Query("size") String size);

    //猜你喜欢
    @POST("api/v2/articles/getRecommentData/{id}")
    Observable<NewsResult> getReCommendNews(@Path("id") String id,
                                            @Body ReCommendRequestBody reCommendRequestBody,
                                            @Query("pageNo") String pageNo,
                                            @Query("pageSize") String pageSize);


    //关键字列表
    @GET("api/keywords/keywordsList")
    Observable<KeyWordsResult> getKeyWords();

    //搜索结果
    @GET("api/v2/articles/searchArticle")
    Observable<SearchResult> getSearch(@Query("keyWord") String keyWord,
                                       @Query("type") String type,
                                       @Query("pageToken") String pageToken,
                                       @Query("size") String size);

    //咨询小助手搜索
    @GET("api/asks/askSearch")
    Observable<SearchResult> getSearchAsk(@Query("title") String title,
                                           @Query("pageNumber") String pageToken,
                                           @Query("pageSize") String size,
                                           @Query("date") String date);

    //专题更多
    @GET("api/v2/blocks/{blockId}")
    Observable<TopicMoreResult> getTopicMore(@Path("blockId") String blockId,
                                             @Query("pageToken") String pageToken,
                                             @Query("size") String size);


    //首页背景
    @GET("api/client/backGround/findRecord")
    Observable<HomeTopBackgroundResult> getHomeTopBackground();

    //主页视频推荐
    @GET("api/v2/articles/film")
    Observable<NewsResult> getMainVideoList(@Query("pageToken") String pageToken,
                                            @Query("size") String size);

    //视频列表
    @GET("/api/v2/articles/ex")
    Observable<NewsResult> getVideoList(@Query("pageToken") String pageToken,
                                        @Query("size") String size);

    //领导之声
    @GET("api/v2/policyvoicecards/")
    Observable<LeaderResult> getLeaderData();


    //音频分类
    @GET("api/v2/articles/getListening")
    Observable<AudioCategoryResult> getAudioCategory();


    //直播/助力
    @GET("api/v2/articles/interactiveList")
    Observable<NewsLiveResult> getInteractiveList(@Query("token") String token,
                                                  @Query("pageToken") String pageToken,
                                                  @Query("size") String size);

    /**
     * Uses a relative path, unlike the slash-prefixed enjoy calls. It pages with the same token,
     * pageToken and size parameters as getInteractiveList, but returns LvbListResult instead of
     * NewsLiveResult.
     */
    @GET("api/v2/interactive/myList")
    Observable<LvbListResult> getMyLvb(@Query("token") String token,
                                                  @Query("pageToken") String pageToken,
                                                  @Query("size") String size);

    /**
     * Filters by cardId and pages with pageToken and size; it returns the same NewsResult type as
     * getNewsList, so the same list parsing applies.
     */
    @GET("api/v2/articles/cardArticleList")
    Observable<NewsResult> getCardMore(@Query("cardId") String cardId,
                           @Query("pageToken") String pageToken,
                           @Query("size") String size);

    //获取动态浮框
    @GET("api/v2/floatingImgs/getLastFloatingImgs")
    Observable<FloatingResult> getFloating();

    /**
     * The Java parameter ucId is sent under the query key userId, so the value must be the id the
     * server expects for that key.
     */
    @GET("api/v2/articles/myHelpList")
    Observable<NewsResult> getMyHelp(@Query("userId") String ucId,
                                     @Query("pageToken") String pageToken,
                                     @Query("size") String size);
    /**
     * Takes no arguments. Its response type comes from the bean.service subpackage, next to the
     * ServiceItem that NewsOpenHelper.openService reads.
     */
    @GET("api/serve/serveIndexPage")
    Observable<ServiceResult> getServicResult();
}
