/*
 * Parcelable paging marker that holds only next, the value naming the following page.
 * BaseResult.isMore treats a null or empty next as the last page.
 */
package com.ixvatro.commonbusiness.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页信息：next 为下一页的页码，没有下一页时为空
 */
public class Page implements Parcelable {

    private String next;

    public Page() {
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    @Override
    public String toString() {
        return "Page{" +
                "next='" + next + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a single field the write and read order match trivially; a new field must be added
        // in both places at the same position.
        dest.writeString(this.next);
    }

    protected Page(Parcel in) {
        this.next = in.readString();
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
