/*
 * Declares an empty API interface and a callback interface for delivering a WeatherResult.
 */
package com.ixvatro.commonbusiness.utils;

import com.ixvatro.commonbusiness.bean.WeatherResult;

public class WeatherUtils {


    interface WeatherApi {
    }

    public interface WeatherListener {
        void onWeatherResult(WeatherResult result);
    }
}
