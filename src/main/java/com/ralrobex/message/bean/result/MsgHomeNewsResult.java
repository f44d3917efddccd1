/*
 * Response for home page news, extending BaseResult with a list of MsgHomeNewsData items under
 * data; the list is held as given and stays null until it is set.
 */
package com.ralrobex.message.bean.result;

import com.ralrobex.message.bean.data.MsgHomeNewsData;
import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

public class MsgHomeNewsResult extends BaseResult {

    private List<MsgHomeNewsData> data;

    public List<MsgHomeNewsData> getData() {
        return data;
    }

    public void setData(List<MsgHomeNewsData> data) {
        this.data = data;
    }
}
