/*
 * Wraps a list of MsgInformationContent entries on top of BaseMsgListData; toString reports only
 * that list, printing data=null when none was set.
 */
package com.ralrobex.msglib.bean.data;

import java.util.List;

/**
 * 诉求信息
 **/
public class MsgInformationListData extends BaseMsgListData {

    private List<MsgInformationContent> data;

    public List<MsgInformationContent> getData() {
        return data;
    }

    public void setData(List<MsgInformationContent> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MsgInformationListData{" +
                "data=" + data +
                '}';
    }
}
