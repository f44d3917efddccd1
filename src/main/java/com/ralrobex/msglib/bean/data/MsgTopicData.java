/*
 * Describes a topic with its names, counts, picture path and share link, and can carry a
 * MsgMessageListData of entries. The types nest: a MsgMessageListContent holds a MsgTopicData,
 * which can hold a MsgMessageListData of MsgMessageListContent, so parcelling one entry walks
 * through every object it holds. domainId, topicState and typeId are boxed Integers and can be
 * absent, while threadsCount and topicId are plain ints that default to 0. The class can be
 * serialized or parcelled, and both parcel methods keep one shared field order.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 话题数据
 */
public class MsgTopicData implements Serializable, Parcelable {
    /**
     * Kept fixed so that serialized forms stay readable; listData is serialized along with the
     * topic.
     */
    private static final long serialVersionUID = -77566415793943623L;

    private String description;
    /**
     * Boxed, so a missing value stays null instead of 0. A caller that unboxes the getter result
     * into an int gets a NullPointerException when it is null; the same holds for topicState and
     * typeId.
     */
    private Integer domainId;
    private String domainName ;
    private String picPath;
    private int threadsCount;
    private int topicId;
    private String topicName;
    /**
     * New objects start with 1. The Parcel constructor replaces this with the parcelled value,
     * which may be null.
     */
    private Integer topicState = 1;
    private Integer typeId;
    private String typeName;
    /**
     * Holds a whole message list inside the topic; it is parcelled as a nested Parcelable and can
     * be null.
     */
    private MsgMessageListData listData;
    private String shareUrl;
    /**
     * Leaves topicState at 1 and every other field at its Java default.
     */
    public MsgTopicData() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getThreadsCount() {
        return threadsCount;
    }

    public void setThreadsCount(int threadsCount) {
        this.threadsCount = threadsCount;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Integer getTopicState() {
        return topicState;
    }

    public void setTopicState(Integer topicState) {
        this.topicState = topicState;
    }

    public Integer getDomainId() {
        return domainId;
    }

    public void setDomainId(Integer domainId) {
        this.domainId = domainId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public MsgMessageListData getListData() {
        return listData;
    }

    public void setListData(MsgMessageListData listData) {
        this.listData = listData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * domainId, topicState and typeId are written with writeValue and may be null. shareUrl is
     * written before listData, not in declaration order, and the
     * Parcel constructor matches this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        // writeValue stores a type tag before the value, which lets readValue return an Integer or
        // null for the cast in the constructor.
        dest.writeValue(this.domainId);
        dest.writeString(this.domainName);
        dest.writeString(this.picPath);
        dest.writeInt(this.threadsCount);
        dest.writeInt(this.topicId);
        dest.writeString(this.topicName);
        dest.writeValue(this.topicState);
        dest.writeValue(this.typeId);
        dest.writeString(this.typeName);
        dest.writeString(this.shareUrl);
        // writeParcelable records the class name, and the constructor's readParcelable uses it
        // together with MsgMessageListData's class loader; a null listData is written as a null
        // marker.
        dest.writeParcelable(this.listData, flags);
    }

    /**
     * The boxed fields keep a null through the round trip.
     */
    protected MsgTopicData(Parcel in) {
        this.description = in.readString();
        // The cast holds because only an Integer or null was written into this slot by writeValue.
        this.domainId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.domainName = in.readString();
        this.picPath = in.readString();
        this.threadsCount = in.readInt();
        this.topicId = in.readInt();
        this.topicName = in.readString();
        this.topicState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeName = in.readString();
        this.shareUrl = in.readString();
        this.listData = in.readParcelable(MsgMessageListData.class.getClassLoader());
    }

    public static final Creator<MsgTopicData> CREATOR = new Creator<MsgTopicData>() {
        @Override
        public MsgTopicData createFromParcel(Parcel source) {
            return new MsgTopicData(source);
        }

        @Override
        public MsgTopicData[] newArray(int size) {
            return new MsgTopicData[size];
        }
    };

    /**
     * shareUrl is included in the Parcel but has no place in the field list near the top of the
     * class.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
