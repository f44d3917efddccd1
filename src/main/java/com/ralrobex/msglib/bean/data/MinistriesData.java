/*
 * Wraps one list of forums; getForums returns the stored list itself, which is null until set.
 */
package com.ralrobex.msglib.bean.data;

import java.util.ArrayList;

/**
 * 部委版块
 */
public class MinistriesData {
    private ArrayList<MsgForumContent> forums;

    public ArrayList<MsgForumContent> getForums() {
        return forums;
    }

    public void setForums(ArrayList<MsgForumContent> forums) {
        this.forums = forums;
    }
}
