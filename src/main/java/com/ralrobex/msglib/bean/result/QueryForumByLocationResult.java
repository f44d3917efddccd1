/*
 * Pairs the inherited MsgResult with one QueryForumByLocationData; it has no toString of its own,
 * so printing it shows only result.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.QueryForumByLocationData;

public class QueryForumByLocationResult extends BaseMsgResult {

    private QueryForumByLocationData resultData;

    public QueryForumByLocationData getResultData() {
        return resultData;
    }

    public void setResultData(QueryForumByLocationData resultData) {
        this.resultData = resultData;
    }
}
