/*
 * Declares the user-center HTTP calls as a Retrofit interface whose methods return RxJava
 * Observables; Retrofit generates the implementation, and a request is sent only when its
 * Observable is subscribed. Most methods use absolute URLs on the user-center host, which override
 * the Retrofit base URL, while the paths beginning with api/v2 resolve against the base URL the
 * Retrofit instance was built with. Signed-in calls pass the token as access_token and the client
 * ID as query parameters, with the payload in the body; the live-reservation calls instead use a
 * parameter named token. Each response is parsed into BaseResult or one of its subclasses.
 */
package com.ixvatro.usercenter.common;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.bean.AuthSignResult;
import com.ixvatro.usercenter.bean.BalanceResult;
import com.ixvatro.usercenter.bean.BindPhoneResult;
import com.ixvatro.usercenter.bean.CheckOpenidResult;
import com.ixvatro.usercenter.bean.GovDbResult;
import com.ixvatro.usercenter.bean.HelpBean;
import com.ixvatro.usercenter.bean.LiveOrderResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.bean.MyCollectionResult;
import com.ixvatro.usercenter.bean.MyLiveOrderResult;
import com.ixvatro.usercenter.bean.RefreshTokenResult;
import com.ixvatro.usercenter.bean.RegionResult;
import com.ixvatro.usercenter.bean.body.ChangeAvatarRequestBody;
import com.ixvatro.usercenter.bean.body.ChangePasswordBody;
import com.ixvatro.usercenter.bean.body.GenderUpdateBody;
import com.ixvatro.usercenter.bean.body.NickNameUpdateBody;
import com.ixvatro.usercenter.bean.body.RefreshTokenBody;
import com.ixvatro.usercenter.bean.body.RegionUpdateBody;
import com.ixvatro.usercenter.bean.body.SubcribeLiveParamBoay;
import com.ixvatro.usercenter.bean.body.UserInfoRequestBody;
import com.ixvatro.usercenter.bean.body.UserRequestBody;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.manager.UserManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能：用户中心接口
 */
public interface UserApiService {
    //第三方登录获取openid
    @POST("https://usercenter.example/user/checkOpenid")
    Observable<CheckOpenidResult> checkOpenid(@Body UserThirdRegisterRequestBody userThirdRegisterRequestBody);

    /**
     * Relative path, so this goes to the Retrofit base URL rather than the user-center host, with
     * only the token as a query parameter.
     */
    @GET("api/v2/trade/getUserBalance")
    Observable<BalanceResult> getUserBalance(@Query("access_token") String token);

    /**
     * Takes no arguments and sends no body; the returned AuthSignResult carries the authorization
     * string in data.
     */
    @POST("https://usercenter.example/user/alipayAuthInfo")
    Observable<AuthSignResult> getAuthInfo();

    /**
     * The whole list is sent as the body, so one call can carry several collection items.
     */
    @POST("https://usercenter.example/user/people/handle_favor")
    Observable<MyCollectionResult> dealCollection(@Query("access_token") String token, @Query("client_id") String clientId, @Body List<MyCollectionItem> item);

    /**
     * Help entries are posted the same way as collections, and the reply is parsed as
     * MyCollectionResult.
     */
    @POST("https://usercenter.example/user/people/saveHelp")
    Observable<MyCollectionResult> dealHelp(@Query("access_token") String token, @Query("client_id") String clientId, @Body HelpBean item);

    /**
     * The new password details travel in ChangePasswordBody; only BaseResult fields come back.
     */
    @POST("https://usercenter.example/user/people/changePwd/phone")
    Observable<BaseResult> changePassword(@Query("access_token") String token, @Query("client_id") String clientId, @Body ChangePasswordBody item);

    /**
     * Returns the profile as a LoginResult, the same type the login calls return.
     */
    @POST("https://usercenter.example/user/people/userinfo")
    Observable<LoginResult> getUserInfo(@Query("access_token") String token, @Query("client_id") String clientId, @Body UserInfoRequestBody body);

    /**
     * The body type is nested in UserManager, so changes to that class change this request's
     * payload.
     */
    @POST("https://usercenter.example/user/people/favor")
    Observable<MyCollectionResult> getFavors(@Query("access_token") String token, @Query("client_id") String clientId, @Body UserManager.CollectionRequestBody body);

    //修改性别
    @POST("https://usercenter.example/user/people/changeGender")
    Observable<BaseResult> changeGender(@Query("access_token") String token, @Query("client_id") String clientId, @Body GenderUpdateBody body);

    //修改地址
    @POST("https://usercenter.example/user/people/changeAddress")
    Observable<BaseResult> changeAddress(@Query("access_token") String token, @Query("client_id") String clientId, @Body RegionUpdateBody body);

    //修改头像
    @PATCH("https://usercenter.example/user/people/change_head")
    Observable<BaseResult> changeAvatar(@Query("access_token") String token, @Query("client_id") String clientId, @Body ChangeAvatarRequestBody body);

    //修改昵称
    @PATCH("https://usercenter.example/user/people/change_nick_name")
    Observable<BaseResult> changeNickName(@Query("access_token") String token, @Query("client_id") String clientId, @Body NickNameUpdateBody body);

    /**
     * Account removal is a GET whose reqId and sign go in the query string with the token and
     * client ID; the caller must supply both.
     */
    @GET("https://usercenter.example/user/people/logoff")
    Observable<BaseResult> cancelAccount(@Query("access_token") String token, @Query("client_id") String clientId, @Query("reqId") long reqId, @Query("sign") String sign);

    /**
     * Sent as POST, yet all four values are query parameters and there is no body.
     */
    @POST("https://usercenter.example/user/people/subscribeOrNot")
    Observable<GovDbResult> subscribeOrNot(@Query("access_token") String token, @Query("client_id") String clientId, @Query("userid") String userid, @Query("orgId") String orgId);

    /**
     * The map becomes the request body as is, so its keys are sent exactly as the caller names
     * them.
     */
    @POST("https://usercenter.example/user/people/bindAlipay")
    Observable<BaseResult> bindAlipay(@Query("access_token") String token, @Query("client_id") String clientId, @Body HashMap<String, String> params);

    //用户登录接口
    @POST("https://usercenter.example/user/login")
    Observable<LoginResult> login(@Body UserRequestBody body);

    //用户注册接口
    @POST("https://usercenter.example/user/reg")
    Observable<LoginResult> userRegister(@Body UserRequestBody body);

    //get获取手机验证码的接口
    @GET("https://usercenter.example/user/get_verify_code")
    Observable<BaseResult> getPhoneVerifyCode(@Query("flag") String flag, @Query("phone") String phone,@Query("hasThird")String hasThird,@Query("type")String type);

    //post获取手机登录的验证码接口
    @POST("https://usercenter.example/user/get_verify_code")
    Observable<BaseResult> getPhoneVerifyCodeWithBlackBox(@Body UserManager.GetLoginPhoneCodeBody body);

    //预约直播
    @POST("api/v2/interactive/subscribeLive")
    Observable<LiveOrderResult> subscribeLive(@Body SubcribeLiveParamBoay body);

    //获取我的直播预约
    @GET("api/v2/interactive/mySubscribeLiveList")
    Observable<MyLiveOrderResult> getLiveOrderList(@Query("token")String token,@Query("pageToken")String pageToken, @Query("size")String size);

    //第三方登录接口
    @POST("https://usercenter.example/user/alipay/login")
    Observable<LoginResult> loginAlipay(@Body HashMap<String, String> params);

    //第三方注册接口
    @POST("https://usercenter.example/user/third_party_reg")
    Observable<LoginResult> userThirdRegister(@Body UserThirdRegisterRequestBody body);

    //找回密码
    @POST("https://usercenter.example/user/findPwd/phone")
    Observable<BaseResult> findPassword(@Body UserRequestBody body);

    //手机直接登录
    @POST("https://usercenter.example/user/phone/login")
    Observable<LoginResult> phoneLogin(@Body UserRequestBody body);

    //绑定手机号码
    @POST("https://usercenter.example/user/people/bind_phone")
    Observable<BindPhoneResult> bindPhone(@Query("access_token") String token, @Query("client_id") String clientId, @Body UserRequestBody body);

    //更新token
    @POST("https://usercenter.example/user/refresh_token")
    Observable<RefreshTokenResult> refreshToken(@Body RefreshTokenBody body);

    Observable<RegionResult> getRegionList();
}
