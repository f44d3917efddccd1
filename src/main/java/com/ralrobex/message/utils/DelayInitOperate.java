/*
 * Starts loading the forum child lists, the field list and the sort list through the message
 * library managers, in that order.
 */
package com.ralrobex.message.utils;

import android.content.Context;

import com.ralrobex.msglib.manager.MsgForumsManager;
import com.ralrobex.msglib.manager.MsgSortFieldManager;

public class DelayInitOperate {

    public static void start(Context context) {
        MsgForumsManager.loadForumsChildListAll(1, null);
        MsgSortFieldManager.loadFieldList();
        MsgSortFieldManager.loadSortList();
    }
}
