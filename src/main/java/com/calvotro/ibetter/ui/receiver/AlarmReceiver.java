/*
 * Posts a reminder notification when an alarm broadcast arrives and, unless the repeat mode is -1,
 * schedules the next alarm with the same extras through AppUtils. createChannel registers the
 * "CHANNEL_ID_PUSH" channel that the builder posts to; on Android 8 and later it must have run
 * before the first reminder, or the notification is not shown.
 */
package com.calvotro.ibetter.ui.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.kndfdxg.dfdgjg.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing int extras default to 0 and a missing title to null; the id is also the
        // notification id, so a later alarm with the same id replaces the earlier notification.
        int id = intent.getIntExtra("ARG_REMIND_ID", 0);
        int repeatMode = intent.getIntExtra("ARG_REPEAT_TYPE", 0);
        String title = intent.getStringExtra("ARG_TITLE");
        int time = intent.getIntExtra("ARG_TIME", 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_ID_PUSH");
        builder.setSmallIcon(R.mipmap.ic_notification);
        builder.setContentTitle(context.getString(com.calvotro.clhaze.R.string.app_name));
        builder.setContentText(title);
        builder.setTicker(title);

        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // Ongoing notifications cannot be swiped away by the user.
        builder.setOngoing(true);

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one PendingIntent,
        // and FLAG_IMMUTABLE is required when targeting Android 12 or later.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Public visibility shows the full text on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());

        // A repeat mode of -1 means a one-off reminder; any other value is handed back to
        // scheduleAlarm to set the next one.
        if (repeatMode == -1) {
            return;
        }

        AppUtils.scheduleAlarm(context, id, repeatMode, title, time);
    }

    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance allows heads-up display; creating a channel that already exists only
            // updates its name and description, so calling this repeatedly is harmless.
            NotificationChannel pushChannel = new NotificationChannel("CHANNEL_ID_PUSH",
                    context.getString(R.string.channel_name_push),
                    NotificationManager.IMPORTANCE_HIGH);

            pushChannel.setShowBadge(true);
            pushChannel.setDescription(context.getString(R.string.channel_des_push));

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(pushChannel);
            }
        }
    }
}
