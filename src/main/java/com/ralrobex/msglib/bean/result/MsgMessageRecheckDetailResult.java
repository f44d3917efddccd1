/*
 * Pairs the inherited MsgResult with one MsgMessageDetailContent; it has no toString of its own,
 * so printing it shows only result.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;

public class MsgMessageRecheckDetailResult extends BaseMsgResult {

    private MsgMessageDetailContent resultData;

    public MsgMessageDetailContent getResultData() {
        return resultData;
    }

    public void setResultData(MsgMessageDetailContent resultData) {
        this.resultData = resultData;
    }
}
