/*
 * On Android O and later, creates two notification channels named after the app, one at default
 * importance and one at low importance. It returns NotificationCompat builders bound to one of
 * them. The channel IDs come from the package name, and the low one adds a "2" suffix.
 * Notifications built on O+ post to these IDs, so createNotifyChannel has to run before they are
 * shown. Below O no channels are made, and the builder uses the constructor without a channel.
 */
package com.ixvatro.commonsdk.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 获取notify构造
 */
public class NotifyUtils {

    static public void createNotifyChannel(Application context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getDefaultChannelId(context), CommonUtils.getAppName(context), NotificationManager.IMPORTANCE_DEFAULT);
            //IMPORTANCE_LOW, IMPORTANCE_MIN为静音模式,关联的策略就没有声音和弹窗
            NotificationChannel notificationChannel2 = new NotificationChannel(getMuteChannelId(context), CommonUtils.getAppName(context), NotificationManager.IMPORTANCE_LOW);
            List<NotificationChannel> channelList = new ArrayList<>();
            channelList.add(notificationChannel);
            channelList.add(notificationChannel2);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // When a channel with the same ID already exists, the platform only updates its name
            // and description, so repeated calls keep any importance the user changed.
            notificationManager.createNotificationChannels(channelList);
        }
    }

    private static String getDefaultChannelId(Context context) {
        return context.getPackageName();
    }

    private static String getMuteChannelId(Context context) {
        return context.getPackageName() + "2";
    }

    public static NotificationCompat.Builder getNotificationCompatBuilder(Context context) {
        return getNotificationCompatBuilder(context, false);
    }

    /**
     * 用来静音
     * @param context
     * @param mute
     * @return
     */
    public static NotificationCompat.Builder getNotificationCompatBuilder(Context context, boolean mute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // mute picks the low-importance channel. Below O the flag has no effect.
            if (mute) {
                return new NotificationCompat.Builder(context, getMuteChannelId(context));
            } else {
                return new NotificationCompat.Builder(context, getDefaultChannelId(context));
            }

        }
        return new NotificationCompat.Builder(context);
    }
}
