/*
 * Pairs the inherited MsgResult with a list of MsgSortContent entries as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgSortContent;

import java.util.ArrayList;

public class MsgSortResult extends BaseMsgResult {

    private ArrayList<MsgSortContent> resultData;

    public ArrayList<MsgSortContent> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<MsgSortContent> resultData) {
        this.resultData = resultData;
    }

    /**
     * The output shows only resultData; the inherited result field is not included.
     */
    @Override
    public String toString() {
        return "MsgSortResult{" +
                "resultData=" + resultData +
                '}';
    }
}
