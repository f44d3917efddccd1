/*
 * Pairs the inherited MsgResult with a list of MsgForumContent entries as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgForumContent;

import java.util.ArrayList;

public class MsgForumsAssignJuniorResult extends BaseMsgResult {

    private ArrayList<MsgForumContent> resultData;

    public ArrayList<MsgForumContent> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<MsgForumContent> resultData) {
        this.resultData = resultData;
    }

    /**
     * The string lists only resultData; the inherited result is not printed here.
     */
    @Override
    public String toString() {
        return "MsgForumsAssignJuniorResult{" +
                "resultData=" + resultData +
                '}';
    }
}
