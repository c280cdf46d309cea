package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Checkout;
import pl.lorvetix.android.bpt.model.Checkout.Payment;
import pl.lorvetix.android.bpt.model.Checkout.Shipping;
import pl.lorvetix.android.bpt.model.Checkout.Source;
import pl.lorvetix.android.bpt.model.Invoice;

public class CheckoutUtilsTest {

    private static final String ITEMS = "'items':[{'quantity':2,'price':10}]";

    private static String invoiceTotal(String invoice) {
        return String.format(Locale.ROOT, "%.2f", CheckoutUtils.getInvoiceTotal(Fixtures.json(invoice, Invoice.class)));
    }

    @Test
    public void totalsAddFeesAndItemsLessDiscountsClampedAtZeroPerInvoice() {
        assertEquals("40.90", invoiceTotal("{'clubFee':19.9,'shippingCost':5,'rebates':3,'voucherValue':1," + ITEMS + "}"));
        assertEquals("20.00", invoiceTotal("{" + ITEMS + "}"));
        assertEquals("0.00", invoiceTotal("{'shippingCost':5,'voucherValue':30," + ITEMS + "}"));
        assertEquals("0.00", invoiceTotal("{}"));

        // a negative invoice does not lower the other one
        Checkout checkout = Fixtures.json("{'invoices':[{'voucherValue':30," + ITEMS + "},{'shippingCost':5," + ITEMS + "}]}", Checkout.class);
        assertEquals(0, CheckoutUtils.getTotal(checkout).compareTo(new java.math.BigDecimal(25)));
        assertEquals(0, CheckoutUtils.getTotal(new Checkout()).signum());
    }

    @Test
    public void labelsAndIconsWithUnknownValues() {
        assertEquals(R.string.checkout_payment_cod, CheckoutUtils.getPaymentLabel(Payment.COD));
        assertEquals(R.string.checkout_payment_cc, CheckoutUtils.getPaymentLabel(Payment.CC));
        assertEquals(R.string.checkout_payment_online, CheckoutUtils.getPaymentLabel(Payment.ONLINE));
        assertEquals(R.string.checkout_payment_voucher, CheckoutUtils.getPaymentLabel(Payment.VOUCHER));
        assertEquals(R.string.checkout_unknown, CheckoutUtils.getPaymentLabel(Payment.OTHER));
        assertEquals(R.string.checkout_unknown, CheckoutUtils.getPaymentLabel(null));

        for (Shipping post : new Shipping[] {Shipping.POST, Shipping.POST_MAN, Shipping.POST_OFFICE}) {
            assertEquals(R.string.checkout_shipping_post, CheckoutUtils.getShippingLabel(post));
        }
        assertEquals(R.string.checkout_shipping_inpost, CheckoutUtils.getShippingLabel(Shipping.INPOST));
        assertEquals(R.string.checkout_unknown, CheckoutUtils.getShippingLabel(Shipping.COURIER));
        assertEquals(R.string.checkout_unknown, CheckoutUtils.getShippingLabel(null));

        int[][] sources = {
                {R.string.checkout_source_int, R.drawable.ic_orders_net_st, R.drawable.ic_orders_net_pressed},
                {R.string.checkout_source_tel, R.drawable.ic_orders_phone_st, R.drawable.ic_orders_phone_pressed},
                {R.string.checkout_source_pis, R.drawable.ic_orders_post_st, R.drawable.ic_orders_post_pressed},
                {R.string.checkout_unknown, 0, 0},
                {R.string.checkout_unknown, 0, 0},
        };
        Source[] values = {Source.INT, Source.TEL, Source.PIS, Source.DOS, null};
        for (int i = 0; i < values.length; i++) {
            assertEquals(sources[i][0], CheckoutUtils.getSourceLabel(values[i]));
            assertEquals(sources[i][1], CheckoutUtils.getSourceIcon(values[i]));
            assertEquals(sources[i][2], CheckoutUtils.getPressedSourceIcon(values[i]));
        }
    }
}
