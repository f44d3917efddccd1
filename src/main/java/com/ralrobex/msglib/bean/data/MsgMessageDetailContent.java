/*
 * Carries the full detail of one message record and lets Android move it between components as a
 * Parcelable. writeToParcel flattens the fields in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that sequence. The sequence, not the field
 * names, ties the two sides together, so adding, removing or retyping a field means editing both
 * methods at the same position. Everything else is get/set pairs and a toString that prints each
 * field.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MsgMessageDetailContent implements Parcelable {
    /**
     * Plain int fields default to 0 and doubles to 0.0, so once the object is built a value that
     * was never set cannot be told apart from a real zero.
     */
    private int answerTime;
    private String content;
    private int dataType;
    private int dateline;
    private int domainId;
    private String domainName;
    private int fid;
    private String forumName;
    private String fromForum;
    /**
     * Nested Parcelable, so it may be null; writeParcelable records its class name first, and the
     * read side needs a class loader able to resolve that name.
     */
    private MsgUserHiddenInfo hiddenInfo;
    private String nickName;
    private int objId;
    private String organization;
    private int processState;
    private String refuseReason;
    private String returnReason;
    private String stateInfo;
    private String subject;
    private String toForum;
    private String tpState;
    private int traceState;
    private int typeId;
    private String typeName;
    /**
     * Primitive, so it defaults to false and can never be null; the parcel stores it as a single
     * byte.
     */
    private boolean canFeedback;
    /**
     * May be null; in the parcel it becomes a count followed by the elements, and the read side
     * rebuilds a new ArrayList through MsgAttachment.CREATOR.
     */
    private ArrayList<MsgAttachment> attachmentList;
    private String forbiddenReason;
    private String deleteInfo;
    private String position;
    private String threadPlace;
    private String threadPlacePublic;

    /**
     * Kept as a String while domainId is an int, so each is read and written with a different
     * Parcel method; changing either type means changing both the constructor and writeToParcel.
     */
    private String subDomainId;
    private String complainContent;
    private String subDomainName;

    private int groupId;
    private int threadId;
    // 评分
    private int gradeLevel;
    private int gradeManner;
    private int gradeSpeed;


    /**
     * Coordinates travel as doubles through writeDouble/readDouble; an instance with no position
     * set holds 0.0 for both.
     */
    private double longitude;
    private double latitude;



    private int fav;    //是否收藏
    private int support;
    private int selfThreads;

    private int shisiwu;

    private String reviewContent;   //审核原因
    /**
     * reviewDateline and checkTime are longs while dateline and answerTime are ints; the parcel
     * uses writeLong/readLong for the first pair, and mixing widths between the two sides would
     * misalign every later field.
     */
    private long reviewDateline;
    private long checkTime;    //审核时间

    private String forbidContent;   //屏蔽原因
    private int trashRecheckState;

    /**
     * Not part of the parcel: the Parcel constructor never assigns it, so an instance rebuilt
     * through CREATOR holds null here even though toString prints it.
     */
    private ThreadCount threadsCount;
    /**
     * Declared here but parceled between shisiwu and reviewContent; a field's parcel position
     * follows the read/write sequence, not declaration order.
     */
    private int userType;
    private String fbHiddenInfo;

    private String compDesc;

    private int isAutoSatisfaction;
    private String fifteenDaysMark;


    /**
     * Protected so that callers build instances from a Parcel through CREATOR. Each read consumes
     * the next value the writer produced, so one read out of step shifts every following field:
     * for example, reading dateline before dataType would put the dateline value into dataType and
     * the dataType value into dateline, with no error raised.
     */
    protected MsgMessageDetailContent(Parcel in) {
        answerTime = in.readInt();
        content = in.readString();
        dataType = in.readInt();
        dateline = in.readInt();
        domainId = in.readInt();
        domainName = in.readString();
        fid = in.readInt();
        forumName = in.readString();
        fromForum = in.readString();
        // The loader of MsgUserHiddenInfo is passed so the class name stored by writeParcelable
        // can be resolved; a null written there reads back as null.
        hiddenInfo = in.readParcelable(MsgUserHiddenInfo.class.getClassLoader());
        nickName = in.readString();
        objId = in.readInt();
        organization = in.readString();
        processState = in.readInt();
        refuseReason = in.readString();
        returnReason = in.readString();
        stateInfo = in.readString();
        subject = in.readString();
        toForum = in.readString();
        tpState = in.readString();
        traceState = in.readInt();
        typeId = in.readInt();
        typeName = in.readString();
        // Inverse of the byte written in writeToParcel: true is written as 1, and 1 != 0 reads
        // back as true, while 0 reads back as false.
        canFeedback = in.readByte() != 0;
        // Reads the count written by writeTypedList; a count of -1, produced by a null list,
        // yields null, otherwise a new list of that size filled with elements built by
        // MsgAttachment.CREATOR.
        attachmentList = in.createTypedArrayList(MsgAttachment.CREATOR);
        forbiddenReason = in.readString();
        deleteInfo = in.readString();
        position = in.readString();
        threadPlace = in.readString();
        threadPlacePublic = in.readString();
        subDomainId = in.readString();
        complainContent = in.readString();
        subDomainName = in.readString();
        groupId = in.readInt();
        threadId = in.readInt();
        gradeLevel = in.readInt();
        gradeManner = in.readInt();
        gradeSpeed = in.readInt();
        longitude = in.readDouble();
        latitude = in.readDouble();
        fav = in.readInt();
        support = in.readInt();
        selfThreads = in.readInt();
        shisiwu = in.readInt();
        // userType sits here, after shisiwu, to mirror the position it has in writeToParcel.
        userType = in.readInt();
        reviewContent = in.readString();
        reviewDateline = in.readLong();
        checkTime = in.readLong();
        forbidContent = in.readString();
        trashRecheckState = in.readInt();
        fbHiddenInfo = in.readString();
        isAutoSatisfaction = in.readInt();
        fifteenDaysMark = in.readString();
        // compDesc is read last, after fifteenDaysMark, because writeToParcel writes it last;
        // appending new fields at the end on both sides keeps all existing positions unchanged.
        compDesc = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel, for example through readParcelable or createTypedArrayList.
     */
    public static final Creator<MsgMessageDetailContent> CREATOR = new Creator<MsgMessageDetailContent>() {
        @Override
        public MsgMessageDetailContent createFromParcel(Parcel in) {
            return new MsgMessageDetailContent(in);
        }

        @Override
        public MsgMessageDetailContent[] newArray(int size) {
            return new MsgMessageDetailContent[size];
        }
    };

    /**
     * 0 means the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answerTime);
        dest.writeString(content);
        dest.writeInt(dataType);
        dest.writeInt(dateline);
        dest.writeInt(domainId);
        dest.writeString(domainName);
        dest.writeInt(fid);
        dest.writeString(forumName);
        dest.writeString(fromForum);
        // Writes the class name of hiddenInfo before its data, or a null marker when it is null.
        dest.writeParcelable(hiddenInfo, flags);
        dest.writeString(nickName);
        dest.writeInt(objId);
        dest.writeString(organization);
        dest.writeInt(processState);
        dest.writeString(refuseReason);
        dest.writeString(returnReason);
        dest.writeString(stateInfo);
        dest.writeString(subject);
        dest.writeString(toForum);
        dest.writeString(tpState);
        dest.writeInt(traceState);
        dest.writeInt(typeId);
        dest.writeString(typeName);
        // Encodes the boolean as 1 or 0, because the read side turns any nonzero byte back into
        // true.
        dest.writeByte((byte) (canFeedback ? 1 : 0));
        // Writes the size, or -1 for a null list, then each element without its class name, which
        // is why the read side must supply MsgAttachment.CREATOR itself.
        dest.writeTypedList(attachmentList);
        dest.writeString(forbiddenReason);
        dest.writeString(deleteInfo);
        dest.writeString(position);
        dest.writeString(threadPlace);
        dest.writeString(threadPlacePublic);
        dest.writeString(subDomainId);
        dest.writeString(complainContent);
        dest.writeString(subDomainName);
        dest.writeInt(groupId);
        dest.writeInt(threadId);
        dest.writeInt(gradeLevel);
        dest.writeInt(gradeManner);
        dest.writeInt(gradeSpeed);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(fav);
        dest.writeInt(support);
        dest.writeInt(selfThreads);
        dest.writeInt(shisiwu);
        dest.writeInt(userType);
        dest.writeString(reviewContent);
        dest.writeLong(reviewDateline);
        dest.writeLong(checkTime);
        dest.writeString(forbidContent);
        dest.writeInt(trashRecheckState);
        dest.writeString(fbHiddenInfo);
        dest.writeInt(isAutoSatisfaction);
        dest.writeString(fifteenDaysMark);
        // Last value in the parcel; add any new field after this line and after the matching read
        // at the end of the constructor.
        dest.writeString(compDesc);
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDateline() {
        return dateline;
    }

    public void setDateline(int dateline) {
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

    public String getFromForum() {
        return fromForum;
    }

    public void setFromForum(String fromForum) {
        this.fromForum = fromForum;
    }

    public MsgUserHiddenInfo getHiddenInfo() {
        return hiddenInfo;
    }

    public void setHiddenInfo(MsgUserHiddenInfo hiddenInfo) {
        this.hiddenInfo = hiddenInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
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

    public String getToForum() {
        return toForum;
    }

    public void setToForum(String toForum) {
        this.toForum = toForum;
    }

    public String getTpState() {
        return tpState;
    }

    public void setTpState(String tpState) {
        this.tpState = tpState;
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

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getCanFeedback() {
        return canFeedback;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; a call with a primitive
     * boolean picks the boolean overload below instead.
     */
    public void setCanFeedback(Boolean canFeedback) {
        this.canFeedback = canFeedback;
    }

    public ArrayList<MsgAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<MsgAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Reads the same field as getCanFeedback, returning the primitive value.
     */
    public boolean isCanFeedback() {
        return canFeedback;
    }

    /**
     * Primitive overload; a call such as setCanFeedback(true) with a literal resolves here.
     */
    public void setCanFeedback(boolean canFeedback) {
        this.canFeedback = canFeedback;
    }

    public String getForbiddenReason() {
        return forbiddenReason;
    }

    public void setForbiddenReason(String forbiddenReason) {
        this.forbiddenReason = forbiddenReason;
    }

    public String getDeleteInfo() {
        return deleteInfo;
    }

    public void setDeleteInfo(String deleteInfo) {
        this.deleteInfo = deleteInfo;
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

    public String getSubDomainId() {
        return subDomainId;
    }

    public void setSubDomainId(String subDomainId) {
        this.subDomainId = subDomainId;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public String getSubDomainName() {
        return subDomainName;
    }

    public void setSubDomainName(String subDomainName) {
        this.subDomainName = subDomainName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getGradeManner() {
        return gradeManner;
    }

    public void setGradeManner(int gradeManner) {
        this.gradeManner = gradeManner;
    }

    public int getGradeSpeed() {
        return gradeSpeed;
    }

    public void setGradeSpeed(int gradeSpeed) {
        this.gradeSpeed = gradeSpeed;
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

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    /**
     * support is carried through the parcel and toString alongside fav and selfThreads.
     */
    public int getSupport() {
        return support;
    }


    public int getSelfThreads() {
        return selfThreads;
    }

    public void setSelfThreads(int selfThreads) {
        this.selfThreads = selfThreads;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public long getReviewDateline() {
        return reviewDateline;
    }

    public void setReviewDateline(long reviewDateline) {
        this.reviewDateline = reviewDateline;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public String getForbidContent() {
        return forbidContent;
    }

    public void setForbidContent(String forbidContent) {
        this.forbidContent = forbidContent;
    }

    public int getTrashRecheckState() {
        return trashRecheckState;
    }

    public void setTrashRecheckState(int trashRecheckState) {
        this.trashRecheckState = trashRecheckState;
    }

    public int getShisiwu() {
        return shisiwu;
    }

    public void setShisiwu(int shisiwu) {
        this.shisiwu = shisiwu;
    }

    /**
     * Returns null after a parcel round trip unless set again, since the parcel does not carry
     * this field.
     */
    public ThreadCount getThreadsCount() {
        return threadsCount;
    }

    public void setThreadsCount(ThreadCount threadsCount) {
        this.threadsCount = threadsCount;
    }

    public String getCompDesc() {
        return compDesc;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public int getIsAutoSatisfaction() {
        return isAutoSatisfaction;
    }

    public void setIsAutoSatisfaction(int isAutoSatisfaction) {
        this.isAutoSatisfaction = isAutoSatisfaction;
    }

    public String getFifteenDaysMark() {
        return fifteenDaysMark;
    }

    public void setFifteenDaysMark(String fifteenDaysMark) {
        this.fifteenDaysMark = fifteenDaysMark;
    }

    public String getFbHiddenInfo() {
        return fbHiddenInfo;
    }

    public void setFbHiddenInfo(String fbHiddenInfo) {
        this.fbHiddenInfo = fbHiddenInfo;
    }

    /**
     * Builds the text by concatenation: string fields are wrapped in single quotes, null values
     * print as null, and hiddenInfo, attachmentList and threadsCount use their own toString; the
     * output includes message content and nickName.
     */
    @Override
    public String toString() {
        return "MsgMessageDetailContent{" +
                "answerTime=" + answerTime +
                ", content='" + content + '\'' +
                ", dataType=" + dataType +
                ", dateline=" + dateline +
                ", domainId=" + domainId +
                ", domainName='" + domainName + '\'' +
                ", fid=" + fid +
                ", forumName='" + forumName + '\'' +
                ", fromForum='" + fromForum + '\'' +
                ", hiddenInfo=" + hiddenInfo +
                ", nickName='" + nickName + '\'' +
                ", objId=" + objId +
                ", organization='" + organization + '\'' +
                ", processState=" + processState +
                ", refuseReason='" + refuseReason + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", stateInfo='" + stateInfo + '\'' +
                ", subject='" + subject + '\'' +
                ", toForum='" + toForum + '\'' +
                ", tpState='" + tpState + '\'' +
                ", traceState=" + traceState +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", canFeedback=" + canFeedback +
                ", attachmentList=" + attachmentList +
                ", forbiddenReason='" + forbiddenReason + '\'' +
                ", deleteInfo='" + deleteInfo + '\'' +
                ", position='" + position + '\'' +
                ", threadPlace='" + threadPlace + '\'' +
                ", threadPlacePublic='" + threadPlacePublic + '\'' +
                ", subDomainId='" + subDomainId + '\'' +
                ", complainContent='" + complainContent + '\'' +
                ", subDomainName='" + subDomainName + '\'' +
                ", groupId=" + groupId +
                ", threadId=" + threadId +
                ", gradeLevel=" + gradeLevel +
                ", gradeManner=" + gradeManner +
                ", gradeSpeed=" + gradeSpeed +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", fav=" + fav +
                ", support=" + support +
                ", selfThreads=" + selfThreads +
                ", shisiwu=" + shisiwu +
                ", userType=" + userType +
                ", reviewContent='" + reviewContent + '\'' +
                ", reviewDateline=" + reviewDateline +
                ", checkTime=" + checkTime +
                ", forbidContent='" + forbidContent + '\'' +
                ", trashRecheckState=" + trashRecheckState +
                ", fbHiddenInfo='" + fbHiddenInfo + '\'' +
                ", isAutoSatisfaction=" + isAutoSatisfaction +
                ", fifteenDaysMark='" + fifteenDaysMark + '\'' +
                ", threadsCount=" + threadsCount +
                ", compDesc='" + compDesc + '\'' +
                '}';
    }
}
