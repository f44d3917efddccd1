/*
 * Pairs the inherited MsgResult with one MsgInformationListData object as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgInformationListData;

public class MsgInformationContentResult extends BaseMsgResult {

    private MsgInformationListData resultData;

    public MsgInformationListData getResultData() {
        return resultData;
    }

    public void setResultData(MsgInformationListData resultData) {
        this.resultData = resultData;
    }

    /**
     * Only resultData appears in the output; the inherited result is not printed.
     */
    @Override
    public String toString() {
        return "MsgInformationContentResult{" +
                "resultData=" + resultData +
                '}';
    }
}
