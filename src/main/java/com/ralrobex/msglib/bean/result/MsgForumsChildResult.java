/*
 * Pairs the inherited MsgResult with one MsgForumsChildListData object as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgForumsChildListData;

public class MsgForumsChildResult extends BaseMsgResult {

    private MsgForumsChildListData resultData;

    public MsgForumsChildListData getResultData() {
        return resultData;
    }

    public void setResultData(MsgForumsChildListData resultData) {
        this.resultData = resultData;
    }

    /**
     * Shows only resultData; the inherited result is dropped from this string.
     */
    @Override
    public String toString() {
        return "MsgForumsChildResult{" +
                "resultData=" + resultData +
                '}';
    }
}
