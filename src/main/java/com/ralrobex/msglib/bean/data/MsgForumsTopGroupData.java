/*
 * One named group of first-level forums, holding a group name and its forum list. Because
 * MsgForumContent is Serializable too, serializing a group also serializes each forum's linked
 * parents and children.
 */
package com.ralrobex.msglib.bean.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一级版块分组
 */
public class MsgForumsTopGroupData implements Serializable {
    private static final long serialVersionUID = -6311021837512938212L;

    private String groupName;
    private ArrayList<MsgForumContent> forumList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<MsgForumContent> getForumList() {
        return forumList;
    }

    public void setForumList(ArrayList<MsgForumContent> forumList) {
        this.forumList = forumList;
    }
}
