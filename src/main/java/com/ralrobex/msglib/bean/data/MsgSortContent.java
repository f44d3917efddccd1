/*
 * Describes one type entry by its id, name and state. It can be stored with Java serialization or
 * parcelled, and the Parcel form is the int id, the String name and the int state, in that order.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MsgSortContent implements Serializable, Parcelable {
    /**
     * Kept fixed so that serialized instances stay readable after edits to the class.
     */
    private static final long serialVersionUID = 715092472264059504L;

    /**
     * typeId : 1
     * typeName : 默认工单类型
     * typeState : 1
     */
    private int typeId;
    private String typeName;
    private int typeState;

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

    public int getTypeState() {
        return typeState;
    }

    public void setTypeState(int typeState) {
        this.typeState = typeState;
    }

    public MsgSortContent() {
    }

    @Override
    public String toString() {
        return "MsgSortContent{" +
                "typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", typeState=" + typeState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, String, int. The Parcel constructor must read the values back in this sequence
     * with the same types, or the values shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
        dest.writeInt(this.typeState);
    }

    /**
     * Mirrors writeToParcel read for read. It is protected and is reached through CREATOR.
     */
    protected MsgSortContent(Parcel in) {
        this.typeId = in.readInt();
        this.typeName = in.readString();
        this.typeState = in.readInt();
    }

    /**
     * Required by Parcelable under this exact name. newArray returns an array of nulls for the
     * framework to fill.
     */
    public static final Parcelable.Creator<MsgSortContent> CREATOR = new Parcelable.Creator<MsgSortContent>() {
        @Override
        public MsgSortContent createFromParcel(Parcel source) {
            return new MsgSortContent(source);
        }

        @Override
        public MsgSortContent[] newArray(int size) {
            return new MsgSortContent[size];
        }
    };
}
