/*
 * Read-only view of share content that ShareDialog and ShareManager read; ShareParams is the
 * implementation shown, and its unset fields come back null.
 */
package com.ixvatro.share;

public interface IShare {

    public String getImageUrl();

    public String getImagePath();

    public String getMusicUrl();

    public String getVideoUrl();

    public String getTitle();

    public String getText();

    public String getUrl();

    public String getShareType();

    public String getFrom();

    String getArticleId();

    String getRecReuestId();

    String getSysCode();
}
