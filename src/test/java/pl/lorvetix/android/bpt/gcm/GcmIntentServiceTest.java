/*
 * Sends pushes in as the GCM receive broadcast; the app's receiver starts GcmIntentService, and
 * the test then runs that service's onHandleIntent itself, on the test thread. Results are read
 * back in two ways: rows through the messages provider, and notifications through the shadow
 * NotificationManager by tag and id. ShopServerRule gives each test its own server and a fresh
 * ApiClient, which the registration and sign-in test needs. Settings go into the default shared
 * preferences with commit, so the service reads them on the next push.
 */
package pl.lorvetix.android.bpt.gcm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.GcmRegistry;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * Captured per test instance before any test changes it, and put back after each test.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    /** Sends the push broadcast to the manifest's receiver and runs the service it starts. */
    private void receive(String... extras) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras come in key/value pairs: receive("type", "promotion") puts type=promotion, and an
        // odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(push);
        // Delivers the broadcast, so the receiver runs and asks for the service to start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The service is built and its onHandleIntent called directly, so all of its work is done
        // before the checks run.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        // The wake lock taken for the push must be let go once the push is handled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** type, title, subtitle, expiration_date of each stored row, oldest first. */
    private List<String> rows() {
        // Ordered by _id, so rows come oldest first; a null column reads as null and joins as the
        // text "null".
        Cursor cursor = app.getContentResolver().query(MessagesContract.contentUri,
                new String[]{"type", "title", "subtitle", "expiration_date"}, null, null, "_id");
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3));
        }
        cursor.close();
        return rows;
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static String tapAction(Notification notification) {
        // The intent saved behind the notification's PendingIntent gives the action that a tap
        // sends.
        return shadowOf(notification.contentIntent).getSavedIntent().getAction();
    }

    private void setting(String key, Object value) {
        // commit writes at once; any value that is not a Boolean must be a String, or the cast
        // throws.
        if (value instanceof Boolean) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, (String) value).commit();
        }
    }

    @Test
    public void promotionIsStoredNotifiedAndReplacesTheOlderOne() {
        // The default zone is set away from UTC, yet the stored expiry below matches the UTC time
        // in the comment, so the expiry text does not follow the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"));
        // 4102444800 s is 2100-01-01 00:00:00 UTC
        receive("type", "promotion", "title", "Wyprzedaż", "subtitle", "-50% na wszystko", "time_to_live", "4102444800");

        assertEquals(List.of("promotion|Wyprzedaż|-50% na wszystko|2100-01-01 00:00:00"), rows());
        Notification shown = notifications.getNotification("promotion", 0);
        assertEquals("Wyprzedaż", title(shown));
        assertEquals("-50% na wszystko", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With no settings stored, vibration is on and the default notification sound is used.
        assertArrayEquals(new long[]{0, 300, 200, 100, 200, 300}, shown.vibrate);
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, shown.sound);
        assertEquals("pl.lorvetix.android.bpt.ACTION_ACTIONS", tapAction(shown));

        receive("type", "promotion", "title", "Nowa", "subtitle", "kod LATO", "time_to_live", "4102444800");
        // The second promotion replaces the first row, and its notification takes the same tag and
        // id 0, so only one is shown.
        assertEquals(List.of("promotion|Nowa|kod LATO|2100-01-01 00:00:00"), rows());
        assertEquals(1, notifications.size());
        assertEquals("Nowa", title(notifications.getNotification("promotion", 0)));
    }

    @Test
    public void parcelNeedsSignInAndOpensOrders() {
        GcmRegistry.startRegistration(app);
        // No one is signed in, so registration goes to the anonymous endpoint; waiting for this
        // first request keeps it apart from the re-registration counted below.
        Screens.waitUntil(() -> shop.server.received("/push-register-anonymous/gcm").size() == 1);

        // signed out: dropped, and the registration is sent again (still anonymous)
        receive("type", "parcel", "title", "Paczka", "subtitle", "w drodze");
        assertTrue(rows().isEmpty());
        assertEquals(0, notifications.size());
        Screens.waitUntil(() -> shop.server.received("/push-register-anonymous/gcm").size() == 2);

        final boolean[] done = {false};
        // A real sign-in against the shop server; only onSuccess ends the wait.
        AuthStore.login(app, "jan@example.pl", "haslo123", new AuthCallback() {
            public boolean isStopped() { return false; }
            public void onSuccess() { done[0] = true; }
            public void onUnauthorized() { }
            public void onError() { }
        });
        Screens.waitUntil(() -> done[0]);

        receive("type", "parcel", "title", "Paczka", "subtitle", "w drodze");
        receive("type", "parcel", "title", "Paczka 2", "subtitle", "dostarczona");
        // These parcels carry no time_to_live, so their expiry is null, and the second one does
        // not replace the first.
        assertEquals(List.of("parcel|Paczka|w drodze|null", "parcel|Paczka 2|dostarczona|null"), rows());
        // each parcel keeps its own notification
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            assertEquals("pl.lorvetix.android.bpt.ACTION_CHECKOUTS", tapAction(notification));
        }
    }

    @Test
    public void settingsDecideWhatIsShown() {
        // all notifications off: stored, not shown
        setting("pref_enable_notifications", false);
        // The push is stored even with notifications off.
        receive("type", "promotion", "title", "A", "subtitle", "a");
        assertEquals(1, rows().size());
        assertEquals(0, notifications.size());

        // promotions off
        setting("pref_enable_notifications", true);
        setting("pref_promotions_notofications", false);
        receive("type", "promotion", "title", "B", "subtitle", "b");
        // Only notifications are checked here; the stored row is not.
        assertEquals(0, notifications.size());

        // no vibration, the chosen sound
        setting("pref_promotions_notofications", true);
        setting("pref_vibrate", false);
        setting("pref_play_sound_type", "content://media/internal/audio/media/7");
        receive("type", "promotion", "title", "C", "subtitle", "c");
        Notification shown = notifications.getNotification("promotion", 0);
        assertNull(shown.vibrate);
        assertEquals("content://media/internal/audio/media/7", shown.sound.toString());

        // a type the app does not know is neither stored nor shown
        receive("type", "survey", "title", "D", "subtitle", "d");
        // Each promotion replaced the one before, so of A, B and C only C is left, and the survey
        // push added nothing.
        assertEquals(List.of("promotion|C|c|null"), rows());
        assertEquals(1, notifications.size());
    }

    @Test
    public void expiredRowsArePruned() {
        ContentValues old = new ContentValues();
        old.put("type", "parcel");
        old.put("title", "stara");
        old.put("subtitle", "s");
        old.put("expiration_date", "2000-01-01 00:00:00");
        // Inserted straight through the provider, with an expiry already past.
        app.getContentResolver().insert(MessagesContract.contentUri, old);

        // other GCM message types are not handled: nothing is pruned
        receive("message_type", "deleted_messages");
        // A push with only message_type is not handled, so the expired row stays.
        assertEquals(1, rows().size());

        // a digit-less time to live stores no expiry; a past one is stored, shown and pruned at once
        receive("type", "promotion", "title", "bez", "subtitle", "terminu", "time_to_live", "jutro");
        // This handled push prunes the expired parcel, so only the new row is left.
        assertEquals(List.of("promotion|bez|terminu|null"), rows());
        receive("type", "promotion", "title", "po", "subtitle", "terminie", "time_to_live", "946684800");
        // This promotion replaces the bez row and, being past its expiry, is pruned at once,
        // leaving no rows.
        assertTrue(rows().isEmpty());
        // Its notification is shown all the same.
        assertEquals("po", title(notifications.getNotification("promotion", 0)));
    }
}
