/*
 * Describes one media entry of a government article as read-only values, none of them assigned
 * inside the class.
 */
package com.ixvatro.detail.bean;

/**
 * 政务文章的媒体：图片、描述、时长、编码类型和文件大小
 */
public class GovMedia {

    private String image;
    private String description;
    /**
     * The duration stays a string; parse it before doing arithmetic.
     */
    private String times;
    private String encodeType;
    private long filesize;

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getTimes() {
        return times;
    }

    public String getEncodeType() {
        return encodeType;
    }

    public long getFilesize() {
        return filesize;
    }
}
