/*
 * A request body carrying only the new region name as a string.
 */
package com.ixvatro.usercenter.bean.body;

/**
 * 功能：修改地址请求内容的包装类
 */
public class RegionUpdateBody {
    String regionName;

    public RegionUpdateBody(String regionName) {
        this.regionName = regionName;
    }
}
