/*
 * Holds one message draft: its text, the ids and names of the chosen domain, sub-domain, type,
 * topic and province, the picked media and location, and submission details such as the
 * verification code. It can move between Android components as a Parcelable and is also declared
 * Serializable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, because a parcel carries no field names. Each nullable Integer is framed by a presence
 * byte, and changePhoneStatus uses a three-state byte. SubmitMessage takes a Message and clears
 * many of these selection and name fields before it is sent.
 */
package com.ralrobex.wantmsg.bean.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.bean.data.MsgUserHiddenInfo;
import com.ralrobex.msglib.bean.pojo.Position;

import java.io.Serializable;
import java.util.ArrayList;

public class Message implements Parcelable, Serializable {

    /**
     * Boxed so that "not set" stays distinct from 0; the parcel keeps that difference through a
     * presence byte.
     */
    private Integer fid;

    private String subject;
    private String content;
    private Integer domainId;
    private Integer typeId;
    /**
     * Every new Message starts at 1, but a setter or an incoming parcel can replace this with any
     * value, including null.
     */
    private Integer hideNickName = 1;      // 强制设置匿名为 1
    private MsgUserHiddenInfo hiddenInfo;
    private Integer topicId;
    private String topicName;
    private String position;
    private String threadPlace;
    private String threadPlacePublic;

    private Integer subDomainId;

    private String complainContent;
    private String verCode;

    /**
     * Primitive doubles, so an unset location reads as 0.0 rather than null.
     */
    private double longitude;//经度
    private double latitude;//纬度

    private String leaderName;
    private String subDomainName;
    private String domainName;
    private String sortName;
    private MsgSortContent selectSort;
    private MsgFieldContent selectTopField;
    private MsgFieldContent selectSubField;
    private ArrayList<LocalMedia> selectMedias;
    /**
     * Starts as false, but SubmitMessage sets it to null, so readers must handle all three states.
     */
    private Boolean changePhoneStatus = false;
    private Position locationPosition;
    private Integer topProvinceId;
    private String topProvinceName;
    private String fromPageType; // 不同来源需求，比如推荐和话题
    private String roomId; // 所属公示 id
    /**
     * Primitive int, so an unset channel is 0 and it is written without a presence byte.
     */
    private int channel;

    public Message() {}

    /**
     * Reads fields in the same order writeToParcel writes them. Adding, removing or reordering a
     * field on one side only shifts every later read. For each nullable Integer, a byte of 0 means
     * null and any other byte means an int follows.
     */
    protected Message(Parcel in) {
        if (in.readByte() == 0) {
            fid = null;
        } else {
            fid = in.readInt();
        }
        subject = in.readString();
        content = in.readString();
        if (in.readByte() == 0) {
            domainId = null;
        } else {
            domainId = in.readInt();
        }
        if (in.readByte() == 0) {
            typeId = null;
        } else {
            typeId = in.readInt();
        }
        if (in.readByte() == 0) {
            hideNickName = null;
        } else {
            hideNickName = in.readInt();
        }
        // The class loader is used to find the stored Parcelable's class when it is recreated.
        hiddenInfo = in.readParcelable(MsgUserHiddenInfo.class.getClassLoader());
        if (in.readByte() == 0) {
            topicId = null;
        } else {
            topicId = in.readInt();
        }
        position = in.readString();
        threadPlace = in.readString();
        threadPlacePublic = in.readString();
        if (in.readByte() == 0) {
            subDomainId = null;
        } else {
            subDomainId = in.readInt();
        }
        complainContent = in.readString();
        verCode = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        leaderName = in.readString();
        subDomainName = in.readString();
        domainName = in.readString();
        sortName = in.readString();
        selectSort = in.readParcelable(MsgSortContent.class.getClassLoader());
        selectTopField = in.readParcelable(MsgFieldContent.class.getClassLoader());
        selectSubField = in.readParcelable(MsgFieldContent.class.getClassLoader());
        // A list written as null comes back as null; otherwise a new ArrayList is built with
        // LocalMedia.CREATOR.
        selectMedias = in.createTypedArrayList(LocalMedia.CREATOR);
        byte tmpChangePhoneStatus = in.readByte();
        // Byte 0 restores null, 1 restores true, and any other value gives false; writeToParcel
        // writes 2 for false.
        changePhoneStatus = tmpChangePhoneStatus == 0 ? null : tmpChangePhoneStatus == 1;
        locationPosition = in.readParcelable(Position.class.getClassLoader());
        if (in.readByte() == 0) {
            topProvinceId = null;
        } else {
            topProvinceId = in.readInt();
        }
        topProvinceName = in.readString();
        // topicName is read here, after topProvinceName, although it is declared near topicId. Its
        // place is fixed by the write order, not by declaration order.
        topicName = in.readString();
        fromPageType = in.readString();
        roomId = in.readString();
        channel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (fid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(fid);
        }
        dest.writeString(subject);
        dest.writeString(content);
        if (domainId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(domainId);
        }
        if (typeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(typeId);
        }
        if (hideNickName == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(hideNickName);
        }
        // The flags given by the caller are passed on unchanged to each nested Parcelable.
        dest.writeParcelable(hiddenInfo, flags);
        if (topicId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(topicId);
        }
        dest.writeString(position);
        dest.writeString(threadPlace);
        dest.writeString(threadPlacePublic);
        if (subDomainId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subDomainId);
        }
        dest.writeString(complainContent);
        dest.writeString(verCode);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(leaderName);
        dest.writeString(subDomainName);
        dest.writeString(domainName);
        dest.writeString(sortName);
        dest.writeParcelable(selectSort, flags);
        dest.writeParcelable(selectTopField, flags);
        dest.writeParcelable(selectSubField, flags);
        dest.writeTypedList(selectMedias);
        // Packs the Boolean into one byte: null becomes 0, true becomes 1 and false becomes 2.
        dest.writeByte((byte) (changePhoneStatus == null ? 0 : changePhoneStatus ? 1 : 2));
        dest.writeParcelable(locationPosition, flags);
        if (topProvinceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(topProvinceId);
        }
        dest.writeString(topProvinceName);
        dest.writeString(topicName);
        dest.writeString(fromPageType);
        dest.writeString(roomId);
        // Written last, so the final readInt in the constructor must stay last too.
        dest.writeInt(channel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild a Message from a parcel;
     * newArray supplies typed arrays of the right size.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Can be null after setHideNickName(null) or after reading a parcel that carried null.
     */
    public Integer getHideNickName() {
        return hideNickName;
    }

    public void setHideNickName(Integer hideNickName) {
        this.hideNickName = hideNickName;
    }

    public MsgUserHiddenInfo getHiddenInfo() {
        return hiddenInfo;
    }

    public void setHiddenInfo(MsgUserHiddenInfo hiddenInfo) {
        this.hiddenInfo = hiddenInfo;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getThreadPlace() {
        return threadPlace;
    }

    public void setThreadPlace(String threadPlace) {
        this.threadPlace = threadPlace;
    }

    public String getThreadPlacePublic() {
        return threadPlacePublic;
    }

    public void setThreadPlacePublic(String threadPlacePublic) {
        this.threadPlacePublic = threadPlacePublic;
    }

    public Integer getSubDomainId() {
        return subDomainId;
    }

    public void setSubDomainId(Integer subDomainId) {
        this.subDomainId = subDomainId;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getSubDomainName() {
        return subDomainName;
    }

    public void setSubDomainName(String subDomainName) {
        this.subDomainName = subDomainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public MsgSortContent getSelectSort() {
        return selectSort;
    }

    public void setSelectSort(MsgSortContent selectSort) {
        this.selectSort = selectSort;
    }

    public MsgFieldContent getSelectTopField() {
        return selectTopField;
    }

    public void setSelectTopField(MsgFieldContent selectTopField) {
        this.selectTopField = selectTopField;
    }

    public MsgFieldContent getSelectSubField() {
        return selectSubField;
    }

    public void setSelectSubField(MsgFieldContent selectSubField) {
        this.selectSubField = selectSubField;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this Message.
     */
    public ArrayList<LocalMedia> getSelectMedias() {
        return selectMedias;
    }

    public void setSelectMedias(ArrayList<LocalMedia> selectMedias) {
        this.selectMedias = selectMedias;
    }

    /**
     * May return null; unboxing the result straight into a boolean would throw
     * NullPointerException.
     */
    public Boolean getChangePhoneStatus() {
        return changePhoneStatus;
    }

    public void setChangePhoneStatus(Boolean changePhoneStatus) {
        this.changePhoneStatus = changePhoneStatus;
    }

    public Position getLocationPosition() {
        return locationPosition;
    }

    public void setLocationPosition(Position locationPosition) {
        this.locationPosition = locationPosition;
    }

    /**
     * Null when no province id was set, or after SubmitMessage has cleared it.
     */
    public Integer getTopProvinceId() {
        return topProvinceId;
    }

    public void setTopProvinceId(Integer topProvinceId) {
        this.topProvinceId = topProvinceId;
    }

    public String getTopProvinceName() {
        return topProvinceName;
    }

    public void setTopProvinceName(String topProvinceName) {
        this.topProvinceName = topProvinceName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getFromPageType() {
        return fromPageType;
    }

    public void setFromPageType(String fromPageType) {
        this.fromPageType = fromPageType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Builds a one-line dump of every field. String fields are wrapped in single quotes, so a null
     * prints as 'null' and an empty string as ''. Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "Message{" +
                "fid=" + fid +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", domainId=" + domainId +
                ", typeId=" + typeId +
                ", hideNickName=" + hideNickName +
                ", hiddenInfo=" + hiddenInfo +
                ", topicId=" + topicId +
                ", topicName='" + topicName + '\'' +
                ", position='" + position + '\'' +
                ", threadPlace='" + threadPlace + '\'' +
                ", threadPlacePublic='" + threadPlacePublic + '\'' +
                ", subDomainId=" + subDomainId +
                ", complainContent='" + complainContent + '\'' +
                ", verCode='" + verCode + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", leaderName='" + leaderName + '\'' +
                ", subDomainName='" + subDomainName + '\'' +
                ", domainName='" + domainName + '\'' +
                ", sortName='" + sortName + '\'' +
                ", selectSort=" + selectSort +
                ", selectTopField=" + selectTopField +
                ", selectSubField=" + selectSubField +
                ", selectMedias=" + selectMedias +
                ", changePhoneStatus=" + changePhoneStatus +
                ", locationPosition=" + locationPosition +
                ", topProvinceId=" + topProvinceId +
                ", topProvinceName='" + topProvinceName + '\'' +
                ", fromPageType='" + fromPageType + '\'' +
                ", roomId='" + roomId + '\'' +
                ", channel=" + channel +
                '}';
    }
}
