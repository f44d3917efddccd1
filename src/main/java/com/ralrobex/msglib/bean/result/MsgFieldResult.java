/*
 * Pairs the inherited MsgResult with a list of MsgFieldContent items as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgFieldContent;

import java.util.ArrayList;

public class MsgFieldResult extends BaseMsgResult {
    private ArrayList<MsgFieldContent> resultData;

    public ArrayList<MsgFieldContent> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<MsgFieldContent> resultData) {
        this.resultData = resultData;
    }

    /**
     * Overrides the base string and shows only the list, not the inherited result.
     */
    @Override
    public String toString() {
        return "MsgFieldResult{" +
                "resultData=" + resultData +
                '}';
    }
}
