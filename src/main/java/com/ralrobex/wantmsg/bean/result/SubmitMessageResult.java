/*
 * Response wrapper for the submit step. Its result data is a single MsgMessageListContent entry,
 * kept on top of the BaseMsgResult fields.
 */
package com.ralrobex.wantmsg.bean.result;

import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.bean.result.BaseMsgResult;

/**
 * 提交留言
 */

public class SubmitMessageResult extends BaseMsgResult {

    private MsgMessageListContent resultData;

    public MsgMessageListContent getResultData() {
        return resultData;
    }

    public void setResultData(MsgMessageListContent resultData) {
        this.resultData = resultData;
    }
}
