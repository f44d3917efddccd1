/*
 * Pairs the inherited MsgResult with a list of MsgForumAssignPeerContent entries as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgForumAssignPeerContent;

import java.util.ArrayList;

public class MsgForumsAssignPeerResult extends BaseMsgResult {

    private ArrayList<MsgForumAssignPeerContent> resultData;

    public ArrayList<MsgForumAssignPeerContent> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<MsgForumAssignPeerContent> resultData) {
        this.resultData = resultData;
    }

    /**
     * Replaces the base toString, so the inherited result field is left out of the output.
     */
    @Override
    public String toString() {
        return "MsgForumsAssignPeerResult{" +
                "resultData=" + resultData +
                '}';
    }
}
