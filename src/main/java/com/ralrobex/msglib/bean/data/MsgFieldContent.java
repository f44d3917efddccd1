/*
 * A domain node that nests instances of itself through subDomains, forming a tree that is both
 * Parcelable and Serializable. Parcelling is recursive. writeTypedList writes each child with that
 * child's own writeToParcel, and createTypedArrayList rebuilds the children with the same CREATOR.
 * A first-level domain therefore carries its whole second-level list in one Bundle entry.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 领域：一级领域带 subDomains（二级领域）。domainId -1 表示“全部”
 */
public class MsgFieldContent implements Parcelable, Serializable {
    private static final long serialVersionUID = -4750262389712374915L;

    private int domainId;
    private String domainName;
    private ArrayList<MsgFieldContent> subDomains;

    public MsgFieldContent() {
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

    public ArrayList<MsgFieldContent> getSubDomains() {
        return subDomains;
    }

    public void setSubDomains(ArrayList<MsgFieldContent> subDomains) {
        this.subDomains = subDomains;
    }

    @Override
    public String toString() {
        // Prints subDomains through each child's own toString, so the whole subtree appears in the
        // output.
        return "MsgFieldContent{" +
                "domainId=" + domainId +
                ", domainName='" + domainName + '\'' +
                ", subDomains=" + subDomains +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.domainId);
        dest.writeString(this.domainName);
        // A null list is written as a length of -1 and read back as null. A leaf with no
        // subDomains therefore stays null rather than becoming an empty list.
        dest.writeTypedList(this.subDomains);
    }

    protected MsgFieldContent(Parcel in) {
        this.domainId = in.readInt();
        this.domainName = in.readString();
        this.subDomains = in.createTypedArrayList(MsgFieldContent.CREATOR);
    }

    public static final Creator<MsgFieldContent> CREATOR = new Creator<MsgFieldContent>() {
        @Override
        public MsgFieldContent createFromParcel(Parcel source) {
            return new MsgFieldContent(source);
        }

        @Override
        public MsgFieldContent[] newArray(int size) {
            return new MsgFieldContent[size];
        }
    };
}
