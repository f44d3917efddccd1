/*
 * Response to a user info update, extending BaseResult with one MsgUpdateUserInfo payload.
 */
package com.ralrobex.message.bean.result;

import com.ralrobex.message.bean.data.MsgUpdateUserInfo;
import com.ixvatro.commonbusiness.bean.BaseResult;

public class UpdateUserInfoResult extends BaseResult {

    private MsgUpdateUserInfo resultData;

    public MsgUpdateUserInfo getResultData() {
        return resultData;
    }

    public void setResultData(MsgUpdateUserInfo resultData) {
        this.resultData = resultData;
    }

    /**
     * The payload's text is wrapped in single quotes, so a null payload prints as 'null'.
     */
    @Override
    public String toString() {
        return "MsgUpdateUserInfoResult{" +
                "resultData='" + resultData + '\'' +
                '}';
    }

}
