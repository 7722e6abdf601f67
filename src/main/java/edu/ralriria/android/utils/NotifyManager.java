package edu.ralriria.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import edu.ralriria.android.R;

import tech.ralvevan.log.android.Utils;

/**
 * Posts the app's notifications. A notification with the id of an earlier one replaces it.
 */
public class NotifyManager {

    /**
     * The system keeps user settings per channel id, so a changed id makes a new channel with
     * default settings.
     */
    private static final String CHANNEL_NORMAL = "normal";
    /**
     * Created once with the class; get() returns this same instance.
     */
    private static final NotifyManager INSTANCE = new NotifyManager();

    public static NotifyManager get() {
        return INSTANCE;
    }

    /**
     * Looks the service up on every call and creates the channel whenever it is missing, so no
     * setup step is needed before the first notification.
     */
    private NotificationManager manager() {
        NotificationManager manager = (NotificationManager) Utils.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only in an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_NORMAL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_NORMAL,
                    Utils.getContext().getString(R.string.notify_channel_normal),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /**
     * A plain notification that opens intent when tapped and then goes away.
     */
    public void normal(int notifyId, String title, String content, PendingIntent intent) {
        // Below Android 8 the channel id is not used.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Utils.getContext(), CHANNEL_NORMAL)
                .setSmallIcon(R.drawable.notify_small)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true);
        manager().notify(notifyId, builder.build());
    }
}
