/*
 * Carries the response of a message-limit check. It holds the returned CheckMessageLimit payload
 * next to the fields that BaseMsgResult already provides.
 */
package com.ralrobex.wantmsg.bean.result;

import com.ralrobex.msglib.bean.data.CheckMessageLimit;
import com.ralrobex.msglib.bean.result.BaseMsgResult;

public class CheckMessageLimitResult extends BaseMsgResult {

    private CheckMessageLimit resultData;

    public CheckMessageLimit getResultData() {
        return resultData;
    }

    public void setResultData(CheckMessageLimit resultData) {
        this.resultData = resultData;
    }
}
