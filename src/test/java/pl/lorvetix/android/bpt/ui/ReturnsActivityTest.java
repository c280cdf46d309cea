/*
 * Tests the returns list and its details for signed-in users, using the row and texts helpers from
 * CheckoutsActivityTest. Fixtures.openSignedIn signs in and opens the returns menu item, and the
 * list rows and their details are checked against the server's data for each account. The details
 * helper builds an InvoiceDetailsFragment straight from a JSON ReturnInvoice and puts it into the
 * activity's container. This lets the test reach notice and size branches that the server's
 * returns don't cover.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.lorvetix.android.bpt.ui.CheckoutsActivityTest.row;
import static pl.lorvetix.android.bpt.ui.CheckoutsActivityTest.texts;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.model.ReturnInvoice;

@RunWith(RobolectricTestRunner.class)
public class ReturnsActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private View details(Activity activity, String invoice) {
        // The JSON is parsed by Fixtures.json into a ReturnInvoice. The commit runs later, so the
        // method waits until the fragment has a view before returning it. The activity must be a
        // BaseActivity for the fragment manager cast.
        InvoiceDetailsFragment details = InvoiceDetailsFragment.newInstance(Fixtures.json(invoice, ReturnInvoice.class));
        ((BaseActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, details).commit();
        Screens.waitUntil(() -> details.getView() != null);
        return details.getView();
    }

    @Test
    public void returnsListAndDetails() {
        Activity activity = Fixtures.openSignedIn(R.id.action_returns, "jan@example.pl", "haslo123");
        ListView list = (ListView) activity.findViewById(R.id.invoice_list);
        View first = row(list, 0);
        // The amount is shown with two decimals and " zł", and the date as dd.MM.yyyy.
        assertTrue(texts(first).containsAll(List.of("Zwrot", "Przelew", "119.99 zł", "02.07.2025")));
        // Index 0 of the compound drawables is the one left of the text, so the first row's
        // top-left note carries an icon.
        assertNotNull(((TextView) first.findViewById(R.id.note_left_top)).getCompoundDrawables()[0]);
        View second = row(list, 1);
        assertTrue(texts(second).containsAll(List.of("Odmowa przyjęcia", "Przelew+Bon", "149.98 zł", "20.05.2025")));

        // Tapping the second row opens its details. Each entry shows "name, rozmiar: size" and
        // "quantity x price", followed by the returns notice.
        list.performItemClick(second, 1, 0);
        Screens.waitUntil(() -> activity.findViewById(R.id.entries) != null);
        assertEquals(List.of("Spodnie jeansowe, rozmiar: 40", "1 x 89.99 zł", "Bluzka z koronką, rozmiar: M", "1 x 59.99 zł",
                activity.getString(R.string.returns_notice)), texts(activity.findViewById(R.id.entries)));
        assertTrue(texts(activity.findViewById(R.id.fragment_container)).containsAll(List.of("(20.05.2025)", "Odmowa przyjęcia")));
        // a refusal gets its own background
        assertNotNull(activity.findViewById(R.id.entries).getBackground());
    }

    @Test
    public void aLoadCancelledByLeavingIsSentAgainOnReturn() {
        Activity activity = Fixtures.openLeftAndReturned(shop.server, R.id.action_returns, "jan@example.pl", "haslo123");
        // Jan has two returns, so a count of 2 shows the list was loaded again after the load was
        // cancelled by leaving.
        assertEquals(2, ((ListView) activity.findViewById(R.id.invoice_list)).getCount());
    }

    @Test
    public void noReturnsShowTheEmptyView() {
        Activity activity = Fixtures.openSignedIn(R.id.action_returns, "ewa@example.pl", "tajne456");
        // Ewa has no returns, so only the empty-list text is shown.
        assertEquals(List.of(activity.getString(R.string.empty_list)), texts(activity.findViewById(R.id.empty)));
    }

    @Test
    public void methodLabelsAndDetailsBranches() {
        Activity activity = Fixtures.openSignedIn(R.id.action_returns, "jan@example.pl", "haslo123");
        // Comma-separated codes are mapped one by one, unknown codes such as XYZ are skipped, and
        // the labels are joined with "+". When no code is known the result is null, and " BON"
        // with its leading space counts as unknown. An unknown return type gives a null label and
        // icon 0.
        assertEquals("Przelew+Bon", ReturnsActivity.getReturnMethodLabel(activity, "PRZELEW,XYZ,BON"));
        assertEquals("Przekaz pocztowy+Karta+PayU", ReturnsActivity.getReturnMethodLabel(activity, "PRZEKAZ,KARTAK,PAYU"));
        assertNull(ReturnsActivity.getReturnMethodLabel(activity, "XYZ"));
        assertNull(ReturnsActivity.getReturnMethodLabel(activity, " BON"));
        assertNull(ReturnsActivity.getReturnTypeLabel(activity, "INNY"));
        assertEquals(0, ReturnsActivity.getReturnTypeIcon("INNY"));

        // a return without a discount, or of no value, has no notice; size "0" is left out
        String entry = "'returnDate':'2025-07-02 12:00:00','entries':[{'name':'Szal','size':'0','quantity':1,'price':5}]";
        // With percentDiscount 0 there is no notice and no background. Size "0" is dropped,
        // leaving just "Szal", and price 5 shows as "5.00 zł".
        View plain = details(activity, "{'returnType':'ZWROT','returnMethod':'BON','returnValue':5,'percentDiscount':0," + entry + "}");
        assertEquals(List.of("Szal", "1 x 5.00 zł"), texts(plain.findViewById(R.id.entries)));
        assertNull(plain.findViewById(R.id.entries).getBackground());
        // A refusal with returnValue 0 gets no notice even with a 10 percent discount.
        View none = details(activity, "{'returnType':'ODMOWA','returnMethod':'BON','returnValue':0,'percentDiscount':10," + entry + "}");
        assertEquals(List.of("Szal", "1 x 5.00 zł"), texts(none.findViewById(R.id.entries)));
    }
}
