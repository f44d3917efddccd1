/*
 * Asks for location permission, runs one high-accuracy AMap fix, stores the result as strings
 * through PreferenceNoClearUtils and hands the fields to a LoadMsgAction. The static
 * aMapLocationClient is shared state. getLocate creates it lazily, and the listener tears it down
 * through stopListener after the first result, so each getLocate made after a finished fix builds
 * a new client. saveInfo spreads one result over the per-field setters, and the getters read those
 * keys back. Latitude and longitude fall back to fixed defaults when they are stored empty. The
 * class also keeps a user-selected city, a first-install flag and a scroll-more flag under their
 * own keys.
 */
package com.ixvatro.commonsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;

import java.util.List;

import peopledaily.premission.PermissionCallback;
import peopledaily.premission.PermissionsUtils;

/**高德定位
 */

public class LocateUtils {
    /**
     * Null until getLocate first runs, and null again after stopListener destroys the client.
     */
    public static AMapLocationClient aMapLocationClient;

    /**
     * Builds the client from the Activity's Application rather than from the Activity itself.
     */
    public static void getLocateWithPermission(final Activity context, LoadMsgAction action) {
        PermissionsUtils.requestLocaledNeedPermissions(context, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                getLocate(context.getApplication(), action);
            }

            // On denial nothing is stored and action is never called, so a caller waiting on
            // loadLBSView gets no callback.
            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        });

    }

    /**
     * Builds a new one-shot option on every call and replaces the listener, so only the most
     * recent action is notified for the fix in progress.
     */
    public static void getLocate(Application application, LoadMsgAction action) {
        // After stopListener has set the field to null, this creates a fresh client instead of
        // reusing the destroyed one.
        if (aMapLocationClient == null) {
            aMapLocationClient = new AMapLocationClient(application);
        }
        //初始化定位参数
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否返回地址信息（默认返回地址信息）
        aMapLocationClientOption.setNeedAddress(true);
//设置是否只定位一次,默认为false
        aMapLocationClientOption.setOnceLocation(true);
//设置是否强制刷新WIFI，默认为强制刷新
        aMapLocationClientOption.setWifiActiveScan(true);
//设置是否允许模拟位置,默认为false，不允许模拟位置
        aMapLocationClientOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        aMapLocationClientOption.setInterval(4000);
//设置定位监听
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location and a non-zero error code take the same path. Both store empty
                // fields (the coordinates too) and notify action with empty fields and 0.0
                // coordinates, so a started fix always ends in one callback.
                if (amapLocation != null) {
                    MLog.i("onLocationChanged amapLocation.getErrorCode()=" + amapLocation.getErrorCode() + "desc=" + amapLocation.getErrorInfo());
                    // Error code 0 is the only path that stores real address fields and
                    // coordinates and passes them to action.
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        MLog.i("onLocationChanged=" + amapLocation.toStr());
                        // The fix is stored before action is notified, so getters called from
                        // inside loadLBSView already return this fix. The POI name is stored here
                        // but is not passed to loadLBSView.
                        saveInfo(amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict()
                                , amapLocation.getStreet(), amapLocation.getStreetNum(), amapLocation.getCityCode(), amapLocation.getAdCode(),
                                amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getPoiName());
                        // With a null action the result is only stored, and callers must read it
                        // later through the getters.
                        if(action!=null){
                            action.loadLBSView(amapLocation.getProvince(),amapLocation.getCity(),amapLocation.getDistrict(),amapLocation.getStreet(),amapLocation.getStreetNum(),amapLocation.getCityCode(),amapLocation.getAdCode(),amapLocation.getLatitude(),amapLocation.getLongitude());
                        }

                    } else {
                        //显示失败信息
                        MLog.i("AmapError location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        // This overwrites any earlier good location. Latitude and longitude are
                        // saved empty, so getLatitude later returns DEFAULT_LAT.
                        saveInfo("", "", "", "", "", "", "", 0.0, 0.0,"");
                        if(action!=null){
                            action.loadLBSView("", "", "", "", "", "", "", 0.0, 0.0);
                        }

                    }
                } else {
                    saveInfo("", "", "", "", "", "", "", 0.0, 0.0,"");
                    if(action!=null){
                        action.loadLBSView("", "", "", "", "", "", "", 0.0, 0.0);
                    }

                }
                // Runs after every outcome, so the one-shot fix always releases the shared client
                // and the next getLocate starts clean.
                stopListener();
            }
        });

//给定位客户端对象设置定位参数
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        // If a fix is still running, a second getLocate only swaps the listener and option and
        // does not start the client again.
        if (aMapLocationClient != null&&!aMapLocationClient.isStarted()) {
            aMapLocationClient.startLocation();
        }
    }

    /**
     * Each step is skipped when the field is already null, so repeated calls do nothing further.
     */
    public static void stopListener() {
        if (aMapLocationClient != null &&aMapLocationClient.isStarted()) {
            aMapLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        }
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy(); //销毁定位客户端，同时销毁本地定位服务。
            // Clearing the field makes the next getLocate build a new client instead of calling
            // methods on a destroyed one.
            aMapLocationClient = null;
        }

    }

    /**
     * Coordinates are cast to float before being turned into text. 0.0 (a failed fix) is saved
     * empty, and long decimals keep only about 7 significant digits.
     */
    private static void saveInfo(String province, String city, String disstirct
            , String street, String streetNum, String citycode, String adcode, double lat,
                                 double lon,String poiname) {

        LocateUtils.setProvinceName(province);
        LocateUtils.setLatitude(lat == 0.0 ? "" : "" + (float) lat);
        LocateUtils.setLontitude(lon == 0.0 ? "" : "" + (float) lon);
        LocateUtils.setDistrict(disstirct);
        LocateUtils.setStreet(street);
        LocateUtils.setStreetNum(streetNum);
        LocateUtils.setCitycode(citycode);
        LocateUtils.saveCity(city);
        LocateUtils.setAdcode(adcode);
        LocateUtils.setPoiName(poiname);
    }

    /**
     * These keys hold the city the user picked, kept apart from the located city that saveInfo
     * writes under CITY.
     */
    public static final String SELECTED_CITY_CODE = "sx_selected_city_code";
    public static final String SELECTED_CITY_ID="sx_selected_city_ID";
    public static final String SELECTED_CITY_NAME = "sx_selected_city_name";
    /**
     * Fallback for getSelectedCityName. The field is not final, so reassigning it changes that
     * fallback at the next read.
     */
    public static String DEFAULT_CITY_NAME = "石家庄";
    public static String DEFALUT_ID = "43";

    //默认经纬度 石家庄经纬度
    public static final String DEFAULT_LAT = "37.666549";
    /**
     * Together with DEFAULT_LAT, these are returned by getLatitude and getLontitude when the key
     * is missing and also when a failed fix saved it empty.
     */
    public static final String DEFAULT_LON = "114.386114";
    /**
     * These preference keys are written by saveInfo. Changing a value leaves data already stored
     * under the old key unread.
     */
    public static final String DISTRICT = "district";
    public static final String STREET_NUM = "streetnum";
    public static final String STREET = "street";
    public static final String CITY = "city";
    public static final String PROVINCE = "province";
    public static final String LATITUDE = "latitude";
    public static final String LONTITUDE = "lontitude";
    public static final String CITYCODE = "citycode";
    public static final String ADCODE = "adcode";
    /**
     * Read with a default of true, so a fresh install reports true until setFirstInstall(false) is
     * stored.
     */
    public static final String ISFIRSTINSTALL = "isfirstinstall";
    public final static String IS_SCROLL_MORE = "scroll_more";
    /**
     * For example, a fix at 38.0428 is stored as "38.0428" and returned as is. After a failed fix
     * the stored "" makes this return DEFAULT_LAT.
     */
    public static String getLatitude() {
        try{
            String lat = PreferenceNoClearUtils.getStringPreference(LATITUDE,DEFAULT_LAT, BaseApplication.getContext());
            if(TextUtils.isEmpty(lat)){
                lat = DEFAULT_LAT;
            }
            return lat;
        }catch (Exception e){
            e.printStackTrace();
            // Only a failure while reading the preference yields "" here, which differs from the
            // DEFAULT_LAT fallback.
            return "";
        }
    }

    public static void setLatitude(String latitude) {
        PreferenceNoClearUtils.saveStringPreference(LATITUDE, latitude, BaseApplication.getContext());
    }

    /**
     * Mirrors getLatitude for the LONTITUDE key, with DEFAULT_LON as the fallback.
     */
    public static String getLontitude() {
        try{
            String lon = PreferenceNoClearUtils.getStringPreference(LONTITUDE,DEFAULT_LON, BaseApplication.getContext());
            if(TextUtils.isEmpty(lon)){
                lon = DEFAULT_LON;
            }
            return lon;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static void setLontitude(String lontitude) {
        PreferenceNoClearUtils.saveStringPreference(LONTITUDE, lontitude, BaseApplication.getContext());
    }

    /**
     * This getter and the similar ones below return "" when nothing has been stored.
     */
    public static String getProvinceName() {
        return PreferenceNoClearUtils.getStringPreference(PROVINCE, "", BaseApplication.getContext());
    }

    public static void setProvinceName(String provinceName) {
        PreferenceNoClearUtils.saveStringPreference(PROVINCE, provinceName, BaseApplication.getContext());
    }

    public static String getDistrict() {
        return PreferenceNoClearUtils.getStringPreference(DISTRICT, "", BaseApplication.getContext());
    }

    public static void setDistrict(String district) {
        PreferenceNoClearUtils.saveStringPreference(DISTRICT, district, BaseApplication.getContext());
    }

    public static String getCitycode() {
        return PreferenceNoClearUtils.getStringPreference(CITYCODE, "", BaseApplication.getContext());
    }

    public static void setCitycode(String citycode) {
        PreferenceNoClearUtils.saveStringPreference(CITYCODE, citycode, BaseApplication.getContext());
    }

    public static String getSelectedCitycode() {
        return PreferenceNoClearUtils.getStringPreference(SELECTED_CITY_CODE, "", BaseApplication.getContext());
    }

    public static void setSelectedCitycode(String citycode) {
        PreferenceNoClearUtils.saveStringPreference(SELECTED_CITY_CODE, citycode, BaseApplication.getContext());

    }

    public static String getSelectedCityID() {
        return PreferenceNoClearUtils.getStringPreference(SELECTED_CITY_ID, "250", BaseApplication.getContext());
    }

    public static void setSelectedCityID(String citycode) {
        PreferenceNoClearUtils.saveStringPreference(SELECTED_CITY_ID, citycode, BaseApplication.getContext());

    }
    /**
     * DEFAULT_CITY_NAME is read at call time, not captured once.
     */
    public static String getSelectedCityName() {
        return PreferenceNoClearUtils.getStringPreference(SELECTED_CITY_NAME, DEFAULT_CITY_NAME, BaseApplication.getContext());
    }

    public static void setSelectedCityName(String cityname) {
        PreferenceNoClearUtils.saveStringPreference(SELECTED_CITY_NAME, cityname, BaseApplication.getContext());

    }
    public static String getAdcode() {
        return PreferenceNoClearUtils.getStringPreference(ADCODE, "", BaseApplication.getContext());
    }

    public static void setAdcode(String adcode) {
        PreferenceNoClearUtils.saveStringPreference(ADCODE, adcode, BaseApplication.getContext());
    }

    public static String getStreet() {
        return PreferenceNoClearUtils.getStringPreference(STREET, "", BaseApplication.getContext());
    }

    public static void setStreet(String street) {
        PreferenceNoClearUtils.saveStringPreference(STREET, street, BaseApplication.getContext());
    }

    public static String getStreetNum() {
        return PreferenceNoClearUtils.getStringPreference(STREET_NUM, "", BaseApplication.getContext());
    }

    public static void setStreetNum(String streetNum) {
        PreferenceNoClearUtils.saveStringPreference(STREET_NUM, streetNum, BaseApplication.getContext());
    }

    /**
     * Unlike most accessors here, this one and setFirstInstall use the Context passed in instead
     * of BaseApplication.getContext().
     */
    public static boolean isFistInstall(Context context) {
        return PreferenceNoClearUtils.getBoolPreference(ISFIRSTINSTALL, true, context);
    }

    public static void setFirstInstall(boolean isFirstInstall, Context context) {
        PreferenceNoClearUtils.saveBoolPreference(ISFIRSTINSTALL, isFirstInstall, context);
    }

    /**
     * Holds the located city that saveInfo writes. It is separate from SELECTED_CITY_NAME.
     */
    public static void saveCity(String city) {
        PreferenceNoClearUtils.saveStringPreference(CITY, city, BaseApplication.getContext());
    }

    public static String getCity() {
        return PreferenceNoClearUtils.getStringPreference(CITY, "", BaseApplication.getContext());
    }
    public static final String POINAME = "poiname";

    public static  void setPoiName(String poiname){
        PreferenceNoClearUtils.saveStringPreference(POINAME, poiname, BaseApplication.getContext());
    }

    public static String getPoiName() {
        return PreferenceNoClearUtils.getStringPreference(POINAME, "", BaseApplication.getContext());
    }

    public static void saveScrollMore(boolean isScrollMore){
        PreferenceNoClearUtils.saveBoolPreference(IS_SCROLL_MORE,isScrollMore,BaseApplication.getContext());
    }
    //是否能继续加载更多
    public static boolean isScrollMore(){
        // Defaults to false until saveScrollMore stores a value.
        return PreferenceNoClearUtils.getBoolPreference(IS_SCROLL_MORE,false,BaseApplication.getContext());
    }

/**
 * Called on the location client's callback. On a failed or null fix every string is "" and both
 * coordinates are 0.0.
 */
public interface LoadMsgAction{
    void loadLBSView(String province, String city, String disstirct
            , String street, String streetNum, String citycode, String adcode, double lat,
                     double lon);
}
}
