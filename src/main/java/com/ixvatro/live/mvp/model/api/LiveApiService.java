package com.ixvatro.live.mvp.model.api;

import com.ixvatro.live.bean.LiveDetailResult;
import com.ixvatro.live.bean.LiveRoomResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 图文直播接口（app-api）
 */
public interface LiveApiService {

    // 直播详情
    @GET("api/v2/live/detail")
    Observable<LiveDetailResult> getLiveDetail(@Query("articleId") String articleId);

    // 直播间发言：type host 为直播内容，chat 为聊天室；page 从 1 开始
    @GET("api/v2/live/messages")
    Observable<LiveRoomResult> getLiveMessages(@Query("articleId") String articleId, @Query("type") String type, @Query("page") int page);
}
