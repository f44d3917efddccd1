/*
 * Wraps the list of first-level forum groups; unlike the groups it holds, this wrapper is not
 * itself Serializable.
 */
package com.ralrobex.msglib.bean.data;

import java.util.ArrayList;

/**
 * 一级版块分组列表
 */
public class MsgForumsTopGroupListData {
    private ArrayList<MsgForumsTopGroupData> firstLevelForumList;

    public ArrayList<MsgForumsTopGroupData> getFirstLevelForumList() {
        return firstLevelForumList;
    }

    public void setFirstLevelForumList(ArrayList<MsgForumsTopGroupData> firstLevelForumList) {
        this.firstLevelForumList = firstLevelForumList;
    }
}
