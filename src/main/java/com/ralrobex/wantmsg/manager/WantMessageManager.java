/*
 * Keeps the message being composed in one static field shared across screens. A message can be
 * stored whole, with the bound phone added as hidden info when it has none, or started from topic
 * details. It can then be read, checked for a government-affairs position, or cleared.
 */
package com.ralrobex.wantmsg.manager;

import android.content.Context;

import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.bean.data.MsgUserHiddenInfo;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.router.RouterDataManager;

public class WantMessageManager {

    public static Message message;

    /**
     * 保存当前的消息
     *
     * @param message
     */
    public static void saveCurrentMessage(Context context, Message message) {

        Message mWantMessage = message;
        // Fetches the bound phone from the user module through the router, for use as the default
        // hidden info.
        Object mBindPhone = RouterDataManager.doUserMethod(context,"getBindPhone", null);
        MsgUserHiddenInfo msgUserHiddenInfo = new MsgUserHiddenInfo("", "" + mBindPhone);
        // Existing hidden info is kept. A null message is still stored, which clears the current
        // one.
        if (mWantMessage != null && mWantMessage.getHiddenInfo() == null) {
            mWantMessage.setHiddenInfo(msgUserHiddenInfo);
        }
        WantMessageManager.message = message;
    }

    /**
     * 保存话题留言
     *
     * @param topicId
     * @param topicName
     * @param msgSortContent
     * @param msgFieldContent
     */
    public static void saveTopicMessage(String topicId, String topicName, MsgSortContent msgSortContent, MsgFieldContent msgFieldContent) {

        if (CheckUtils.isNoEmptyStr(topicId)) {
            Message message = new Message();
            try {
                // For example, "12" becomes topic id 12. A non-numeric id throws before the name,
                // sort and field are set, yet the partly filled message is still stored below.
                message.setTopicId(Integer.parseInt(topicId));
                message.setTopicName(topicName);

                message.setSelectSort(msgSortContent);
                message.setSelectTopField(msgFieldContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WantMessageManager.message = message;
        }
    }

    /**
     * 获取当前留言数据
     *
     * @return
     */
    public static Message getCurrentMessage() {
        return message;
    }

    /**
     * 清空当前留言数据
     */
    public static void resetCurrentMessage() {
        WantMessageManager.message = null;
    }

    //是否是政务
    public static boolean isMinistry() {
        Message message=getCurrentMessage();
        if(null!=message){
            // Only a position of exactly "1" counts. A null position or no current message gives
            // false.
            if ("1".equals(message.getPosition())) {
                return true;
            }
        }
        return false;
    }

}
