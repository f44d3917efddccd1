/*
 * Holds one live broadcast's details as read-only values, with separate image and stream addresses
 * for the different live states. Every field has only a getter and keeps its Java default unless
 * it is written by reflection.
 */
package com.ixvatro.live.bean;

/**
 * 图文直播详情。liveType "1" 视频直播，"2" 图文直播；status 1 未开始，2 直播中，3 已结束。
 */
public class LiveDetailData {
    private String id;
    private String title;
    private String description;
    /**
     * This is a string code, so compare it with equals("1"), not ==.
     */
    private String liveType;
    /**
     * Defaults to 0 when absent, which matches none of the three documented states.
     */
    private int status;
    // 直播中的封面
    private String image;
    // 列表图（未开始或无流时的封面）
    private String imageUrl;
    // 直播流
    private String video;
    // 精彩回放
    private String playback;
    /**
     * The date stays an unparsed string.
     */
    private String date;
    private String tags;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveType() {
        return liveType;
    }

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideo() {
        return video;
    }

    public String getPlayback() {
        return playback;
    }

    public String getDate() {
        return date;
    }

    public String getTags() {
        return tags;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
