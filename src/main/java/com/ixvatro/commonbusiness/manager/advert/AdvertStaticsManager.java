/*
 * Builds ad view and click statistics events and posts them to a statistics endpoint. Every public
 * entry point goes through setEvent, which takes the shared fields from getAdvert, adds the ad id,
 * title and state, and passes the record to send. The shared fields are user data fetched through
 * the router, time, network and SIM data. send wraps the records in an AdPost with app and device
 * fields and an MD5 signature, then submits it asynchronously through Retrofit and Rx. The SIM
 * helpers return empty strings when READ_PHONE_STATE is not granted on API 23 and above.
 */
package com.ixvatro.commonbusiness.manager.advert;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.Observable;

import java.util.ArrayList;

import peopledaily.premission.PermissionsUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 广告统计
 */
public class AdvertStaticsManager {
    /**
     * Salt placed between the OS version and the post timestamp in the string that send hashes;
     * changing it changes every signature.
     */
    public static final String NEW_APP_SIGNATURE_RULE = "YOUR_SIGNATURE_SALT";
    /**
     * Captured once when the class is initialized, so every event sent by this process reports the
     * same visit start time unless the field is reassigned.
     */
    public static String VISIT_START_TIME = System.currentTimeMillis() + "";

    /**
     * Router results are concatenated with an empty string, so a null return becomes the text
     * "null" rather than an empty field. Latitude and longitude are always sent empty. ctime and
     * operate_time come from two separate clock reads, so they can differ by a few milliseconds.
     */
    private static Advert getAdvert(String advertPosition) {
        Context context = BaseApplication.getContext();
        Object userNme = RouterDataManager.doUserMethod(context, "getNickName", null);
        Object userType = RouterDataManager.doUserMethod(context, "getType", null);
        Object userId = RouterDataManager.doUserMethod(context, "getOpenId", null);
        String userName = "" + userNme;
        String user_type = "" + userType;
        String user_id = "" + userId;
        Advert advert = new Advert();
        advert.setCtime(System.currentTimeMillis() + "");
        advert.setSp(getProvidersName());
        advert.setNetwork_state(getNetWorkType());
        advert.setVisit_id(DeviceParameter.getUUID(BaseApplication.getContext()));
        advert.setVisit_start_time(VISIT_START_TIME);
        advert.setLatitude("");
        advert.setLongitude("");
        advert.setMCC(getMCCName());
        advert.setMNC(getMNCName());
        advert.setIsoCC(getIsoCCName());
        advert.setUser_name(userName);
        advert.setUser_type(user_type);
        advert.setUser_id(user_id);
        advert.setEvent_name("AD");
        advert.setOperate_time(System.currentTimeMillis() + "");
        advert.setAdvert_position(advertPosition);
        return advert;
    }

    /**
     * List-page clicks pass position "3" and detail-page clicks pass "5"; the view methods below
     * use the same pair.
     */
    public static void setAdListClick(String ad_id, String ad_title) {
        setAdClick(ad_id, ad_title, "3");
    }

    public static void setAdDetailClick(String ad_id, String ad_title) {
        setAdClick(ad_id, ad_title, "5");
    }

    /**
     * Exceptions thrown while building or submitting the event are printed and swallowed, so
     * callers never see them. Network errors arrive later, asynchronously, in the observer in
     * send.
     */
    public static void setAdClick(String ad_id, String ad_title, String advert_position) {
        try {
            setEvent(ad_id, ad_title, "CLICK", advert_position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List-page view with position "3"; setAdDetailView passes "5".
     */
    public static void setAdlistView(String ad_id, String ad_title) {
        setAdView(ad_id, ad_title, "3");
    }

    public static void setAdDetailView(String ad_id, String ad_title) {
        setAdView(ad_id, ad_title, "5");
    }

    public static void setAdView(String ad_id, String ad_title, String advert_position) {
        try {
            setEvent(ad_id, ad_title, "VIEW", advert_position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * state is "CLICK" or "VIEW" from the public callers; the ad fields are set on the fresh
     * Advert, so they belong to this event only.
     */
    private static void setEvent(String ad_id, String ad_title, String state, String advert_position) {
        Advert advert = getAdvert(advert_position);
        advert.setAd_id(ad_id);
        advert.setAd_title(ad_title);
        advert.setState(state);
        send(advert);
    }

    /**
     * Varargs lets several records share one request; every caller shown passes exactly one.
     */
    private static void send(Advert... adverts) {
        String app_key = "YOUR_APP_KEY";
        String app_client_id = DeviceParameter.getUUID(BaseApplication.getContext());
        String posttimestamp = System.currentTimeMillis() + "";
        String client_ver = DeviceParameter.getOSVersion();
        // The signature is the MD5 of app key, device UUID, version name, version code, OS
        // version, salt and timestamp, concatenated in that order. The same posttimestamp value is
        // sent in the body, and reordering or changing any part changes the hash.
        StringBuffer signature = new StringBuffer(app_key + app_client_id + DeviceParameter.getVersionName(BaseApplication.getContext()) +
                DeviceParameter.getVersionCode(BaseApplication.getContext()) + client_ver + NEW_APP_SIGNATURE_RULE + posttimestamp);
        signature = new StringBuffer(MD5Util.getMD5(signature.toString().getBytes()));
        AdPost adPost = new AdPost();
        adPost.setApp_key(app_key);
        adPost.setChannel_num(CommonUtils.getChannelFromManifest(BaseApplication.getContext()));
        // client_code and client_ver both carry the version name; the version code appears only
        // inside the signature.
        adPost.setClient_code(DeviceParameter.getVersionName(BaseApplication.getContext()));
        adPost.setClient_ver(DeviceParameter.getVersionName(BaseApplication.getContext()));
        adPost.setUdid(app_client_id);
        adPost.setPlatform("android");
        adPost.setDevice_os(client_ver);
        // Any '+' in the encoded model is stripped, and an empty result is replaced with "0".
        String deviceModel = StringUtils.encodeURL(Build.MODEL);
        if (!TextUtils.isEmpty(deviceModel)) {
            deviceModel = deviceModel.replace("+", "");
        } else {
            deviceModel = "0";
        }
        adPost.setDevice_model(deviceModel);
        adPost.setDevice_product(DeviceParameter.getDeviceProduct());
        // Width and height joined by "x", for example "1080x1920".
        adPost.setDevice_size(DeviceParameter.getScreenWidth(BaseApplication.getContext()) + "x" + DeviceParameter.getScreenHeight(BaseApplication.getContext()));
        adPost.setPosttimestamp(posttimestamp + "");
        adPost.setSignature(signature.toString());
        AdPostData adPostData = new AdPostData();
        ArrayList<Advert> advertList = new ArrayList<>();
        for (Advert advert : adverts) {
            advertList.add(advert);
        }
        adPostData.setAd(advertList);
        adPost.setData(adPostData);
        // The request runs through RxSchedulers.io_Main; the result is only logged and onError
        // does nothing, so the caller gets no feedback either way.
        Api.getDefault(AdvertApiService.class)
                .submitAdver(adPost)
                .compose(RxSchedulers.<BaseResult>io_Main())
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        MLog.s("ad result=" + baseResult);
                    }

                    @Override
                    public void onError(int code) {

                    }

                });
    }

    /**
     * Retrofit endpoint; the AdPost is written as the request body by the converter that Api
     * configures.
     */
    public interface AdvertApiService {
        @POST("api/v2/articles/advStatus")
        Observable<BaseResult> submitAdver(@Body AdPost request);
    }

    /**
     * Wi-Fi and Ethernet map to "wifi" and mobile to "mobile". A missing connectivity service, no
     * active network, or any other network type also falls back to "wifi".
     */
    public static String getNetWorkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                int type = activeNetInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
                    return "wifi";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    return "mobile";
                }
            }
        }
        return "wifi";
    }


    /**
     * 地区编号
     */
    public static String getIsoCCName() {
        // On API 23 and above the runtime permission must be granted before TelephonyManager is
        // queried; below 23 the check is skipped.
        if (Build.VERSION.SDK_INT >= 23 && !PermissionsUtils.checkPermission(BaseApplication.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty country ISO both produce "".
        String isoCCName = telephonyManager.getSimCountryIso();
        if (!TextUtils.isEmpty(isoCCName)) {
            return isoCCName;
        }
        return "";
    }


    /**
     * MCC,Mobile Country Code，移动国家代码（中国的为460）
     */
    public static String getMCCName() {
        if (Build.VERSION.SDK_INT >= 23 && !PermissionsUtils.checkPermission(BaseApplication.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        String MCCStr = "";
        // A null or empty IMSI leaves "". An IMSI shorter than 3 characters makes substring throw,
        // and the catch also yields "". For example, "123456789" gives "123".
        if (IMSI != null && IMSI.length() > 0) {
            try {
                MCCStr = IMSI.substring(0, 3);
            } catch (Exception e) {
                MCCStr = "";
            }
        }
        return MCCStr;
    }

    /**
     * MNC,Mobile Network Code，移动网络号码（中国移动为00,中国联通为01）
     */
    public static String getMNCName() {
        if (Build.VERSION.SDK_INT >= 23 && !PermissionsUtils.checkPermission(BaseApplication.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        String MNCStr = "";
        if (IMSI != null && IMSI.length() > 0) {
            try {
                // Takes characters 3 and 4, so "123456789" gives "45"; an IMSI shorter than 5
                // characters throws and yields "".
                MNCStr = IMSI.substring(3, 5);
            } catch (Exception e) {
                MNCStr = "";
            }
        }
        return MNCStr;
    }

    /**
     * 运营商名称
     */
    public static String getProvidersName() {
        if (Build.VERSION.SDK_INT >= 23 && !PermissionsUtils.checkPermission(BaseApplication.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        // Starts as null, so an IMSI that matches none of the listed prefixes returns null; only a
        // null IMSI returns "".
        String ProvidersName = null;
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        if (IMSI != null) {

            // Two prefixes map to the same name; each prefix is a full five-character match at the
            // start of the IMSI.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
        } else {
            ProvidersName = "";

        }
        return ProvidersName;
    }

}
