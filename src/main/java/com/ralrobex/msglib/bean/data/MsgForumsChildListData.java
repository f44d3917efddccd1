/*
 * Wraps the list of child forums in childrenList; the getter returns the stored list, which is
 * null until set.
 */
package com.ralrobex.msglib.bean.data;

import java.util.ArrayList;

/**
 * 子版块列表
 */
public class MsgForumsChildListData {
    private ArrayList<MsgForumContent> childrenList;

    public ArrayList<MsgForumContent> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(ArrayList<MsgForumContent> childrenList) {
        this.childrenList = childrenList;
    }
}
