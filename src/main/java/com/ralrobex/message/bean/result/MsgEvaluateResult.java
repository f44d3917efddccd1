package com.ralrobex.message.bean.result;

import com.ralrobex.msglib.bean.result.BaseMsgResult;

//普通留言评价
public class MsgEvaluateResult extends BaseMsgResult {
}
