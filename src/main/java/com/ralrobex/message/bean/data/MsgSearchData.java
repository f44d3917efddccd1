/*
 * Search result list that adds a data list of MsgMessageListContent to whatever BaseMsgListData
 * holds.
 */
package com.ralrobex.message.bean.data;

import com.ralrobex.msglib.bean.data.BaseMsgListData;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;

import java.util.ArrayList;

public class MsgSearchData extends BaseMsgListData {
    private ArrayList<MsgMessageListContent> data;

    public ArrayList<MsgMessageListContent> getData() {
        return data;
    }

    public void setData(ArrayList<MsgMessageListContent> data) {
        this.data = data;
    }

    /**
     * Prints only the data list; nothing from the parent class appears.
     */
    @Override
    public String toString() {
        return "MsgSearchData{" +
                "data=" + data +
                '}';
    }
}
