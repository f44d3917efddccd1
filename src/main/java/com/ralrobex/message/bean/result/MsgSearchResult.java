/*
 * Search response adding one MsgSearchData payload to BaseMsgResult.
 */
package com.ralrobex.message.bean.result;

import com.ralrobex.message.bean.data.MsgSearchData;
import com.ralrobex.msglib.bean.result.BaseMsgResult;

//搜索结果
public class MsgSearchResult extends BaseMsgResult {

    private MsgSearchData resultData;

    public MsgSearchData getResultData() {
        return resultData;
    }

    public void setResultData(MsgSearchData resultData) {
        this.resultData = resultData;
    }

    /**
     * Prints only resultData through MsgSearchData's own toString; base result fields are left
     * out.
     */
    @Override
    public String toString() {
        return "MsgSearchResult{" +
                "resultData=" + resultData +
                '}';
    }
}
