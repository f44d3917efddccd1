/*
 * Carries the province, city and district of a location query as three strings. The three-argument
 * constructor sets them all at once, or the setters fill them one by one; any of them may stay
 * null.
 */
package com.ralrobex.msglib.bean.pojo;

/**
 * 按定位查询栏目的请求参数
 */
public class MsgLocation {
    private String province;
    private String city;
    private String district;

    public MsgLocation() {
    }

    public MsgLocation(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
