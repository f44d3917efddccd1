/*
 * One advert statistics event: the times and visit, the network, location and carrier codes, the
 * user who triggered it, and which advert was involved at which position, with event_name and
 * state describing the event. Every field is a String set only through a setter, so numeric values
 * such as coordinates are kept as text. No formatting, range check or default value is applied
 * here. Unset fields stay null.
 */
package com.ixvatro.commonbusiness.manager.advert;

/**
 * 一条广告统计事件（点击或展示），见 AdvertStaticsManager
 */
public class Advert {

    private String ctime;
    private String sp;
    private String network_state;
    private String visit_id;
    private String visit_start_time;
    private String latitude;
    private String longitude;
    /**
     * MCC, MNC and isoCC are stored as given, with no validation of length or digits.
     */
    private String MCC;
    private String MNC;
    private String isoCC;
    private String user_name;
    private String user_type;
    private String user_id;
    private String event_name;
    private String operate_time;
    private String advert_position;
    private String ad_id;
    private String ad_title;
    private String state;

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setNetwork_state(String network_state) {
        this.network_state = network_state;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public void setVisit_start_time(String visit_start_time) {
        this.visit_start_time = visit_start_time;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public void setMNC(String MNC) {
        this.MNC = MNC;
    }

    public void setIsoCC(String isoCC) {
        this.isoCC = isoCC;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public void setAdvert_position(String advert_position) {
        this.advert_position = advert_position;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setState(String state) {
        this.state = state;
    }
}
