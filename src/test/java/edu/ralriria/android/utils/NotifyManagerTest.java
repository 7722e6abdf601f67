/*
 * Posts three notifications through NotifyManager and reads them back from Robolectric's shadow
 * NotificationManager. This shows that the id decides replacement and that every post shares one
 * channel.
 */
package edu.ralriria.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {

    @Test
    public void notificationGoesToAChannelAndTheSameIdReplacesTheOlder() {
        Context app = RuntimeEnvironment.getApplication();
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);

        // The first two calls reuse id 2, so the refund text must replace the payment text. Id 3
        // adds a separate entry, leaving two.
        NotifyManager.get().normal(2, "交易信息", "订单已支付", intent);
        NotifyManager.get().normal(2, "交易信息", "退款已到账", intent);
        NotifyManager.get().normal(3, "报名通知", "报名成功", intent);

        ShadowNotificationManager shadow = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(2, shadow.size());
        Notification trade = shadow.getNotification(2);
        assertEquals("退款已到账", trade.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Three posts create only one channel, and the notification that remains must point at it.
        assertEquals(1, shadow.getNotificationChannels().size());
        assertEquals(trade.getChannelId(), shadow.getNotificationChannels().get(0).getId());
    }
}
