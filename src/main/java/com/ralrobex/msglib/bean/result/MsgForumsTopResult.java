/*
 * Pairs the inherited MsgResult with one MsgForumsTopGroupListData object as its payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgForumsTopGroupListData;

public class MsgForumsTopResult extends BaseMsgResult{

    private MsgForumsTopGroupListData resultData;

    public MsgForumsTopGroupListData getResultData() {
        return resultData;
    }

    public void setResultData(MsgForumsTopGroupListData resultData) {
        this.resultData = resultData;
    }

    /**
     * Prints the payload alone; the inherited result field is not part of the string.
     */
    @Override
    public String toString() {
        return "MsgForumsTopResult{" +
                "resultData=" + resultData +
                '}';
    }
}
