/*
 * Handles each GCM message delivered by GcmBroadcastReceiver on the IntentService worker thread.
 * It reads the type, title, subtitle and optional expiration from the extras, stores the message
 * through GcmContentProvider and posts a notification, subject to the user's preferences. Only the
 * "parcel" and "promotion" types are stored; parcel messages also need a logged-in user, and a new
 * promotion replaces all stored promotions. After each message rows whose expiration has passed
 * are purged, and the receiver's wake lock is released at the end.
 */
package pl.lorvetix.android.bpt.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.util.GcmRegistry;
import pl.lorvetix.android.bpt.Prefs;
import pl.lorvetix.android.bpt.util.AuthStore;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();
    /**
     * Ids start at 1 and grow by one per notification, so non-promotion notifications never
     * replace each other. The count restarts at 1 whenever the class is loaded anew.
     */
    private static volatile AtomicInteger notificationIdCounter = new AtomicInteger(1);

    public GcmIntentService() {
        super("GCM_INTENT_SERVICE");
    }

    // promotions share one id, so a newer promotion replaces the previous notification
    private int nextNotificationId(final String type) {
        if ("promotion".equals(type)) {
            return 0;
        } else {
            return notificationIdCounter.getAndIncrement();
        }
    }

    private void showNotification(final Intent extras, final PendingIntent pendingIntent) {
        if (shouldNotify(extras)) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(extras.getStringExtra("title"));
            builder.setContentText(extras.getStringExtra("subtitle"));
            builder.setSmallIcon(R.drawable.ic_notofication);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            // The pattern alternates off and on durations in milliseconds: it starts at once,
            // vibrates 300, pauses 200, vibrates 100, pauses 200 and vibrates 300.
            if (Prefs.getBooleanPref(this, "pref_vibrate", true)) {
                builder.setVibrate(new long[]{0, 300, 200, 100, 200, 300});
            }
            builder.setSound(Uri.parse(Prefs.getStringPref(this, "pref_play_sound_type", Prefs.defaultRingtoneUri)));

            Notification notification = builder.build();
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final String type = extras.getStringExtra("type");
            // The tag and id together identify a notification, and posting an equal pair replaces
            // the notification already shown.
            nm.notify(type, nextNotificationId(type), notification);
        }
    }

    private boolean shouldNotify(final Intent extras) {
        // Both the global switch and the per-type switch default to true when the user has never
        // set them.
        return Prefs.getBooleanPref(this, "pref_enable_notifications", true) && isTypeEnabled(extras.getStringExtra("type"));
    }

    private boolean isTypeEnabled(final String type) {
        // Any type other than parcel or promotion stays false, so such messages never produce a
        // notification.
        boolean enabled = false;
        if ("parcel".equals(type)) {
            enabled = Prefs.getBooleanPref(this, "pref_checkout_notifications", true);
        } else if ("promotion".equals(type)) {
            enabled = Prefs.getBooleanPref(this, "pref_promotions_notofications", true);
        }
        return enabled;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Only regular "gcm" messages are processed; other message types reported by
        // GoogleCloudMessaging go straight to releasing the wake lock.
        if ("gcm".equals(messageType)) {
            String type = intent.getStringExtra("type");
            String title = intent.getStringExtra("title");
            String subtitle = intent.getStringExtra("subtitle");
            String timeToLive = intent.getStringExtra("time_to_live");
            long expires = 0;
            // isDigitsOnly rejects signs and decimal points, so a missing, negative or non-numeric
            // value leaves expires at 0, and no expiration is stored.
            if (!TextUtils.isEmpty(timeToLive) && TextUtils.isDigitsOnly(timeToLive)) {
                expires = Long.parseLong(timeToLive);
            }

            ContentValues values = new ContentValues();
            values.put(MessagesContract.Columns.TYPE, type);
            values.put(MessagesContract.Columns.TITLE, title);
            values.put(MessagesContract.Columns.SUBTITLE, subtitle);
            if (expires > 0){
                long now = System.currentTimeMillis();
                // timeToLive holds the expiration moment in epoch seconds
                Date date = new Date(expires * 1000L);
                // Formatting in UTC as yyyy-MM-dd HH:mm:ss matches the text form of SQLite's
                // CURRENT_TIMESTAMP, so the purge below can compare the two directly. For example,
                // an expires of 90 becomes 90000 ms after the epoch before formatting.
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateString = utcFormat.format(date);
                Log.d(TAG, String.format("insert expiration date %s, now: %s, formatted: %s", date, new Date(now) , dateString));
                values.put(MessagesContract.Columns.EXPIRATION_DATE, dateString);
            }

            PendingIntent pendingIntent = null;
            Intent partialIntent = null;
            boolean loginRequired = false;
            if ("parcel".equals(type)) {
                partialIntent = MenuItems.findByActionId(R.id.action_checkouts);
                loginRequired = true;
            } else if ("promotion".equals(type)) {
                partialIntent = MenuItems.findByActionId(R.id.action_actions);
                String where = MessagesContract.Columns.TYPE + " = ?";
                // Earlier promotion rows are cleared before the insert below, so only the newest
                // promotion stays stored, matching the single promotion notification.
                getContentResolver().delete(MessagesContract.contentUri, where, new String[]{"promotion"});
            }

            if (partialIntent != null) {
                pendingIntent = PendingIntent.getActivity(this, 0, partialIntent, 0);
                // A parcel message that arrives while no user is logged in is neither stored nor
                // shown; only GcmRegistry.syncRegistration is invoked.
                if (loginRequired && !AuthStore.isLoggedIn(this)) {
                    Log.d(TAG, "otrzymano powiadomienie dla zalogowanych ale zalogowania brak");
                    GcmRegistry.syncRegistration(this);
                } else {
                    getContentResolver().insert(MessagesContract.contentUri, values);
                    showNotification(intent, pendingIntent);
                }
            }

            // Rows without an expiration date compare as NULL here, so this condition never purges
            // them.
            String where = String.format("%1$s <= CURRENT_TIMESTAMP", MessagesContract.Columns.EXPIRATION_DATE);
            getContentResolver().delete(MessagesContract.contentUri, where, null);

        }
        // This runs for every message type, including non-GCM ones, so the wake lock taken by the
        // receiver is always handed back once handling returns.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
