/*
 * Robolectric tests for the notifications screen. Message rows are inserted through the
 * application's content resolver, the screen is opened from its menu item, and the tests check
 * expiry filtering, newest-first order, type labels, unread markers, the tap that leaves the
 * screen, the delete confirmation and when rows get marked read. store and storeSample seed rows,
 * and readFlags reads back the read column as one digit string. openNotifications drains the main
 * looper, so the list is filled before any assertion runs.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.gcm.MessagesContract;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * The application's resolver, so rows inserted here are the rows the screen lists, deletes and
     * marks read.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Inserts one message row. The subtitle is always the title plus " opis", which is why list
     * rows show texts such as "Paczka opis". read is 0 or 1, and expires may be null for a message
     * that never expires.
     */
    private void store(String type, String title, String received, int read, String expires) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("title", title);
        values.put("subtitle", title + " opis");
        values.put("date_received", received);
        values.put("read", read);
        values.put("expiration_date", expires);
        resolver.insert(MessagesContract.contentUri, values);
    }

    /** Read flags of the stored rows, by title order. */
    private String readFlags() {
        // Only the read column is queried, sorted by title, so each digit follows alphabetical
        // title order. After storeSample this gives "100" for Paczka, Promocja LATO and Stara, and
        // an empty table gives "".
        Cursor cursor = resolver.query(MessagesContract.contentUri, new String[]{"read"}, null, null, "title");
        StringBuilder flags = new StringBuilder();
        while (cursor.moveToNext()) {
            flags.append(cursor.getInt(0));
        }
        cursor.close();
        return flags.toString();
    }

    /**
     * Three rows: a read parcel that never expires, an unread promotion that expires far ahead,
     * and an unread parcel that expired long ago and is expected to be left off the list.
     */
    private void storeSample() {
        store("parcel", "Paczka", "2026-01-10 10:00:00", 1, null);
        store("promotion", "Promocja LATO", "2026-02-01 09:00:00", 0, "2099-12-31 23:59:59");
        store("parcel", "Stara", "2026-03-01 09:00:00", 0, "2000-01-01 00:00:00");
    }

    private ActivityController<NotificationsActivity> openNotifications() {
        ActivityController<NotificationsActivity> screen =
                Screens.open(MenuItems.findByActionId(R.id.action_notifications));
        // Runs the work posted to the main thread, so the list has its child rows before the
        // caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Screens.visibleTexts(view, texts);
        return texts;
    }

    @Test
    public void listShowsUnexpiredNewestFirstAndATapOpensItsScreen() {
        storeSample();
        Activity screen = openNotifications().get();
        ListView list = (ListView) screen.findViewById(R.id.invoice_list);

        // Two rows, not three: Stara is dropped as expired, and the promotion received on
        // 2026-02-01 comes before the parcel from 2026-01-10. The received date "2026-02-01
        // 09:00:00" is shown as "01-02-2026".
        assertEquals(2, list.getChildCount());
        View promotion = list.getChildAt(0);
        assertEquals(List.of("Promocja", "01-02-2026", "Promocja LATO", "Promocja LATO opis"), texts(promotion));
        // Unread rows show the indicator, and read rows hide it with INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, promotion.findViewById(R.id.unread_indicator).getVisibility());
        View parcel = list.getChildAt(1);
        assertEquals(List.of("Przesyłka", "10-01-2026", "Paczka", "Paczka opis"), texts(parcel));
        assertEquals(View.INVISIBLE, parcel.findViewById(R.id.unread_indicator).getVisibility());

        // Tapping the promotion starts an activity with the actions intent action and finishes
        // this screen. Afterwards Paczka and the tapped promotion are read, but expired Stara
        // stays unread.
        list.performItemClick(promotion, 0, list.getItemIdAtPosition(0));
        assertEquals("pl.lorvetix.android.bpt.ACTION_ACTIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
        // Paczka, Promocja LATO, Stara
        assertEquals("110", readFlags());
    }

    @Test
    public void aMessageOfAnotherTypeShowsWithoutATypeLabel() {
        // "news" is not one of the labelled types, so the row starts with its date and has no type
        // label.
        store("news", "Inna", "2026-01-10 10:00:00", 0, null);
        ListView list = (ListView) openNotifications().get().findViewById(R.id.invoice_list);
        assertEquals(List.of("10-01-2026", "Inna", "Inna opis"), texts(list.getChildAt(0)));
    }

    @Test
    public void deleteAsksThenRemovesAll() {
        storeSample();
        Activity screen = openNotifications().get();

        // The first delete is cancelled with the negative button and leaves the rows untouched.
        // The second is confirmed, and the looper must be idled before the table is empty and the
        // screen swaps the list for its empty view.
        screen.findViewById(R.id.action_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.notifications_dialog_confirm), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("100", readFlags());

        screen.findViewById(R.id.action_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", readFlags());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.invoice_list).getVisibility());
    }

    @Test
    public void homeBadgeCountsUnreadUnexpiredAndLeavingTheListMarksAllRead() {
        storeSample();
        // A fourth, unread promotion without expiry, which gives the badge a count of two. In
        // title order the flags now read Druga, Paczka, Promocja LATO, Stara.
        store("promotion", "Druga", "2026-02-02 09:00:00", 0, null);
        Activity home = Screens.open(MenuItems.findByActionId(R.id.action_home)).get();
        TextView badge = (TextView) home.findViewById(R.id.unread_count);
        // unread and unexpired: Promocja LATO, Druga
        assertEquals("2", badge.getText().toString());

        ActivityController<NotificationsActivity> screen = openNotifications();
        // stopped without finishing: still unread
        screen.pause().stop();
        // Only Paczka is read: stopping the screen without finishing marks nothing.
        assertEquals("0100", readFlags());
        screen.restart().resume();
        // Finishing and destroying the screen marks every row read, the expired Stara included.
        // The home badge then drops to "0" and hides, but only later, so the test polls for it.
        screen.get().finish();
        screen.pause().stop().destroy();

        assertEquals("1111", readFlags());
        Screens.waitUntil(() -> badge.getVisibility() == View.INVISIBLE);
        assertEquals("0", badge.getText().toString());
    }
}
