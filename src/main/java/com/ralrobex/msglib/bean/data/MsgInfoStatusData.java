/*
 * A LitePal model, since it extends DataSupport: each saved instance becomes a row in a local
 * table with msgId, openId and readed columns. Nothing in this class enforces one row per msgId
 * and openId pair.
 */
package com.ralrobex.msglib.bean.data;

import org.litepal.crud.DataSupport;

/**
 * 消息已读状态（本地数据库），按 msgId + openId 区分用户
 */
public class MsgInfoStatusData extends DataSupport {
    private String msgId;
    private String openId;
    private boolean readed;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
