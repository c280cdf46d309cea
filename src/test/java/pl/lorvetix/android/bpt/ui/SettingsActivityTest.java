/*
 * Tests how the settings screen's checkboxes, kept in Prefs, change what GcmIntentService does
 * with an incoming push message. receive clears the shown notifications, runs the service on a
 * RECEIVE intent with the given type, title and subtitle, and returns the notification it showed,
 * or null. storedMessages counts the message rows in the content provider. Each test flips
 * settings by clicking their views and then checks the next message's notification, sound and
 * vibration.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.Prefs;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.gcm.GcmIntentService;
import pl.lorvetix.android.bpt.gcm.MessagesContract;
import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private static SettingsActivity openSettings() {
        // The explicit type argument lets get() return the SettingsActivity itself.
        return Screens.<SettingsActivity>open(MenuItems.findByActionId(R.id.action_settings)).get();
    }

    /** A push message of the type, handled by the app's service; the notification it showed, or null. */
    private Notification receive(String type) {
        // Cancelling first means the size check below sees only this message's notification.
        notifications.cancelAll();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", type).putExtra("title", "Tytuł").putExtra("subtitle", "Treść");
        // handleIntent runs the service's work on the test thread, so any notification exists when
        // it returns.
        Robolectric.buildIntentService(GcmIntentService.class, message).create().handleIntent();
        return shadowOf(notifications).size() == 0 ? null : shadowOf(notifications).getAllNotifications().get(0);
    }

    private int storedMessages() {
        // With no projection or selection, every stored message row is counted.
        Cursor cursor = context.getContentResolver().query(MessagesContract.contentUri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void switchingNotificationsOffStoresTheNextMessageWithoutShowingIt() {
        SettingsActivity settings = openSettings();
        CheckBox enable = (CheckBox) settings.findViewById(R.id.settings_enable_notifications);
        // Notifications are on by default, so the first message is shown.
        assertTrue(enable.isChecked());
        assertNotNull(receive("promotion"));

        enable.performClick();
        // The click saves false under "pref_enable_notifications", whose default is true.
        assertFalse(Prefs.getBooleanPref(context, "pref_enable_notifications", true));
        assertNull(receive("promotion"));
        // After the two messages the table holds one row.
        assertEquals(1, storedMessages());

        // kept: the screen opened again shows it off
        assertFalse(((CheckBox) openSettings().findViewById(R.id.settings_enable_notifications)).isChecked());
    }

    @Test
    public void eachSettingChangesWhatTheNextMessageDoes() {
        final boolean[] done = {false};
        // Signs in through AuthStore with a callback that reports not stopped, so onSuccess runs.
        // The test polls until it has.
        AuthStore.login(context, "jan@example.pl", "haslo123", new AuthCallback() {
            public boolean isStopped() { return false; }
            public void onSuccess() { done[0] = true; }
            public void onUnauthorized() { }
            public void onError() { }
        });
        Screens.waitUntil(() -> done[0]);
        SettingsActivity settings = openSettings();

        // With the defaults the notification vibrates and plays the default ringtone URI.
        Notification shown = receive("parcel");
        assertNotNull(shown.vibrate);
        assertEquals(Prefs.defaultRingtoneUri, String.valueOf(shown.sound));

        // The checkout setting suppresses parcel messages only. Turning promotions off and
        // checkouts back on reverses which type shows.
        settings.findViewById(R.id.settings_checkout_notifications).performClick();
        assertNull(receive("parcel"));
        assertNotNull(receive("promotion"));

        settings.findViewById(R.id.settings_promotions_notifications).performClick();
        settings.findViewById(R.id.settings_checkout_notifications).performClick();
        assertNull(receive("promotion"));
        assertNotNull(receive("parcel"));

        settings.findViewById(R.id.settings_vibrate).performClick();
        settings.findViewById(R.id.settings_sound).performClick();
        shown = receive("parcel");
        assertNull(shown.vibrate);
        // String.valueOf gives "" rather than "null" here, so with sound off the notification
        // still has a sound URI whose text is empty.
        assertEquals("", String.valueOf(shown.sound));
    }
}
