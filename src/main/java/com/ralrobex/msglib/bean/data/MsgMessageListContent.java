/*
 * Holds one entry of a message list as a bean that can be stored with Java serialization or passed
 * as an Android Parcel. Most fields have a getter and a setter. organization, objId and limit have
 * only getters, so in this class only the Parcel constructor or Java deserialization gives them a
 * value. writeToParcel and the protected Parcel constructor handle the same fields in the same
 * sequence, and CREATOR links that constructor to the Parcelable machinery. isAnswer derives a
 * yes/no state from the stateInfo text.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class MsgMessageListContent implements Serializable, Parcelable{
    /**
     * Fixed so that Java deserialization accepts streams written by this class after edits; a
     * different value makes reading older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6916528155559955528L;

    /**
     * Kept as a long and parcelled with writeLong/readLong, the same as showTime; no conversion to
     * a date happens in this class.
     */
    private long dateline;
    private int domainId;
    private String domainName;
    private int objId;
    private int fid;
    private String forumName;
    private String organization;
    private int fromFid;
    private String fromForumName;
    private String nickName;
    private int processState;
    private String stateInfo;
    private String subject;
    private String content;
    private String summary;
    private int tid;
    private int toFid;
    private String toForumNum;
    private int traceState;
    private int tpid;
    private int typeId;
    private String typeName;
    private String videoImgUrl;
    private String videoUrl;
    private int attachment;
    private String videoDuration;   //视频时长
    private String topicMainTitle;
    /**
     * Parcelled with writeTypedList and read with createTypedArrayList, so a null list comes back
     * as null and a non-null list comes back as a new ArrayList. Its elements must be parcelable
     * through MsgAttachment.CREATOR.
     */
    private List<MsgAttachment> attachmentList;
    /**
     * New objects start at 0. The Parcel constructor runs this initializer and then overwrites the
     * field with the parcelled int.
     */
    private int flagEmpty = 0;//是否为空框  如果为空框 默认为1
    private String  compDesc;//数据来源于运管平台
    private MsgTopicData topicData;
    private long showTime;
    /**
     * Has no setter. It is parcelled with writeParcelable, so a non-null value must be a
     * Parcelable CheckMessageLimit, and null survives the round trip.
     */
    private CheckMessageLimit limit;

    private int aid;
    private String mainTypeName;    //工单大类名

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTraceState() {
        return traceState;
    }

    public void setTraceState(int traceState) {
        this.traceState = traceState;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getToFid() {
        return toFid;
    }

    public void setToFid(int toFid) {
        this.toFid = toFid;
    }

    public String getToForumNum() {
        return toForumNum;
    }

    public void setToForumNum(String toForumNum) {
        this.toForumNum = toForumNum;
    }

    public int getTpid() {
        return tpid;
    }

    public void setTpid(int tpid) {
        this.tpid = tpid;
    }

    public int getFromFid() {
        return fromFid;
    }

    public void setFromFid(int fromFid) {
        this.fromFid = fromFid;
    }

    public String getFromForumName() {
        return fromForumName;
    }

    public void setFromForumName(String fromForumName) {
        this.fromForumName = fromForumName;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getAttachment() {
        return attachment;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getTopicMainTitle() {
        return topicMainTitle;
    }

    public void setTopicMainTitle(String topicMainTitle) {
        this.topicMainTitle = topicMainTitle;
    }

    /**
     * Leaves every field at its Java default, apart from flagEmpty at 0, so callers fill the
     * object through setters.
     */
    public MsgMessageListContent() {
    }

    public int getFlagEmpty() {
        return flagEmpty;
    }

    public void setFlagEmpty(int flagEmpty) {
        this.flagEmpty = flagEmpty;
    }

    /**
     * Read-only in this class; the value comes from the Parcel constructor or from
     * deserialization.
     */
    public CheckMessageLimit getLimit() {
        return limit;
    }

    public List<MsgAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<MsgAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Returns true only when stateInfo matches this literal exactly. Because equals is called on
     * the literal, a null stateInfo returns false instead of throwing. The text must match
     * character for character, so "已办理" returns true and "已办理 " with a trailing space returns
     * false. processState is not consulted.
     */
    public boolean isAnswer(){
        return "已办理".equals(stateInfo);
    }

    public String getCompDesc() {
        return compDesc;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public MsgTopicData getTopicData() {
        return topicData;
    }

    public void setTopicData(MsgTopicData topicData) {
        this.topicData = topicData;
    }

    /**
     * Read-only in this class, like objId below; both are set only through the Parcel constructor
     * or deserialization.
     */
    public String getOrganization() {
        return organization;
    }

    public int getObjId() {
        return objId;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getMainTypeName() {
        return mainTypeName;
    }

    public void setMainTypeName(String mainTypeName) {
        this.mainTypeName = mainTypeName;
    }

    /**
     * Builds a text dump for logging. showTime, aid and mainTypeName do not appear in it, and each
     * nested list or object prints through its own toString.
     */
    @Override
    public String toString() {
        return "MsgMessageListContent{" +
                "dateline=" + dateline +
                ", domainId=" + domainId +
                ", domainName='" + domainName + '\'' +
                ", objId=" + objId +
                ", fid=" + fid +
                ", forumName='" + forumName + '\'' +
                ", organization='" + organization + '\'' +
                ", fromFid=" + fromFid +
                ", fromForumName='" + fromForumName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", processState=" + processState +
                ", stateInfo='" + stateInfo + '\'' +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", summary='" + summary + '\'' +
                ", tid=" + tid +
                ", toFid=" + toFid +
                ", toForumNum='" + toForumNum + '\'' +
                ", traceState=" + traceState +
                ", tpid=" + tpid +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", videoImgUrl='" + videoImgUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", topicMainTitle='" + topicMainTitle + '\'' +
                ", attachmentList=" + attachmentList +
                ", flagEmpty=" + flagEmpty +
                ", compDesc='" + compDesc + '\'' +
                ", topicData=" + topicData +
                ", attachment=" + attachment +
                ", limit=" + limit +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dateline);
        dest.writeInt(this.domainId);
        dest.writeString(this.domainName);
        dest.writeInt(this.objId);
        dest.writeInt(this.fid);
        dest.writeString(this.forumName);
        dest.writeString(this.organization);
        dest.writeInt(this.fromFid);
        dest.writeString(this.fromForumName);
        dest.writeString(this.nickName);
        dest.writeInt(this.processState);
        dest.writeString(this.stateInfo);
        dest.writeString(this.subject);
        dest.writeString(this.content);
        dest.writeString(this.summary);
        dest.writeInt(this.tid);
        dest.writeInt(this.toFid);
        dest.writeString(this.toForumNum);
        dest.writeInt(this.traceState);
        dest.writeInt(this.tpid);
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
        dest.writeString(this.videoImgUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoDuration);
        dest.writeString(this.topicMainTitle);
        dest.writeTypedList(this.attachmentList);
        dest.writeInt(this.flagEmpty);
        dest.writeString(this.compDesc);
        // writeParcelable stores the class name before the object's content, so readParcelable can
        // rebuild it; a null value is written as a null marker.
        dest.writeParcelable(this.topicData, flags);
        dest.writeLong(this.showTime);
        dest.writeInt(this.attachment);
        dest.writeParcelable(this.limit, flags);
        dest.writeInt(this.aid);
        dest.writeString(this.mainTypeName);
    }

    /**
     * Reached through CREATOR. Each read mirrors one write in writeToParcel, taken in the same
     * order and with the same type: long for dateline and showTime, int for ids and states, String
     * for text.
     */
    protected MsgMessageListContent(Parcel in) {
        this.dateline = in.readLong();
        this.domainId = in.readInt();
        this.domainName = in.readString();
        this.objId = in.readInt();
        this.fid = in.readInt();
        this.forumName = in.readString();
        this.organization = in.readString();
        this.fromFid = in.readInt();
        this.fromForumName = in.readString();
        this.nickName = in.readString();
        this.processState = in.readInt();
        this.stateInfo = in.readString();
        this.subject = in.readString();
        this.content = in.readString();
        this.summary = in.readString();
        this.tid = in.readInt();
        this.toFid = in.readInt();
        this.toForumNum = in.readString();
        this.traceState = in.readInt();
        this.tpid = in.readInt();
        this.typeId = in.readInt();
        this.typeName = in.readString();
        this.videoImgUrl = in.readString();
        this.videoUrl = in.readString();
        this.videoDuration = in.readString();
        this.topicMainTitle = in.readString();
        // Uses MsgAttachment.CREATOR to rebuild each element; a count written as -1 for a null
        // list yields null.
        this.attachmentList = in.createTypedArrayList(MsgAttachment.CREATOR);
        this.flagEmpty = in.readInt();
        this.compDesc = in.readString();
        // The class loader lets readParcelable load and instantiate the class whose name
        // writeParcelable stored; the same applies to limit further down.
        this.topicData = in.readParcelable(MsgTopicData.class.getClassLoader());
        this.showTime = in.readLong();
        this.attachment = in.readInt();
        this.limit = in.readParcelable(CheckMessageLimit.class.getClassLoader());
        this.aid = in.readInt();
        this.mainTypeName = in.readString();
    }

    /**
     * Parcelable requires a public static final field with this exact name. createFromParcel
     * delegates to the protected constructor, and newArray returns an array of nulls for the
     * caller to fill.
     */
    public static final Creator<MsgMessageListContent> CREATOR = new Creator<MsgMessageListContent>() {
        @Override
        public MsgMessageListContent createFromParcel(Parcel source) {
            return new MsgMessageListContent(source);
        }

        @Override
        public MsgMessageListContent[] newArray(int size) {
            return new MsgMessageListContent[size];
        }
    };
}
