/*
 * Result wrapper whose payload is one page of messages. It adds only the resultData field to
 * BaseMsgResult, and toString prints only that payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgMessageListData;

/**
 * Payload is one page of messages (MsgMessageListData) under resultData.
 */
public class MsgMessageListContentResult extends BaseMsgResult {

    private MsgMessageListData resultData;

    public MsgMessageListData getResultData() {
        return resultData;
    }

    public void setResultData(MsgMessageListData resultData) {
        this.resultData = resultData;
    }

    @Override
    public String toString() {
        return "MsgMessageListContentResult{" +
                "resultData=" + resultData +
                '}';
    }
}
