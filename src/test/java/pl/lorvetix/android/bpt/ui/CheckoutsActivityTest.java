/*
 * Tests the orders screen against the fake shop server. The first page of 20 orders is shown with
 * a loading row. Reaching that row asks for the older orders using the last held eon as max_eon. A
 * failed page shows the error and is asked for again with the same cursor. Tapping a row opens its
 * details, and the details header opens the parcel-tracking screen. Other tests cover the empty
 * view, the status lines built from invoice JSON, and how the tracking screen handles package
 * numbers of each length or none.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.model.Checkout;

@RunWith(RobolectricTestRunner.class)
public class CheckoutsActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Collects the texts of the visible views in the tree, in the order Screens.visibleTexts adds
     * them.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        Screens.visibleTexts(view, out);
        return out;
    }

    /**
     * Scrolls until the row at the given position is laid out, then returns its child view at the
     * offset from the first visible position. Reaching the loading row this way also triggers the
     * next page.
     */
    static View row(ListView list, int position) {
        list.setSelection(position);
        Screens.waitUntil(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() <= position
                && list.getLastVisiblePosition() >= position);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Orders come newest first with eons falling by one from 30000125, so any gap or duplicate
     * across pages fails; for example, index 24 must be 30000101.
     */
    private void assertEons(ListView list, int count) {
        assertEquals(count, list.getCount());
        for (int i = 0; i < count; i++) {
            assertEquals(String.valueOf(30000125 - i), ((Checkout) list.getItemAtPosition(i)).getEon());
        }
    }

    @Test
    public void ordersArePagedAndOpenDetailsAndParcelTracking() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        final Activity activity;
        // while the server holds the first page back, the screen shows progress
        synchronized (shop.server) {
            // Opening the screen and checking the progress view both happen inside the block, so
            // the check runs before the server can answer.
            activity = Screens.open(MenuItems.findByActionId(R.id.action_checkouts)).get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        }
        final ListView list = (ListView) activity.findViewById(R.id.invoice_list);
        Screens.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(21, list.getCount()); // a page of 20 and the loading row
        List<String> first = texts(row(list, 0));
        assertTrue(first.toString(), first.containsAll(List.of("Internet", "01.09.2025", "179.97 zł", "Poczta Polska")));

        // the loading row at the end asks for the checkouts older than the last one held
        row(list, 20);
        // 25 rows and no loading row left: the second page held the last 5 orders.
        Screens.waitUntil(() -> list.getCount() == 25);
        assertEons(list, 25);
        row(list, 24);
        List<Map<String, String>> pages = shop.server.received("/client/checkouts");
        assertEquals(2, pages.size());
        // The first page is asked for without max_eon.
        assertTrue(TextUtils.isEmpty(pages.get(0).get("max_eon")));
        // The second page's max_eon is the 20th order's eon, 30000125 − 19 = 30000106, with a
        // limit of 20.
        assertEquals("30000106", pages.get(1).get("max_eon"));
        assertEquals("20", pages.get(1).get("limit"));

        // Clicking the third row opens that order's details in the fragment container.
        list.performItemClick(row(list, 2), 2, 0);
        Screens.waitUntil(() -> activity.findViewById(R.id.invoice_header) != null);
        List<String> details = texts(activity.findViewById(R.id.fragment_container));
        assertTrue(details.toString(), details.containsAll(List.of("Wysłano 2 z 2 szt.", "10.08.2025", "79.87 zł",
                "wartość: 79.87 zł", "(paczka wysłana 10.08.2025)", "Szal wełniany, kolor: bordowy", "Rabaty", "-20.00 zł")));

        // The header click starts the tracking screen, which loads the page for the order's
        // package number.
        activity.findViewById(R.id.invoice_header).performClick();
        Activity tracking = Screens.follow(activity).get();
        WebView page = (WebView) tracking.findViewById(R.id.tracking_page);
        assertEquals("http://emonitoring.poczta-polska.pl/?numer=00659007734300123456", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aFailedPageShowsTheErrorAndIsAskedForAgainWithTheSameMaxEon() {
        // The screen opens with the first page already loaded, so the failure hits the request for
        // the next page.
        Activity activity = Fixtures.openSignedIn(R.id.action_checkouts, "jan@example.pl", "haslo123");
        shop.server.failNext("/client/checkouts", 500);
        row((ListView) activity.findViewById(R.id.invoice_list), 20);
        Screens.waitUntil(() -> activity.findViewById(R.id.error_message) != null);
        assertEquals(activity.getString(R.string.login_error_server),
                ((TextView) activity.findViewById(R.id.error_message)).getText().toString());

        ((BaseActivity) activity).retry();
        Screens.waitUntil(() -> activity.findViewById(R.id.invoice_list) != null
                && ((ListView) activity.findViewById(R.id.invoice_list)).getCount() == 25);
        assertEons((ListView) activity.findViewById(R.id.invoice_list), 25);
        // The second recorded request still carries 30000106, so the failure did not move the
        // cursor.
        assertEquals("30000106", shop.server.received("/client/checkouts").get(1).get("max_eon"));
    }

    @Test
    public void noOrdersShowTheEmptyView() {
        Activity activity = Fixtures.openSignedIn(R.id.action_checkouts, "ewa@example.pl", "tajne456");
        // An account without orders hides the list and shows only the empty_list text.
        assertEquals(View.GONE, activity.findViewById(R.id.invoice_list).getVisibility());
        assertEquals(List.of(activity.getString(R.string.empty_list)), texts(activity.findViewById(R.id.empty)));
    }

    /** The status line counts items by quantity: sent ones of sent and awaiting ones. */
    @Test
    public void statusTexts() {
        Activity activity = Fixtures.openSignedIn(R.id.action_checkouts, "jan@example.pl", "haslo123");
        // Each of one and two closes both the items array and the invoice object it ends.
        String one = "'items':[{'quantity':1,'price':1}]}", two = "'items':[{'quantity':2,'price':1}]}";
        String sent = "{'type':'SENT','packageNumber':'1',";
        // Each pair is a checkout JSON and the status text expected for it. In the last case 3
        // sent and 3 awaiting make 6.
        String[][] cases = {
                {"{'invoices':[]}", "(empty)"},
                {"{'canceled':true,'invoices':[" + sent + one + "]}", "Zamówienie anulowane"},
                {"{'invoices':[{'type':'WAITING'," + one + ",{'type':'SENT','items':[]}]}", "Zamówienie przyjęte do realizacji"},
                // sent 2+1; awaiting: SENT without a number, NEW, WAITING; SOLD_OUT not counted
                {"{'invoices':[" + sent + two + "," + sent + one + ",{'type':'SENT'," + one + ",{'type':'NEW'," + one
                        + ",{'type':'WAITING'," + one + ",{'type':'SOLD_OUT'," + two + "]}", "Wysłano 3 z 6 szt."},
        };
        for (String[] c : cases) {
            // Each case replaces the container's fragment, and the status is read once the new
            // view exists.
            CheckoutDetailsFragment details = CheckoutDetailsFragment.newInstance(Fixtures.json(c[0], Checkout.class));
            ((BaseActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, details).commit();
            Screens.waitUntil(() -> details.getView() != null);
            assertEquals(c[1], ((TextView) details.getView().findViewById(R.id.note_center_lower)).getText().toString());
        }
    }

    /** 20 digits: the tracking page (above); 24: the locker page; else none. */
    @Test
    public void lockerNumberIsCopiedAndOtherNumbersCloseTheTrackingScreen() {
        // A 24-digit number loads the locker page, is copied to the clipboard and is announced in
        // a toast.
        Activity locker = track("620123456789012345678901");
        assertEquals("http://paczkomaty.pl/pl/znajdz-paczke", shadowOf((WebView) locker.findViewById(R.id.tracking_page)).getLastLoadedUrl());
        ClipboardManager clipboard = (ClipboardManager) locker.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("620123456789012345678901", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(locker.getString(R.string.tracking_toast), ShadowToast.getTextOfLatestToast());

        // A 19-digit number, a 20-character one containing a letter, and null each finish the
        // screen with the format toast.
        for (String wrong : new String[] {"0065900773430012345", "0065900773430012345X", null}) {
            assertTrue(track(wrong).isFinishing());
            assertEquals("nieprawidłowy format paczki", ShadowToast.getTextOfLatestToast());
        }
        // The toast log is reset so the next check cannot pass on a toast left by the loop.
        ShadowToast.reset();
        // An intent with no package extra at all is refused in the same way.
        assertTrue(Screens.open(new Intent("pl.lorvetix.android.bpt.ACTION_TRACK")).get().isFinishing());
        assertEquals("nieprawidłowy format paczki", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The number goes in as EXTRA_PACKAGE_NO, and null is put as a null extra.
     */
    private static Activity track(String number) {
        return Screens.open(new Intent("pl.lorvetix.android.bpt.ACTION_TRACK").putExtra("EXTRA_PACKAGE_NO", number)).get();
    }
}
