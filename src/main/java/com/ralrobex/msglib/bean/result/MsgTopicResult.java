/*
 * Pairs the inherited MsgResult with one MsgTopicData object as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgTopicData;

public class MsgTopicResult extends BaseMsgResult {

    private MsgTopicData resultData;

    public MsgTopicData getResultData() {
        return resultData;
    }

    public void setResultData(MsgTopicData resultData) {
        this.resultData = resultData;
    }

    /**
     * Prints resultData alone; the inherited result is left out.
     */
    @Override
    public String toString() {
        return "MsgTopicResult{" +
                "resultData=" + resultData +
                '}';
    }
}
