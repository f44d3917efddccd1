/*
 * Groups a style string with a list of NewsData items. It can be passed as a Parcel but does not
 * implement Serializable. The Parcel form is the style followed by the typed list, and the public
 * Parcel constructor reads them back in that order.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 组
 */
public class NewsGroup implements Parcelable {
    private String group_style;
    private List<NewsData> group_data;
    /**
     * Public, so callers can also build a group straight from a Parcel. Its reads must stay in
     * step with writeToParcel: the string first, then the list through NewsData.CREATOR.
     */
    public NewsGroup(Parcel in){
        group_style = in.readString();
        group_data = in.createTypedArrayList(NewsData.CREATOR);
    }
    public NewsGroup() {

    }

    public String getGroup_style() {
        return group_style;
    }

    public void setGroup_style(String group_style) {
        this.group_style = group_style;
    }

    public List<NewsData> getGroup_data() {
        return group_data;
    }

    public void setGroup_data(List<NewsData> group_data) {
        this.group_data = group_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_style);
        // writeTypedList writes -1 for a null list, so the constructor sets group_data back to
        // null.
        dest.writeTypedList(group_data);
    }

    public static final Parcelable.Creator<NewsGroup> CREATOR = new Parcelable.Creator<NewsGroup>() {
        @Override
        public NewsGroup createFromParcel(Parcel source) {
            return new NewsGroup(source);
        }

        @Override
        public NewsGroup[] newArray(int size) {
            return new NewsGroup[size];
        }
    };

    /**
     * Each item prints through NewsData.toString within the list's text.
     */
    @Override
    public String toString() {
        return "NewsGroup{" +
                "group_style='" + group_style + '\'' +
                ", group_data=" + group_data +
                '}';
    }
}
