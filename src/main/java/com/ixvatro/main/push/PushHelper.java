/*
 * Lets a launch activity detect that its intent carries push fields. hasPush copies those extras
 * into a PushData and hands it to HandlePushMsgActivity. The action id constants label click
 * sources; PushIntentService uses ACTION_ID_CLICK_GE_TUI.
 */
package com.ixvatro.main.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.main.bean.PushData;

public class PushHelper {

    public static final int ACTION_ID_CLICK_HUA_WEI = 60020;
    public static final int ACTION_ID_CLICK_GE_TUI  = 60002;
    public static final int ACTION_ID_CLICK_GE_OPPO = 60030;//oppo手机的action id
    public static final int ACTION_ID_CLICK_GE_VIVO = 60040;

    /**
     * Returns true only when both the id and title extras are non-empty. In that case the calling
     * activity has already been finished, so the caller should stop its own startup work.
     */
    public static boolean hasPush(Activity activity) {
        String id = activity.getIntent().getStringExtra("id");
        String title = activity.getIntent().getStringExtra("title");
        String desc = activity.getIntent().getStringExtra("desc");
        String pjCode = activity.getIntent().getStringExtra("pjCode");
        String syscode = activity.getIntent().getStringExtra("syscode");
        final String gttask = activity.getIntent().getStringExtra("gttask");
        String gtaction = activity.getIntent().getStringExtra("gtaction");
        //个推 通知点击统计
        String messageId = MD5Util.getMD5(gttask + PushManager.getInstance().getClientid(activity));
        MLog.s("Assist_HW :" + id);
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
            PushData pushData = new PushData();
            pushData.setId(id);
            pushData.setDesc(desc);
            pushData.setTitle(title);
            pushData.setPjCode(pjCode);
            pushData.setSyscode(syscode);

            //gt 点击统计
            if (gtaction != null) {
                // "60020" parses to an int, but "abc" throws. The exception is only printed, and
                // the action id is left unset.
                try {
                    pushData.setGtActionId(Integer.parseInt(gtaction));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pushData.setGtTaskId(gttask);
            pushData.setGtMessageId(messageId);
            Intent intent = new Intent(activity, HandlePushMsgActivity.class);
            intent.putExtra("push_data", pushData);
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }
}
