/*
 * Extends BaseResult rather than BaseMsgResult and holds the list of AttachData, with a plain
 * getter and setter.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.AttachData;
import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

public class SubmitAttachResult extends BaseResult {

    private List<AttachData> data;

    public List<AttachData> getData() {
        return data;
    }

    public void setData(List<AttachData> data) {
        this.data = data;
    }
}
