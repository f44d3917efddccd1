/*
 * Pairs the inherited MsgResult with one MsgMessageDetailData object as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgMessageDetailData;

public class MsgMessageDetailResult extends BaseMsgResult {

    private MsgMessageDetailData resultData;

    public MsgMessageDetailData getResultData() {
        return resultData;
    }

    public void setResultData(MsgMessageDetailData resultData) {
        this.resultData = resultData;
    }

    /**
     * Prints just resultData; the inherited result field is left out here.
     */
    @Override
    public String toString() {
        return "MsgMessageDetailResult{" +
                "resultData=" + resultData +
                '}';
    }
}
