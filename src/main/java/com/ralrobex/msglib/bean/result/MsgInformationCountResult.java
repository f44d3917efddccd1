/*
 * Pairs the inherited MsgResult with one MsgInformationCount object as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgInformationCount;

public class MsgInformationCountResult extends BaseMsgResult {

    private MsgInformationCount resultData;

    public MsgInformationCount getResultData() {
        return resultData;
    }

    public void setResultData(MsgInformationCount resultData) {
        this.resultData = resultData;
    }

    /**
     * Overrides the base string and prints only resultData, without the inherited result.
     */
    @Override
    public String toString() {
        return "MsgInformationCountResult{" +
                "resultData=" + resultData +
                '}';
    }
}
