/*
 * Robolectric tests for InvoiceView, binding invoices parsed from single-quoted JSON. One view
 * instance is rebound many times within a test, so each bind must fully replace the state left by
 * the previous one, including the header's click listener. show binds an invoice and returns the
 * visible texts under a given child, and assertHeader also checks the colour of the header's first
 * text. The tests cover header title, colour and tracking by invoice type, cancellation of the
 * checkout, item labels, and footer amounts.
 */
package pl.lorvetix.android.bpt.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.model.Invoice;

@RunWith(RobolectricTestRunner.class)
public class InvoiceViewTest {

    /**
     * The application context is used both to build the view and to resolve expected colours.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every call in a test, so the checks also catch state left over from the previous
     * setInvoice.
     */
    private final InvoiceView view = new InvoiceView(context);

    /**
     * One item of quantity 2 at 10, so an item value of 20.00.
     */
    private static final String ITEMS = "'items':[{'productName':'A','color':'c','size':'M','quantity':2,'price':10}]";

    /**
     * Binds first, then reads, so the texts come from the invoice just set.
     */
    private List<String> show(String invoice, int id) {
        view.setInvoice(Fixtures.json(invoice, Invoice.class));
        List<String> out = new ArrayList<>();
        Screens.visibleTexts(view.findViewById(id), out);
        return out;
    }

    /**
     * Compares the header texts, then the text colour of the header's first child, which is cast
     * to TextView.
     */
    private void assertHeader(String invoice, int color, String... texts) {
        assertEquals(List.of(texts), show(invoice, R.id.invoice_header));
        View header = view.findViewById(R.id.invoice_header);
        assertEquals(context.getColor(color), ((TextView) ((CheckoutHeaderView) header).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void headerTitleColourAndTrackingFollowTheType() {
        // The value adds shipping, so 2 × 10 + 5 = 25.00. A new invoice shows as still being
        // gathered.
        assertHeader("{'type':'NEW','shippingCost':5," + ITEMS + "}", R.color.red, "wartość: 25.00 zł", "(paczka jest kompletowana)");
        // A waiting invoice shows only its status line, with no value.
        assertHeader("{'type':'WAITING'," + ITEMS + "}", R.color.orange, "Oczekuje na realizację");
        assertHeader("{'type':'SOLD_OUT'," + ITEMS + "}", R.color.red, "Produkty wyprzedane");
        assertHeader("{'type':'CANCELLED'," + ITEMS + "}", R.color.red, "Produkty anulowane");
        assertHeader("{'type':'SENT','packageNumber':'00659007734300123456'," + ITEMS + "}", R.color.green,
                "wartość: 20.00 zł", "(paczka wysłana)", "dotknij, aby śledzić przesyłkę");
        // A sent invoice with a package number gets a click listener for tracking.
        assertTrue(view.findViewById(R.id.invoice_header).hasOnClickListeners());
        // the same view given a sent invoice without a number: gathering, and no tracking
        assertHeader("{'type':'SENT'," + ITEMS + "}", R.color.green, "wartość: 20.00 zł", "(paczka jest kompletowana)");
        // Rebinding to an invoice without a number must remove the earlier listener.
        assertFalse(view.findViewById(R.id.invoice_header).hasOnClickListeners());

        // nor once the checkout with a sent invoice is canceled
        show("{'type':'SENT','packageNumber':'00659007734300123456'," + ITEMS + "}", R.id.invoice_header);
        // Cancelling after a bind replaces the header with the cancelled text and removes the
        // tracking listener.
        view.setCheckoutCanceled(true);
        assertFalse(view.findViewById(R.id.invoice_header).hasOnClickListeners());
        List<String> canceled = new ArrayList<>();
        Screens.visibleTexts(view.findViewById(R.id.invoice_header), canceled);
        assertEquals(List.of("Zamówienie anulowane"), canceled);
    }

    @Test
    public void itemNamesAndFooterAmounts() {
        // Shows how item labels are built: size "0" and an empty colour count as missing. Rebates
        // of 0 and a voucher value of -1 add no footer rows, so only the items are listed.
        assertEquals(List.of("A", "1 x 1.00 zł", "A, rozmiar: M", "1 x 2.00 zł", "A, kolor: c", "1 x 3.00 zł",
                        "A, kolor: c, rozmiar: M", "2 x 4.00 zł"),
                show("{'type':'NEW','rebates':0,'voucherValue':-1,'items':[{'productName':'A','size':'0','quantity':1,'price':1},"
                        + "{'productName':'A','color':'','size':'M','quantity':1,'price':2},"
                        + "{'productName':'A','color':'c','size':'0','quantity':1,'price':3},"
                        + "{'productName':'A','color':'c','size':'M','quantity':2,'price':4}]}", R.id.invoice_entries));

        // Rebates and vouchers appear negated, and the club fee and shipping appear as given. An
        // unconfirmed club member who pays a fee gets the confirmation notice at the end.
        assertEquals(List.of("A, kolor: c, rozmiar: M", "2 x 10.00 zł", "Rabaty", "-5.00 zł", "Bony", "-30.00 zł",
                        "Opłata klubowa", "19.90 zł", "Koszt wysyłki", "9.99 zł", "Członkostwo w klubie zostanie potwierdzone po opłaceniu przesyłki."),
                show("{'type':'NEW','rebates':5,'voucherValue':30,'clubFee':19.9,'shippingCost':9.99,'unconfirmedClubMember':true,"
                        + ITEMS + "}", R.id.invoice_entries));
        // without the club fee there is no notice, and the footer keeps only the positive amounts
        assertEquals(List.of("A, kolor: c, rozmiar: M", "2 x 10.00 zł", "Koszt wysyłki", "9.99 zł"),
                show("{'type':'NEW','clubFee':0,'shippingCost':9.99,'unconfirmedClubMember':true," + ITEMS + "}", R.id.invoice_entries));
    }
}
