/*
 * Response that pairs the inherited MsgResult with a single int payload.
 */
package com.ralrobex.msglib.bean.result;

public class ExpiredMessagesResult extends BaseMsgResult {
    private int resultData;

    /**
     * Boxes the primitive field to Integer, so this returns 0, never null, when no value was set.
     */
    public Integer getResultData() {
        return resultData;
    }

    public void setResultData(int resultData) {
        this.resultData = resultData;
    }
}
