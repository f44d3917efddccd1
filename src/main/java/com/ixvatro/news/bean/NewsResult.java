/*
 * Wraps a page of news (data) in the shared result type and makes it Parcelable so it can travel
 * between Android components.
 */
package com.ixvatro.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.Page;

/**
 * 资讯列表返回: data 为一页资讯, page 为下一页游标
 */
public class NewsResult extends BaseResult implements Parcelable {

    private NewsGroup data;

    public NewsResult() {
    }

    public NewsGroup getData() {
        return data;
    }

    public void setData(NewsGroup data) {
        this.data = data;
    }

    /**
     * Reads code, data, page in the order writeToParcel writes them; only these three values cross
     * the parcel.
     */
    protected NewsResult(Parcel in) {
        setCode(in.readInt());
        data = in.readParcelable(NewsGroup.class.getClassLoader());
        // The cast picks Page as the type readParcelable returns, so it fits setPage.
        setPage((Page) in.readParcelable(Page.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCode());
        dest.writeParcelable(data, flags);
        dest.writeParcelable(getPage(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsResult> CREATOR = new Creator<NewsResult>() {
        @Override
        public NewsResult createFromParcel(Parcel in) {
            return new NewsResult(in);
        }

        @Override
        public NewsResult[] newArray(int size) {
            return new NewsResult[size];
        }
    };
}
