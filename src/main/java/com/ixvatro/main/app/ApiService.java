/*
 * Retrofit interface for the client's REST calls, each returned as an RxJava Observable: a hotfix
 * patch fetch, the nav background image, the latest splash ad, a splash ad click report and the
 * grey-mode style records.
 */
package com.ixvatro.main.app;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.NavImageResult;
import com.ixvatro.main.bean.ClickSplashAdBody;
import com.ixvatro.main.bean.GreyModeResult;
import com.ixvatro.main.bean.PatchResult;
import com.ixvatro.main.bean.SplashAdResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * These three headers give each timeout name the value 3 for the patch fetch only; no other
     * call here sets them.
     */
    @Headers({
            "CONNECT_TIMEOUT:3",
            "READ_TIMEOUT:3",
            "WRITE_TIMEOUT:3"
    })
    @GET("api/client/androidHotfix/getByVersion")
    Observable<PatchResult> fetchPatch();

    @GET("api/client/backGround/getImageInfo")
    Observable<NavImageResult> getNavImage();

    @GET("api/v2/loadingImgs/getLastLoadingImgs")
    Observable<SplashAdResult> getSplashAd();

    @POST("api/v2/loadingImgs/click")
    Observable<BaseResult> clickSplashAd(@Body ClickSplashAdBody body);

    //获取灰色模式
    @GET("api/client/style/findRecordByClient/app")
    Observable<GreyModeResult> getGreyMode();
}
