/*
 * Pairs the inherited MsgResult with a list of MsgDistData; it has no toString of its own, so
 * printing it shows only result.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgDistData;

import java.util.ArrayList;

public class MsgDistResult extends BaseMsgResult {

    private ArrayList<MsgDistData> resultData;

    public ArrayList<MsgDistData> getResultData() {
        return resultData;
    }

    public void setResultData(ArrayList<MsgDistData> resultData) {
        this.resultData = resultData;
    }
}
