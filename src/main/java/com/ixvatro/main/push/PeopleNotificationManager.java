/*
 * Turns a PushData into a system notification whose tap reopens HandlePushMsgActivity with that
 * same data. notifyPush delegates to notify, which picks the notification body by API level and
 * sets the shared fields. notify then attaches a PendingIntent carrying the PushData and posts the
 * notification.
 */
package com.ixvatro.main.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.NotifyUtils;
import com.ixvatro.main.R;
import com.ixvatro.main.bean.PushData;

import java.text.SimpleDateFormat;
import java.util.Random;

public class PeopleNotificationManager {

    public static void notifyPush(Context context, PushData pushData) {
        notify(context, pushData);
    }

    private static void notify(Context context, PushData pushData) {
        NotificationCompat.Builder builder = NotifyUtils.getNotificationCompatBuilder(context);
        // On API 21–22, a custom RemoteViews layout shows the title, description, launcher icon
        // and an HH:mm time. Every other level uses BigTextStyle, so the full description shows
        // when the notification is expanded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notifation_layout);
            remoteViews.setTextViewText(R.id.title, pushData.getTitle());
            remoteViews.setTextViewText(R.id.desc, pushData.getDesc());
            remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
            remoteViews.setTextViewText(R.id.time, getTime());
            builder.setContent(remoteViews);
        } else {
            builder.setStyle(
                    new NotificationCompat.BigTextStyle().
                            bigText(pushData.getDesc())
                            .setBigContentTitle(pushData.getTitle())
            );
            builder.setContentTitle(pushData.getTitle());
            builder.setContentText(pushData.getDesc());
            // The large icon is added only below API 24, which here means API 23 and levels below
            // 21.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setLargeIcon((BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher)));
            }
        }
        MLog.e("PushLog","pushdata--- "+pushData);
        builder.setPriority(4);
        builder.setSmallIcon(R.drawable.ic_push_notify);
        builder.setTicker(pushData.getTitle());
        builder.setAutoCancel(true);

        Intent intent = new Intent(context, HandlePushMsgActivity.class);
        intent.putExtra("push_data", pushData);
        // NEW_TASK is required to start an activity from a non-activity context such as the push
        // service. CLEAR_TOP removes activities above an existing HandlePushMsgActivity instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TOP);
        // Random request code over the full int range. Matching PendingIntents ignore extras, so
        // with flags 0 a repeated code would reuse an older intent carrying the older push.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(),
                intent, 0);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // The notification id is drawn from 0–999. Posting with an id that is still shown replaces
        // that notification rather than adding a second one.
        manager.notify(new Random().nextInt(1000), builder.build());
    }

    /**
     * Current local time as HH:mm in the default locale, e.g. 14:05, or an empty string if
     * formatting throws.
     */
    private static String getTime() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            return simpleDateFormat.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }
}
