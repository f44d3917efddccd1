/*
 * A plain mutable bean that pairs a group's numeric id with its name; the setters store whatever
 * they are given, unchecked.
 */
package com.ralrobex.msglib.bean.data;

/**
 * 办理者同级机构
 */
public class MsgForumAssignPeerContent {
    /**
     * Holds 0 until setGroupId is called.
     */
    private int groupId;
    private String groupName;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
