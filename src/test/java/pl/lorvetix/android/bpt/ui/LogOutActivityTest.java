/*
 * Runs one end-to-end sign-out test. It signs in, registers for push, stores a parcel message and
 * a promotion message, and waits until home's banner answer is in the request cache. The drawer's
 * account entry then opens a dialog: cancelling keeps the login, and confirming goes through
 * LogOutActivity back to home. After confirming, the test checks the state: the login is cleared,
 * the cache directory is emptied and a toast is shown. Push is re-registered anonymously with the
 * same registration id, and the parcel message is removed while the promotion stays.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.gcm.MessagesContract;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.GcmRegistry;

@RunWith(RobolectricTestRunner.class)
public class LogOutActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The type string is also used as title and subtitle, so each row is identified by its type
     * alone.
     */
    private void storeMessage(String type) {
        ContentValues values = new ContentValues();
        values.put(MessagesContract.Columns.TYPE, type);
        values.put(MessagesContract.Columns.TITLE, type);
        values.put(MessagesContract.Columns.SUBTITLE, type);
        context.getContentResolver().insert(MessagesContract.contentUri, values);
    }

    /**
     * Clicks the last drawer row, which is the account entry, and returns the dialog it opened.
     */
    private static AlertDialog clickAccountEntry(Activity screen) {
        ListView drawer = (ListView) screen.findViewById(R.id.navigation_drawer);
        int account = drawer.getCount() - 1;
        drawer.performItemClick(drawer.getAdapter().getView(account, null, drawer), account, account);
        return Screens.latestDialog();
    }

    @Test
    public void signOutFromTheDrawerClearsTheLoginAndOpensHome() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        // Registers explicitly so a signed-in registration id is recorded for comparison after
        // sign-out.
        GcmRegistry.startRegistration(context);
        Screens.waitUntil(() -> !shop.server.received("/push-register/gcm").isEmpty());
        storeMessage("parcel");
        storeMessage("promotion");
        final Activity home = Screens.open(MenuItems.findByActionId(R.id.action_home)).get();
        // the banner answer is kept in the request cache
        final File cache = new File(context.getCacheDir(), "volley");
        // list() returns null while the directory does not exist, hence the null check before
        // counting files.
        Screens.waitUntil(() -> cache.list() != null && cache.list().length > 0);

        AlertDialog dialog = clickAccountEntry(home);
        assertEquals(context.getString(R.string.logout_message), Screens.message(dialog));
        // The negative button cancels: the dialog closes and the user stays signed in.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-thread work so the dialog dismissal and any follow-up have happened
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(AuthStore.isLoggedIn(context));

        // The account entry is clicked again for a new dialog, and this time the sign-out is
        // confirmed.
        clickAccountEntry(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        Activity logout = Screens.follow(home).get();
        assertTrue(logout instanceof LogOutActivity);
        assertTrue(logout.isFinishing());
        assertFalse(AuthStore.isLoggedIn(context));
        // Sign-out removes every file from the request cache.
        assertEquals(0, cache.list().length);
        assertEquals(context.getString(R.string.logout_complete_message), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.follow(logout).get() instanceof HomeActivity);

        Screens.waitUntil(() -> !shop.server.received("/push-register-anonymous/gcm").isEmpty());
        Map<String, String> anonymous = shop.server.received("/push-register-anonymous/gcm").get(0);
        // The anonymous registration reuses the id from the signed-in one, and at the next line
        // carries no user.
        assertEquals(shop.server.received("/push-register/gcm").get(0).get("registrationId"), anonymous.get("registrationId"));
        assertNull(anonymous.get("user"));
        Cursor left = context.getContentResolver().query(MessagesContract.contentUri,
                new String[]{MessagesContract.Columns.TYPE}, null, null, null);
        // Of the two stored messages, one row remains after sign-out, and it is the promotion.
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("promotion", left.getString(0));
        // Closes the cursor so the query's resources are released.
        left.close();
    }
}
