/*
 * Parcelable record for an organization: five strings plus the followed flag. writeToParcel and
 * the Parcel constructor must keep the same field order, because the parcel is read back by
 * position. The boolean is sent as a single byte.
 */
package com.ixvatro.commonbusiness.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 政务机构（办事大厅）信息
 */
public class GovInfo implements Parcelable {

    private String id;
    private String name;
    private String logo;
    private String introduction;
    private String type;
    // 是否已关注
    private boolean likeOrNot;

    public GovInfo() {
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLikeOrNot() {
        return likeOrNot;
    }

    public void setLikeOrNot(boolean likeOrNot) {
        this.likeOrNot = likeOrNot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.introduction);
        dest.writeString(this.type);
        // Written as 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte(this.likeOrNot ? (byte) 1 : (byte) 0);
    }

    protected GovInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.introduction = in.readString();
        this.type = in.readString();
        // Read last, to match the write order in writeToParcel.
        this.likeOrNot = in.readByte() != 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates.
     */
    public static final Creator<GovInfo> CREATOR = new Creator<GovInfo>() {
        @Override
        public GovInfo createFromParcel(Parcel source) {
            return new GovInfo(source);
        }

        @Override
        public GovInfo[] newArray(int size) {
            return new GovInfo[size];
        }
    };
}
