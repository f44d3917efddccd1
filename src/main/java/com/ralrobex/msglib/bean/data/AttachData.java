/*
 * Describes one uploaded attachment (name, url, type and visibility flag) and supports Android
 * Parcels, Java serialization and sorting. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order: string, string, int, int. A new field has to be added at the
 * same place in both. compareTo orders attachments by the original name only.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 上传后的附件：original 为原文件名，isPublic 0 公开、1 不公开
 */
public class AttachData implements Parcelable, Serializable, Comparable<AttachData> {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 6023881746533970428L;

    private String original;
    private String url;
    private int originalType;
    private int isPublic;

    public AttachData() {
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * 按原文件名排序
     */
    @Override
    public int compareTo(AttachData o) {
        // Null names on either side compare as "". For example, "b.jpg" against a null name
        // returns 5, so null-named entries sort first. Equal names return 0, and Collections.sort,
        // being stable, keeps their input order.
        String a = original == null ? "" : original;
        String b = o == null || o.original == null ? "" : o.original;
        return a.compareTo(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.original);
        dest.writeString(this.url);
        dest.writeInt(this.originalType);
        dest.writeInt(this.isPublic);
    }

    protected AttachData(Parcel in) {
        this.original = in.readString();
        this.url = in.readString();
        this.originalType = in.readInt();
        this.isPublic = in.readInt();
    }

    public static final Creator<AttachData> CREATOR = new Creator<AttachData>() {
        @Override
        public AttachData createFromParcel(Parcel source) {
            return new AttachData(source);
        }

        @Override
        public AttachData[] newArray(int size) {
            return new AttachData[size];
        }
    };
}
