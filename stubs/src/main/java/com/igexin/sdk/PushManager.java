// Stand-in for the Getui push SDK (com.getui:sdk, not served on Maven Central). Push is a device
// service: the stand-in keeps the switch and alias state, gives the device a client id once
// initialized and hands it to the app's GTIntentService, hands it the payloads given to
// receivePayload while push is on, and records feedback messages.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private boolean pushOn;
    private String alias;
    private final List<String> feedbacks = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        pushOn = true;
        startService(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /**
     * Stand-in for a pass-through message arriving from the Getui server: while push is on, the
     * payload goes to the app's GTIntentService. Returns whether it was handed over.
     */
    public synchronized boolean receivePayload(Context context, String taskId, String messageId, byte[] payload) {
        if (clientId == null || !pushOn) {
            return false;
        }
        return startService(context, new Intent().putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    /** Starts the app's service declared with GTIntentService.ACTION. */
    private static boolean startService(Context context, Intent extras) {
        Intent intent = new Intent(GTIntentService.ACTION).setPackage(context.getPackageName()).putExtras(extras);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return false;
        }
        intent.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        return context.startService(intent) != null;
    }

    /**
     * The client id, or null before initialize.
     */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedbacks.add(taskId + "|" + messageId + "|" + actionId);
        return true;
    }
}
