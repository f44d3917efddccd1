package com.ixvatro.commonbusiness.bean;

/**
 * 天气结果（目前只用到公共字段）
 */
public class WeatherResult extends BaseResult {
}
