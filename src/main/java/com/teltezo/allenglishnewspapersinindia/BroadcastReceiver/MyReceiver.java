/*
 * Posts one reminder notification each time the alarm broadcast arrives, and passes the
 * broadcast's "dir" extra on to the MainActivity the notification opens. The channel is created on
 * every receive, before the post, because on API 26 and later a notification is shown only through
 * an existing channel. Creating a channel with an id that already exists does not add a second
 * one.
 */
package com.teltezo.allenglishnewspapersinindia.BroadcastReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.MainActivity;
import com.teltezo.allenglishnewspapersinindia.R;

/**
 * Receives MainActivity's 12-hourly alarm and posts a reminder that opens MainActivity with the
 * alarm's "dir" extra.
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID="reminder";
    /**
     * Using a fixed id means a new reminder replaces one that is still showing instead of stacking
     * beside it.
     */
    private static final int NOTIFICATION_ID=1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // If the broadcast has no "dir" extra, getStringExtra gives null, and MainActivity then
        // receives a null "dir".
        Intent mainIntent=new Intent(context, MainActivity.class).putExtra("dir", intent.getStringExtra("dir"));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and overwrites its
        // extras, so a tap opens MainActivity with the "dir" of the latest broadcast.
        PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id given to the builder only matters from API 26. Auto-cancel removes the
        // reminder once it is tapped.
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminderText))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
