/*
 * Order record filled through setters, with shipping, source and payment held as enums and a list
 * of invoices. It implements Serializable, as do Invoice and CheckoutItem, so the whole tree of
 * order, invoices and items can be Java-serialized.
 */
package pl.lorvetix.android.bpt.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class Checkout implements Serializable {

    /**
     * Jackson maps enum values by their exact constant names, so the string "COD" becomes
     * Payment.COD.
     */
    public enum Payment {

        COD, CC, ONLINE, OTHER, VOUCHER
    }

    public enum Shipping {

        POST, POST_MAN, COURIER, POST_OFFICE, INPOST, OTHER
    }

    public enum Source {

        INT, TEL, PIS, DOS, OTHER
    }

    private String eon;
    private int checkoutId;
    private Date dateCreated;
    private Shipping shipping;
    private Source source;
    private Payment payment;
    private boolean canceled;
    /**
     * The list is held as a raw List. The setter's contentAs tells Jackson to build Invoice
     * elements, and getInvoices returns the list as List<Invoice> through an unchecked conversion.
     */
    private List invoices;

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public Source getSource() {
        return source;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getEon() {
        return eon;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * The JSON property this value is read from is derived from the setter's name, not from the
     * field's name.
     */
    public void setCheckoutID(int checkoutId) {
        this.checkoutId = checkoutId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEon(String eon) {
        this.eon = eon;
    }

    @JsonDeserialize(contentAs = Invoice.class)
    public void setInvoices(List invoices) {
        this.invoices = invoices;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setShipping(Shipping shipping) {
        this.shipping = shipping;
    }

    public void setSource(Source source) {
        this.source = source;
    }
}
