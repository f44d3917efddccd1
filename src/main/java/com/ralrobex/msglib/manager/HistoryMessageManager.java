/*
 * Records and looks up which message-list items the user has viewed by forwarding calls to the
 * router's news module, then uses that lookup to choose a title color. saveHistory and
 * queryHistory both key the entry by the tid turned into a string, so a query finds only an item
 * saved with that same tid.
 */
package com.ralrobex.msglib.manager;

import android.content.Context;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;
import java.util.Map;

public class HistoryMessageManager {

    /**
     * 保存浏览记录
     */
    public static void saveHistory(Context context, MsgMessageListContent content) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", "" + content.getTid());
        maps.put("title", content.getSubject());
        maps.put("date", content.getDateline());
        maps.put("fieldName", content.getDomainName());
        maps.put("sortName", content.getTypeName());
        RouterDataManager.doNewsMethod(context, "addWatchedHistoryMessage", maps);
    }

    /**
     * 查询记录
     */
    public static boolean queryHistory(Context context, MsgMessageListContent content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "" + content.getTid());
        Object result = RouterDataManager.doNewsMethod(context, "queryWatchedHistory", map);
        // A null router result counts as not viewed; a non-null result must be a Boolean or the
        // cast throws.
        if (result != null) {
            return (boolean) result;
        }
        return false;
    }

    public static void historyTextColor(Context context, MsgMessageListContent content, TextView textView) {
        boolean findRet = queryHistory(context, content);
        // Unviewed items get the title color and viewed ones the subdued sub-content color.
        if (!findRet) {
            textView.setTextColor(context.getResources().getColor(R.color.msglib_institution_handle_title));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.msglib_institution_handle_content_sub));
        }
    }
}
