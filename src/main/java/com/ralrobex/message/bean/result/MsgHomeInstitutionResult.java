/*
 * Response for a department's home page detail, adding one MsgHomeInstitutionData payload to
 * BaseMsgResult, read and written through its accessors.
 */
package com.ralrobex.message.bean.result;

import com.ralrobex.message.bean.data.MsgHomeInstitutionData;
import com.ralrobex.msglib.bean.result.BaseMsgResult;

//留言首页部门详情结果
public class MsgHomeInstitutionResult extends BaseMsgResult {

    private MsgHomeInstitutionData resultData;

    public MsgHomeInstitutionData getResultData() {
        return resultData;
    }

    public void setResultData(MsgHomeInstitutionData resultData) {
        this.resultData = resultData;
    }


    /**
     * The text shows only resultData; fields from BaseMsgResult are left out.
     */
    @Override
    public String toString() {
        return "MsgHomeInstitutionResult{" +
                "resultData=" + resultData +
                '}';
    }
}
