/*
 * Parcelable holder for a push message: routing fields (syscode, id, pjCode), display text (title,
 * desc) and three ids for the message service. The Parcel constructor and writeToParcel must walk
 * the fields in the same order, because a Parcel carries no field names. Strings start non-null,
 * the two gt ids start null and gtActionId starts at -1.
 */
package com.ixvatro.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushData implements Parcelable {

    /**
     * syscode 频道标识符  100应用管理系统 101互动系统  102评论处理系统  103信访处理系统  104内容管理系统 不传统一推送公告
     * <p>
     * id 跳转文章或问政的id
     * <p>
     * title 标题
     * desc 描述
     */

    private String syscode = "";
    private String id = "";
    private String title = "";
    private String desc = "";
    private String pjCode = "";

    /**
     * 个推透传id
     */
    private String gtTaskId;

    /**
     * 个推消息id
     */
    private String gtMessageId;

    /**
     * 个推推送表id
     */
    private int gtActionId = -1;

    /**
     * Leaves the field defaults as they are, so a bean built here and filled by setters keeps -1
     * for any unset action id.
     */
    public PushData() {

    }

    /**
     * Reads five strings, then the int action id, then message id and task id, the same sequence
     * writeToParcel writes; reordering only one side would shift every later value into the wrong
     * field.
     */
    protected PushData(Parcel in) {
        syscode = in.readString();
        id = in.readString();
        title = in.readString();
        desc = in.readString();
        pjCode = in.readString();
        // The only int in the sequence; reading it as a string here would misalign the two ids
        // after it.
        gtActionId = in.readInt();
        gtMessageId = in.readString();
        gtTaskId = in.readString();
    }

    public String getPjCode() {
        return pjCode;
    }

    public void setPjCode(String pjCode) {
        this.pjCode = pjCode;
    }

    public String getSyscode() {
        return syscode;
    }

    public void setSyscode(String syscode) {
        this.syscode = syscode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGtActionId() {
        return gtActionId;
    }

    public String getGtMessageId() {
        return gtMessageId;
    }

    public String getGtTaskId() {
        return gtTaskId;
    }

    public void setGtActionId(int gtActionId) {
        this.gtActionId = gtActionId;
    }

    public void setGtMessageId(String gtMessageId) {
        this.gtMessageId = gtMessageId;
    }

    public void setGtTaskId(String gtTaskId) {
        this.gtTaskId = gtTaskId;
    }

    @Override
    public String toString() {
        // gtActionId is wrapped in quotes like the strings, so an unset value prints as '-1'.
        return "PushData{" +
                "syscode='" + syscode + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", pjCode='" + pjCode + '\'' +
                ", gtTaskId='" + gtTaskId + '\'' +
                ", gtMessageId='" + gtMessageId + '\'' +
                ", gtActionId='" + gtActionId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(syscode);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(pjCode);
        // same order as read in PushData(Parcel)
        dest.writeInt(gtActionId);
        dest.writeString(gtMessageId);
        dest.writeString(gtTaskId);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild a PushData from a parcel and to make
     * typed arrays.
     */
    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel in) {
            return new PushData(in);
        }

        @Override
        public PushData[] newArray(int size) {
            // Elements of the new array are all null until filled.
            return new PushData[size];
        }
    };
}
