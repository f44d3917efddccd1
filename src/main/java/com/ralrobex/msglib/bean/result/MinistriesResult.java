/*
 * Pairs the inherited MsgResult with one MinistriesData object as its payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MinistriesData;

public class MinistriesResult extends BaseMsgResult {
    private MinistriesData resultData;

    public MinistriesData getResultData() {
        return resultData;
    }

    public void setResultData(MinistriesData resultData) {
        this.resultData = resultData;
    }

    /**
     * Prints only resultData, so the inherited result field does not appear in this string.
     */
    @Override
    public String toString() {
        return "MinistriesResult{" +
                "resultData=" + resultData +
                '}';
    }
}
