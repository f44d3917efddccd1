package com.ixvatro.lvb.common;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.lvb.bean.AudienceInfoResult;
import com.ixvatro.lvb.bean.InteractiveBreakOffParam;
import com.ixvatro.lvb.bean.InteractiveDetailResult;
import com.ixvatro.lvb.bean.InteractiveNumberResult;
import com.ixvatro.lvb.bean.LiveFinishDataResult;
import com.ixvatro.lvb.bean.MultiPushUrlResult;
import com.ixvatro.lvb.bean.UserSignResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 互动直播接口（app-api）
 */
public interface LvbApiservice {

    // 直播间详情：推拉流地址、IM 群、主播、直播类型等
    @GET("api/v2/interactive/detail")
    Observable<InteractiveDetailResult> getInteractiveDetail(@Query("articleId") String articleId, @Query("token") String token);

    // 开始推流
    @FormUrlEncoded
    @POST("api/v2/interactive/startPush")
    Observable<BaseResult> startPush(@Field("roomId") String roomId, @Field("openId") String openId, @Field("platform") String platform);

    // 结束推流，返回本场统计
    @FormUrlEncoded
    @POST("api/v2/interactive/finishPush")
    Observable<LiveFinishDataResult> finishPush(@Field("articleId") String articleId, @Field("openId") String openId, @Field("platform") String platform);

    // 多机位：登记自己的连麦流并返回全部连麦流
    @GET("api/v2/interactive/multiStreamUrl")
    Observable<MultiPushUrlResult> getMultiStreamUrl(@Query("articleId") String articleId, @Query("openId") String openId, @Query("token") String token);

    // 切换直播端
    @FormUrlEncoded
    @POST("api/v2/interactive/switchLivePlatform")
    Observable<BaseResult> switchLivePlatform(@Field("articleId") String articleId, @Field("livePlatform") String livePlatform,
                                              @Field("openId") String openId, @Field("platform") String platform);

    // 断开连麦
    @POST("api/v2/interactive/breakOffConnect/{roomId}")
    Observable<BaseResult> breakOffConnect(@Path("roomId") String roomId, @Query("openId") String openId, @Body InteractiveBreakOffParam param);

    // 观看人数和点赞数
    @GET("api/v2/interactive/number")
    Observable<InteractiveNumberResult> getInteractiveNum(@Query("articleId") String articleId, @Query("token") String token);

    // 访谈留言用户：state 0 未连线，4 已连线
    @GET("api/v2/interactive/interviewUsers")
    Observable<AudienceInfoResult> getInterviewAudienceList(@Query("articleId") String articleId, @Query("state") int state, @Query("token") String token);

    // 部门用户
    @GET("api/v2/interactive/departmentUsers")
    Observable<AudienceInfoResult> getDepartmentUserList(@Query("id") String id, @Query("token") String token);

    // IM 登录签名
    @GET("api/v2/interactive/userSign")
    Observable<UserSignResult> getUserSign(@Query("token") String token);
}
