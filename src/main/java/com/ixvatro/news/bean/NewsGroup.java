/*
 * Holds one page of news as three lists (head, top, list) plus a sort string and category info,
 * and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order. The three lists go through NewsData's
 * own parcel code element by element.
 */
package com.ixvatro.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvatro.commonbusiness.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页资讯: 轮播(head)、置顶(top)和列表(list)
 */
public class NewsGroup implements Parcelable {

    private ArrayList<NewsData> head;
    private ArrayList<NewsData> list;
    private ArrayList<NewsData> top;
    private String sort;
    private CategoryInfo categoryInfo;

    public NewsGroup() {
    }

    public ArrayList<NewsData> getHead() {
        return head;
    }

    public void setHead(ArrayList<NewsData> head) {
        this.head = head;
    }

    public ArrayList<NewsData> getList() {
        return list;
    }

    /**
     * An ArrayList is kept as the same object; another List is copied.
     */
    public void setList(List<NewsData> list) {
        // Null stays null. Passing an ArrayList shares it, so the caller's later changes show in
        // getList. Passing, say, a LinkedList of three items stores a new three-item ArrayList
        // that no longer tracks the source.
        this.list = list == null || list instanceof ArrayList ? (ArrayList<NewsData>) list : new ArrayList<>(list);
    }

    public ArrayList<NewsData> getTop() {
        return top;
    }

    public void setTop(ArrayList<NewsData> top) {
        this.top = top;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    /**
     * Order is head, list, top, sort, categoryInfo, the same as writeToParcel; a null list comes
     * back as null.
     */
    protected NewsGroup(Parcel in) {
        head = in.createTypedArrayList(NewsData.CREATOR);
        list = in.createTypedArrayList(NewsData.CREATOR);
        top = in.createTypedArrayList(NewsData.CREATOR);
        sort = in.readString();
        // Passing CategoryInfo's class loader lets the parcel find that class when rebuilding the
        // nested object.
        categoryInfo = in.readParcelable(CategoryInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(head);
        dest.writeTypedList(list);
        dest.writeTypedList(top);
        dest.writeString(sort);
        dest.writeParcelable(categoryInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsGroup> CREATOR = new Creator<NewsGroup>() {
        @Override
        public NewsGroup createFromParcel(Parcel in) {
            return new NewsGroup(in);
        }

        @Override
        public NewsGroup[] newArray(int size) {
            return new NewsGroup[size];
        }
    };
}
