/*
 * Static helpers that turn checkout enums into string and drawable resource ids and compute money
 * totals. Each mapping is a chain of equality tests that falls back to a shared unknown label, or
 * to 0 for icons, so a null enum also lands on the fallback. Totals use BigDecimal throughout, and
 * the checkout total is the sum of the per-invoice totals.
 */
package pl.lorvetix.android.bpt.ui;

import java.math.BigDecimal;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Checkout;
import pl.lorvetix.android.bpt.model.Checkout.Payment;
import pl.lorvetix.android.bpt.model.Checkout.Shipping;
import pl.lorvetix.android.bpt.model.Checkout.Source;
import pl.lorvetix.android.bpt.model.CheckoutItem;
import pl.lorvetix.android.bpt.model.Invoice;

public class CheckoutUtils {

    public static int getPaymentLabel(Payment payment) {
        return payment == Payment.COD ? R.string.checkout_payment_cod
                : payment == Payment.CC ? R.string.checkout_payment_cc : payment == Payment.ONLINE ? R.string.checkout_payment_online
                        : payment == Payment.VOUCHER ? R.string.checkout_payment_voucher : R.string.checkout_unknown;
    }

    public static int getShippingLabel(Shipping shipping) {
        // Three postal variants share one post label.
        return shipping == Shipping.POST || shipping == Shipping.POST_MAN || shipping == Shipping.POST_OFFICE ? R.string.checkout_shipping_post : shipping == Shipping.INPOST ? R.string.checkout_shipping_inpost
                : R.string.checkout_unknown;
    }

    public static int getSourceIcon(Source source) {
        return getSourceIconFor(source, false);
    }

    /**
     * pressed picks the pressed icon. An unknown source returns 0, which the compound drawable
     * setters treat as no drawable.
     */
    private static int getSourceIconFor(Source source, boolean pressed) {
        // Example: TEL with pressed true gives the pressed phone icon; with pressed false it gives
        // the standard one.
        return source == Source.INT ? pressed ? R.drawable.ic_orders_net_pressed : R.drawable.ic_orders_net_st : source == Source.TEL ? pressed ? R.drawable.ic_orders_phone_pressed
                : R.drawable.ic_orders_phone_st : source == Source.PIS ? pressed ? R.drawable.ic_orders_post_pressed : R.drawable.ic_orders_post_st
                : 0;
    }

    /**
     * Sums invoice totals that are each clamped at zero, so no invoice can lower the checkout
     * total; a null invoice list gives zero.
     */
    public static BigDecimal getTotal(Checkout checkout) {
        BigDecimal total = BigDecimal.ZERO;
        if (checkout.getInvoices() != null) {
            for (Invoice invoice : checkout.getInvoices()) {
                total = total.add(getInvoiceTotal(invoice));
            }
        }
        return total;
    }

    /**
     * Adds the club fee, the shipping cost and price times quantity for each item, and subtracts
     * rebates and the voucher value; null amounts are skipped. Example: items 2 x 10.00, shipping
     * 5.00 and a voucher of 30.00 give -5.00, which becomes 0.
     */
    public static BigDecimal getInvoiceTotal(Invoice invoice) {
        BigDecimal result = BigDecimal.ZERO;
        if (invoice.getClubFee() != null) {
            result = result.add(invoice.getClubFee());
        }
        if (invoice.getRebates() != null) {
            result = result.subtract(invoice.getRebates());
        }
        if (invoice.getShippingCost() != null) {
            result = result.add(invoice.getShippingCost());
        }
        if (invoice.getVoucherValue() != null) {
            result = result.subtract(invoice.getVoucherValue());
        }
        if (invoice.getItems() != null) {
            for (CheckoutItem item : invoice.getItems()) {
                result = result.add(item.getPrice().multiply(BigDecimal.valueOf(item.getQuantity())));
            }
        }

        // Clamps at zero so vouchers and rebates never make a total negative.
        return BigDecimal.ZERO.max(result);
    }

    public static int getPressedSourceIcon(Source source) {
        return getSourceIconFor(source, true);
    }

    public static int getSourceLabel(final Source source) {
        return source == Source.INT ? R.string.checkout_source_int : source == Source.TEL ? R.string.checkout_source_tel : source == Source.PIS ? R.string.checkout_source_pis
                : R.string.checkout_unknown;
    }

}
