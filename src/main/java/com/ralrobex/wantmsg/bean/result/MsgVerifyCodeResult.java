package com.ralrobex.wantmsg.bean.result;

import com.ralrobex.msglib.bean.result.BaseMsgResult;

/**
 * 获取验证码的返回：只有 result（code、msg），没有数据
 */
public class MsgVerifyCodeResult extends BaseMsgResult {
}
