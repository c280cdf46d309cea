// Stand-in for the support library's NotificationCompat.Builder under its obfuscated name,
// written from its caller bpt/gcm/GcmIntentService: a platform Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Builds a notification.
 */
public class ak {

    private final Notification.Builder builder;

    public ak(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Title. */
    public ak a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public ak b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Small icon. */
    public ak a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** The intent sent when the notification is tapped. */
    public ak a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Whether a tap removes the notification. */
    public ak a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Vibration pattern. */
    public ak a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /** Sound. */
    public ak a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
