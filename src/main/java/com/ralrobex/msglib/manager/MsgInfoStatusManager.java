/*
 * Records and reads, through LitePal, whether a user has read a message, keyed by the pair of
 * msgId and openId. save writes asynchronously and returns at once, so a query made right after it
 * may not see the new row yet. query only checks that a row exists, while queryReadStatus returns
 * the stored flag.
 */
package com.ralrobex.msglib.manager;

import com.ralrobex.msglib.bean.data.MsgInfoStatusData;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

public class MsgInfoStatusManager {

    public static void save(String msgId, String openId, boolean readed) {

        MsgInfoStatusData data = new MsgInfoStatusData();
        data.setMsgId(msgId);
        data.setOpenId(openId);
        data.setReaded(readed);
        // Updates the rows matching both ids, or inserts one if none match.
        data.saveOrUpdateAsync("msgId = ? and openId = ? ", msgId, openId).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    public static boolean query(String msgId, String openId) {
        if (CheckUtils.isEmptyStr(msgId)) {
            return false;
        }
        if (CheckUtils.isEmptyStr(openId)) {
            return false;
        }
        List<MsgInfoStatusData> list = DataSupport.where("msgId = ? and openId = ?", msgId, openId).find(MsgInfoStatusData.class);
        if (CheckUtils.isNoEmptyList(list)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean queryReadStatus(String msgId, String openId) {
        // Only the literal "0" is rejected here, not an empty msgId.
        if("0".equals(msgId)){
            return false;
        }
        if (CheckUtils.isEmptyStr(openId)) {
            return false;
        }
        List<MsgInfoStatusData> list = DataSupport.where("msgId = ? and openId = ?", msgId + "", openId).find(MsgInfoStatusData.class);
        if (CheckUtils.isNoEmptyList(list)) {
            // With several matching rows, the first one found decides.
            return list.get(0).isReaded();
        } else {
            return false;
        }
    }

}
