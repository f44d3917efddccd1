/*
 * Receives callbacks from the push SDK's intent service. A new client id is forwarded to the
 * "savePushId" router method under the key "pushId". Transmitted messages are decoded from bytes,
 * parsed as JSON into PushData and tagged with click-feedback ids. PeopleNotificationManager then
 * posts each one as a notification. The remaining callbacks have empty bodies.
 */
package com.ixvatro.main.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.main.bean.PushData;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

public class PushIntentService extends GTIntentService {
    private static final String TAG = "PeoplePush";

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        MLog.i(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pushId", clientid);
        RouterDataManager.doMineMethod(context, "savePushId", params);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        gtTransmitMessage.getPkgName();
        if (payload != null) {
            // Decoded with the platform default charset; a null payload is skipped entirely.
            String data = new String(payload);
            MLog.i(TAG, "onReceiveMessageData->data=" + data);
            sendMessage(context, data, gtTransmitMessage);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    private void sendMessage(Context context, String message, GTTransmitMessage gtTransmitMessage) {
        if (!TextUtils.isEmpty(message)) {
            // Malformed JSON makes Gson throw here, and nothing in this method catches it. Valid
            // JSON with missing fields yields a PushData with those fields at their defaults.
            PushData pushData = new Gson().fromJson(message, PushData.class);
            if (pushData != null) {
                //gt 点击统计  个推
                if (gtTransmitMessage != null) {
                    // Gives the data a non-negative action id. When the notification is tapped,
                    // HandlePushMsgActivity then sends feedback with this task id and message id.
                    pushData.setGtActionId(PushHelper.ACTION_ID_CLICK_GE_TUI);
                    pushData.setGtTaskId(gtTransmitMessage.getTaskId());
                    pushData.setGtMessageId(gtTransmitMessage.getMessageId());
                }

                PeopleNotificationManager.notifyPush(context, pushData);
            }
        }
    }

}
