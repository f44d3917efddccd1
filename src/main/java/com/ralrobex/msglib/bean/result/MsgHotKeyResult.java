/*
 * Pairs the inherited MsgResult with a List of MsgHotKey entries as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgHotKey;

import java.util.List;

public class MsgHotKeyResult extends BaseMsgResult {

    private List<MsgHotKey> resultData;

    public List<MsgHotKey> getResultData() {
        return resultData;
    }

    public void setResultData(List<MsgHotKey> resultData) {
        this.resultData = resultData;
    }

    /**
     * Replaces the base form, so only the hot key list is printed, not result.
     */
    @Override
    public String toString() {
        return "MsgHotKeyResult{" +
                "resultData=" + resultData +
                '}';
    }
}
