/*
 * Parcelable holder for a category's id, name, slug and url. writeToParcel and the Parcel
 * constructor must handle the four strings in the same order (id, name, slug, url), because a
 * parcel is read back by position. CREATOR is the static entry point Android uses to rebuild
 * instances.
 */
package com.ixvatro.commonbusiness.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类（栏目）信息
 */
public class CategoryInfo implements Parcelable {

    private String id;
    private String name;
    private String slug;
    private String url;

    public CategoryInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be written here and read at the same position in the Parcel
        // constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.url);
    }

    protected CategoryInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
        this.url = in.readString();
    }

    /**
     * Parcelable requires this static field name; newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel source) {
            return new CategoryInfo(source);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };
}
