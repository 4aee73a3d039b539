/*
 * Posts a reminder notification when the alarm fires and enough time has passed since a stored
 * timestamp. onReceive reads that timestamp from AlarmEveryDayNotifi and compares it with the
 * current clock. Only past the threshold does it build a notification that opens MainActivity when
 * tapped, creating the notification channel first on Android 8.0 and later.
 */
package com.valmeren.litegame.recievers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.valmeren.litegame.R;
import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.managers.AlarmEveryDayNotifi;

import java.util.Calendar;

public class AlarmEveryDay8PmNotifi extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        long curTime = Calendar.getInstance().getTimeInMillis();
        // The stored time is a string of epoch milliseconds; Long.parseLong throws
        // NumberFormatException if it is not a plain decimal number.
        long inTime = Long.parseLong(AlarmEveryDayNotifi.get.getTime());
        // The test below is strict: 72000000 ms is 20 × 3600000, and a gap of exactly that size
        // posts nothing.
        long offTime = curTime - inTime;

        // notify only if the game was last opened more than 20 hours ago
        if (offTime > 72000000) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intentN = new Intent(context, MainActivity.class);
            intentN.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT with request code 100 reuses any matching pending intent and
            // replaces its extras instead of creating a second one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intentN, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "100";
                String channelName = "Notification";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Game Lite")
                    .setContentText("Today you haven't entered the game yet, go to the game now!")
                    .setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Must equal the channel ID created above, or the notification is not shown on
                // Android 8.0 and later.
                mBuilder.setChannelId("100");
            }
            if (notificationManager != null) {
                // The fixed ID 100 makes each new reminder replace the previous one rather than
                // stacking.
                notificationManager.notify(100, mBuilder.build());
            }
        }
    }
}
