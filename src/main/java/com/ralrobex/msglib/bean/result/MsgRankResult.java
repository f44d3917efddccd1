/*
 * Pairs the inherited MsgResult with a LinkedList of MsgRankContent entries as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgRankContent;

import java.util.LinkedList;

public class MsgRankResult extends BaseMsgResult {

    private LinkedList<MsgRankContent> resultData;

    public LinkedList<MsgRankContent> getResultData() {
        return resultData;
    }

    public void setResultData(LinkedList<MsgRankContent> resultData) {
        this.resultData = resultData;
    }

    /**
     * Replaces the base toString, so only the ranked list is printed and the inherited result is
     * not.
     */
    @Override
    public String toString() {
        return "MsgRankResult{" +
                "resultData=" + resultData +
                '}';
    }
}
