/*
 * Holds one service entry (name, icon, link, type, article id and type, and sysCode) and carries
 * it between Android components as a Parcelable. Its seven strings are written and read back in
 * one fixed order.
 */
package com.ixvatro.news.bean.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务入口: type "0" 网页, "2" 报料, "3" scheme, 其他打开文章
 */
public class ServiceItem implements Parcelable {

    private String name;
    private String icon;
    private String redirectUrl;
    private String type;
    private String articleId;
    private String articleType;
    private String sysCode;

    /**
     * Leaves all seven fields null.
     */
    public ServiceItem() {
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getType() {
        return type;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getSysCode() {
        return sysCode;
    }

    /**
     * Order must match writeToParcel exactly: name, icon, redirectUrl, type, articleId,
     * articleType, sysCode. Since every field is a string, a mismatch does not throw but puts
     * values in the wrong fields, for example icon text landing in name.
     */
    protected ServiceItem(Parcel in) {
        name = in.readString();
        icon = in.readString();
        redirectUrl = in.readString();
        type = in.readString();
        articleId = in.readString();
        articleType = in.readString();
        sysCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(redirectUrl);
        dest.writeString(type);
        dest.writeString(articleId);
        dest.writeString(articleType);
        dest.writeString(sysCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };
}
