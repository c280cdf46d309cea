/*
 * Robolectric tests for the vouchers screen, run against a fake shop server that each test gets
 * fresh from the rule. Each test signs a fixture user in, opens the screen through its menu
 * action, waits for the asynchronous load, and then reads the list's visible texts in order. Rows
 * are picked by child index, which depends on them being laid out, and the tall screen
 * configuration gives them room. Other tests cover a simulated tap that copies a code, the error
 * page, a failure that arrives after the screen was destroyed, and Java serialization of a loaded
 * client.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.model.Client;

/**
 * Vouchers and discount codes, opened from the menu as a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VouchersFragmentTest {

    /**
     * A fresh fake server for each test; tests script it through shop.server, for example failNext
     * to make one request fail.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void showsValueVouchersAndCodesAndCopiesATappedCode() {
        // This fixture user has three vouchers, one global code and two personal codes.
        Fixtures.signIn("jan@example.pl", "haslo123");
        final RecyclerView list = openList();
        // The load is asynchronous, and the personal codes come last in the list, so once their
        // first code shows the whole list has been bound.
        Screens.waitUntil(() -> texts(list).contains("JAN-15-PROC"));

        // All 26 texts in screen order: the total, then each section header with its subtitle and
        // its rows. Vouchers give value, name and validity; codes give code, description and end
        // date.
        assertEquals(Arrays.asList("Łączna wartość Twoich bonów", "60.00 zł",
                "Twoje bony", "Bony do wykorzystania przy zakupach",
                "30.00 zł", "Bon za zwrot", "ważny do 31.12.2030",
                "20.00 zł", "Bon urodzinowy", "ważny do 12.03.2030",
                "10.00 zł", "Bon za polecenie", "bezterminowo",
                "Kody dla wszystkich", "Dotknij kodu, aby go skopiować.",
                "LATO25", "25% rabatu na kolekcję letnią", "31.08.2030",
                "Twoje kody rabatowe", "Dotknij kodu, aby go skopiować.",
                "JAN-15-PROC", "15% rabatu na cały asortyment", "30.09.2030",
                "DOSTAWA0", "Darmowa dostawa", "15.10.2030"), texts(list));

        // The texts above split into children like this: 0 is the total, 1 is the voucher header,
        // 2 to 4 are the vouchers, 5 is the global header, 6 is LATO25, 7 is the personal header,
        // 8 is JAN-15-PROC and 9 is DOSTAWA0.
        ViewGroup rows = list;
        // Child 8 is the JAN-15-PROC row, so tapping it must put that exact code on the clipboard.
        tap(list, rows.getChildAt(8));
        ClipboardManager clipboard = (ClipboardManager) list.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JAN-15-PROC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Kod JAN-15-PROC został skopiowany do schowka.", ShadowToast.getTextOfLatestToast());

        // the sections are pinned open: a tap on a section header changes nothing
        tap(list, rows.getChildAt(7));
        // Waits for any layout the tap may have requested to finish, so that a collapse would show
        // up in the count below.
        Screens.waitUntil(() -> !list.isLayoutRequested());
        // Still the full 26 texts, so nothing was hidden.
        assertEquals(26, texts(list).size());
    }

    @Test
    public void emptyClientShowsOnlyTheNoCodeTextOfThePersonalCodes() {
        // This fixture user has no vouchers and no codes of any kind.
        Fixtures.signIn("ewa@example.pl", "tajne456");
        final RecyclerView list = openList();
        // Waits for the personal codes header, which is shown even when that section is empty.
        Screens.waitUntil(() -> texts(list).contains("Twoje kody rabatowe"));

        // no vouchers and no global codes: those sections are left out, the personal codes say so
        assertEquals(Arrays.asList("Łączna wartość Twoich bonów", "0.00 zł",
                "Twoje kody rabatowe", "Nie masz teraz kodów rabatowych."), texts(list));
        ViewGroup rows = list;
        // Child 1 is the no-codes text; it must not react like a code row, which would copy text.
        assertFalse(rows.getChildAt(1).isClickable());
    }

    @Test
    public void loadErrorGoesToTheErrorPage() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        // Only the next request to /client fails with status 500, and the screen's load is that
        // request.
        shop.server.failNext("/client", 500);
        final Activity activity = Screens.open(MenuItems.findByActionId(R.id.action_vouchers)).get();
        // A failed load replaces the content with ErrorFragment rather than showing an empty list.
        Screens.waitUntil(() -> Screens.content(activity) instanceof ErrorFragment);
    }

    @Test
    public void aLoadFailingAfterTheScreenWasLeftIsDropped() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        shop.server.failNext("/client", 500);
        // The whole open, pause, stop and destroy sequence runs while this thread holds the server
        // object's monitor, so it is one block with respect to any code synchronized on that
        // object.
        synchronized (shop.server) {
            Screens.open(MenuItems.findByActionId(R.id.action_vouchers)).pause().stop().destroy();
        }
        // The screen is gone, so the dropped failure can only be seen in an ApiClient log entry
        // whose message contains "bledem".
        Screens.waitUntil(() -> ShadowLog.getLogsForTag("ApiClient").stream().anyMatch(log -> log.msg.contains("bledem")));
    }

    @Test
    public void aClientWithCodesAndVouchersSerializes() throws IOException {
        // A client with one entry in each of the three lists, parsed from single-quoted JSON by
        // the fixture.
        Client client = Fixtures.json("{'discountCodes':[{'code':'A'}],'globalCodes':[{'code':'B'}],'vouchers':[{'value':5}]}", Client.class);
        // writeObject throws NotSerializableException if any object reachable from the client is
        // not Serializable, and that exception fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(client);
    }

    /**
     * Asserts that the menu action opens VouchersAndPromotionsActivity before casting its
     * recycler_view.
     */
    private static RecyclerView openList() {
        Activity activity = Screens.open(MenuItems.findByActionId(R.id.action_vouchers)).get();
        assertTrue(activity instanceof VouchersAndPromotionsActivity);
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Collects the texts under a view, in the order Screens.visibleTexts walks them.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        Screens.visibleTexts(view, texts);
        return texts;
    }

    /** A finger down and up on the middle of the row, given to the list as the system would. */
    static void tap(RecyclerView list, View row) {
        int[] listAt = new int[2];
        int[] rowAt = new int[2];
        list.getLocationInWindow(listAt);
        row.getLocationInWindow(rowAt);
        // dispatchTouchEvent expects coordinates in the list's own space, so the row's window
        // position is made relative to the list. For example, a list at window y 100 and a 60 px
        // row at y 300 give y = 200 + 30 = 230.
        float x = rowAt[0] - listAt[0] + row.getWidth() / 2f;
        float y = rowAt[1] - listAt[1] + row.getHeight() / 2f;
        // Both events share one down time, and the up comes 50 ms later, which is short enough to
        // count as a tap and not a long press.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
