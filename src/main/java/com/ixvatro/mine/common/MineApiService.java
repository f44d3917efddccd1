/*
 * Declares the HTTP endpoints of the "mine" module for Retrofit, each returning an RxJava
 * Observable of the parsed response; paths are relative and resolve against the base URL of the
 * Retrofit instance that creates this interface.
 */
package com.ixvatro.mine.common;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.mine.bean.BrokeSubmitData;
import com.ixvatro.mine.bean.InfomationResult;
import com.ixvatro.mine.bean.LifeServiceResult;
import com.ixvatro.mine.bean.PointsResult;
import com.ixvatro.mine.bean.VersionResult;
import com.ixvatro.mine.mvp.model.FeedBackModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MineApiService {
    /**
     * 历史消息
     */
    @GET("api/v2/push/interactivePushPage")
    Observable<InfomationResult> getMessageData(
            @Query("token") String token,
            @Query("pageToken") String pageToken,
            @Query("size") String size);

    /**
     * 生活服务
     */
    @GET("api/v2/lifeService/list")
    Observable<LifeServiceResult> getLifeService();

    /**
     * 签到
     */
    @GET("api/score/mySign")
    Observable<PointsResult> getPointResult(@Query("userOpenId") String userOpenId);



    /**
     * Sends the client's current version as "appversion" so the server can answer with a
     * VersionResult.
     */
    @GET("api/v2/version/getVersion")
    Observable<VersionResult> checkUpdate(@Query("appversion") String appversion);

    /**
     * 邀请码
     */
    @GET("api/inviteCode/use")
    Observable<BaseResult> useInviteCode(@Query("platform") String platform, @Query("pjcode") String pjcode, @Query("uuid") String uuid,
            @Query("time") String time, @Query("sig") String sig, @Query("code") String code);


    /**
     * 我要爆料
     */
    @POST("api/revelation/add")
    Observable<BaseResult> submitBroke(@Body BrokeSubmitData brokeSubmitData);

    /**
     * The request body object is serialized by the Retrofit converter, unlike the query-based
     * calls above.
     */
    @POST("api/v2/guestbook/saveGuestBook")
    Observable<BaseResult> feedback(@Body FeedBackModel.FeedBackPostRequestBody body);
}
