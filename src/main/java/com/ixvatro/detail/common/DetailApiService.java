/*
 * Declares the Retrofit endpoints used by the detail module, and each method returns an RxJava
 * Observable of a result bean. DetailProvider gets an implementation through
 * Api.getDefault(DetailApiService.class) and calls getArticleDetail to decide which detail screen
 * to open. Relative paths resolve against the base URL of the Retrofit instance that builds the
 * service. getRmrbPaperDetail uses an absolute URL, which Retrofit uses in place of that base URL.
 * The two submitVisitCount overloads hit the same endpoint: one sends article ids as a query
 * parameter and the other sends a VisitCountBody as the request body.
 */
package com.ixvatro.detail.common;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.detail.bean.ArticleDetailResult;
import com.ixvatro.detail.bean.AskDetailResult;
import com.ixvatro.detail.bean.JwtResult;
import com.ixvatro.detail.bean.PaperDetailResult;
import com.ixvatro.detail.bean.VisitCountBody;
import com.ixvatro.detail.mvp.ui.activity.video_detail.bean.TikTokResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Calls are cold: with Retrofit's RxJava adapter, nothing is sent until the returned Observable is
 * subscribed. Each new subscription sends the request again.
 */
public interface DetailApiService {

    @Headers("Domain-Name: testapi")
    @GET("conent/test")
    Observable<BaseResult> test();


    /**
     * 请求TIKTOK数据
     */
    @GET("api/v2/articles/videoList")
    Observable<TikTokResult> getTikTokData(@Query("articleId") String artiId,
                                           @Query("mode") String mode);

    //增加文章阅读量
    @POST("api/v2/articles/detail/increaseHits")
    Observable<BaseResult> submitVisitCount(@Query("articleIds") String argIds);

    //增加文章阅读量
    @POST("api/v2/articles/detail/increaseHits")
    Observable<BaseResult> submitVisitCount(@Body VisitCountBody visitCountData);

    /**
     * 新的文章详情修改接口
     */
    @GET("api/v2/articles/detail/{articleId}")
    Observable<ArticleDetailResult> getArticleDetail(
            @Path("articleId") String artiId);

    //点赞
    @POST("api/v2/articles/likeArticleOrNot")
    Observable<BaseResult> praiseArticle(@Query("articleId") String articleId,
                                         @Query("likeOrNot") String likeOrNot, @Query("sysCode") String sysCode);

    /**
     * 精彩瞬间，垂直領域
     */
    @GET("api/v2/enjoy/detail/{articleId}")
    Observable<ArticleDetailResult> geEnjoyArticleDetail(@Path("articleId") String artiId,
                                                         @Query("latitude") String lat,
                                                         @Query("longitude") String lon);

    /**
     * 人民日报概刊
     */
    @GET("api/v2/paper/detail")
    Observable<PaperDetailResult> getPaperDetail(@Query("articleId") String id,
                                                 @Query("pjCode") String pjCode);

    //获取JWT
    @GET("api/goods/goodsJwt/{goodsId}")
    Observable<JwtResult> getJWT(@Path("goodsId") String goodsId,
                                 @Query("access_token") String accessToken);

    /**
     * 根据提问id获取问答详情数据
     */
    @GET("api/asks/detail/{articleId}")
    Observable<AskDetailResult> getAskDetail(@Path("articleId") String askId);

    /*获取人民日报的新的文章详情
     * */
    @GET("http://paperapi.example/content/getdetail")
    Observable<PaperDetailResult> getRmrbPaperDetail(@Query("articleid") String aid);

    //点赞问答
    @GET("api/asks/support/{articleId}")
    Observable<BaseResult> praiseAsk(@Path("articleId") String askId);

}
