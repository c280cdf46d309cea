/*
 * Unit tests of CheckoutUtils with no Android runtime. Invoice totals are computed from JSON
 * fixtures, and shipping, payment and source values are mapped to string and drawable resources,
 * including the fallbacks for values with no mapping.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Locale;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Checkout;
import pl.lorvetix.android.bpt.model.Checkout.Payment;
import pl.lorvetix.android.bpt.model.Checkout.Shipping;
import pl.lorvetix.android.bpt.model.Checkout.Source;
import pl.lorvetix.android.bpt.model.Invoice;

public class CheckoutUtilsTest {

    /**
     * Two items at 10 each, so every invoice that uses this holds 20 of goods.
     */
    private static final String ITEMS = "'items':[{'quantity':2,'price':10}]";

    private static String invoiceTotal(String invoice) {
        return String.format(Locale.ROOT, "%.2f", CheckoutUtils.getInvoiceTotal(Fixtures.json(invoice, Invoice.class)));
    }

    @Test
    public void totalsAddFeesAndItemsLessDiscountsClampedAtZeroPerInvoice() {
        // 19.9 + 5 + 20 − 3 − 1 = 40.90: fees and items are added, rebates and voucher are taken
        // off.
        assertEquals("40.90", invoiceTotal("{'clubFee':19.9,'shippingCost':5,'rebates':3,'voucherValue':1," + ITEMS + "}"));
        assertEquals("20.00", invoiceTotal("{" + ITEMS + "}"));
        // 5 + 20 − 30 = −5, which is clamped to 0.00.
        assertEquals("0.00", invoiceTotal("{'shippingCost':5,'voucherValue':30," + ITEMS + "}"));
        assertEquals("0.00", invoiceTotal("{}"));

        // a negative invoice does not lower the other one
        Checkout checkout = Fixtures.json("{'invoices':[{'voucherValue':30," + ITEMS + "},{'shippingCost':5," + ITEMS + "}]}", Checkout.class);
        // The first invoice is 20 − 30, clamped to 0, and the second is 5 + 20 = 25, so the sum is
        // 25. compareTo ignores the BigDecimal scale.
        assertEquals(0, CheckoutUtils.getTotal(checkout).compareTo(BigDecimal.valueOf(25)));
        // A checkout with no invoices totals zero.
        assertEquals(0, CheckoutUtils.getTotal(new Checkout()).signum());
    }

    @Test
    public void labelsAndIconsWithUnknownValues() {
        for (Shipping post : new Shipping[] {Shipping.POST, Shipping.POST_MAN, Shipping.POST_OFFICE}) {
            assertEquals(R.string.checkout_shipping_post, CheckoutUtils.getShippingLabel(post));
        }
        // A value with no label of its own falls back to checkout_unknown.
        assertEquals(R.string.checkout_unknown, CheckoutUtils.getShippingLabel(Shipping.COURIER));
        assertEquals(R.string.checkout_unknown, CheckoutUtils.getPaymentLabel(Payment.OTHER));
        assertEquals(R.drawable.ic_orders_phone_st, CheckoutUtils.getSourceIcon(Source.TEL));
        assertEquals(R.drawable.ic_orders_phone_pressed, CheckoutUtils.getPressedSourceIcon(Source.TEL));
        // DOS has no pressed icon, and 0 is returned.
        assertEquals(0, CheckoutUtils.getPressedSourceIcon(Source.DOS));
    }
}
