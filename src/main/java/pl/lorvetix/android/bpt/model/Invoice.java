/*
 * One invoice within a Checkout: its status Type, the shipment package number and send date, money
 * amounts as BigDecimal, a club-membership flag and the list of checkout items. The amounts are
 * nullable objects, so a missing rebate or fee stays null, not zero.
 */
package pl.lorvetix.android.bpt.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class Invoice implements Serializable {

    public enum Type {

        /**
         * Values arrive as their exact constant names, such as "SOLD_OUT".
         */
        NEW, WAITING, SENT, SOLD_OUT, CANCELLED
    }

    private Type type;
    private String packageNumber;
    private Date packageSendDate;
    private BigDecimal rebates;
    private BigDecimal clubFee;
    private BigDecimal shippingCost;
    private BigDecimal voucherValue;
    /**
     * unconfirmedClubMember defaults to false when it is never set.
     */
    private boolean unconfirmedClubMember;
    /**
     * The list is held as a raw List that Jackson fills with CheckoutItem elements; getItems
     * exposes it as List<CheckoutItem> through an unchecked conversion.
     */
    private List items;

    public String getPackageNumber() {
        return packageNumber;
    }

    public Date getPackageSendDate() {
        return packageSendDate;
    }

    public BigDecimal getRebates() {
        return rebates;
    }

    public BigDecimal getClubFee() {
        return clubFee;
    }

    public BigDecimal getShippingCost() {
        return shippingCost;
    }

    public boolean isUnconfirmedClubMember() {
        return unconfirmedClubMember;
    }

    public List<CheckoutItem> getItems() {
        return items;
    }

    public Type getType() {
        return type;
    }

    public BigDecimal getVoucherValue() {
        return voucherValue;
    }

    public void setClubFee(BigDecimal clubFee) {
        this.clubFee = clubFee;
    }

    /**
     * A raw List names no element type, so without contentAs Jackson would fill it with plain maps
     * instead of CheckoutItem objects.
     */
    @JsonDeserialize(contentAs = CheckoutItem.class)
    public void setItems(List items) {
        this.items = items;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public void setPackageSendDate(Date packageSendDate) {
        this.packageSendDate = packageSendDate;
    }

    public void setRebates(BigDecimal rebates) {
        this.rebates = rebates;
    }

    public void setShippingCost(BigDecimal shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUnconfirmedClubMember(boolean unconfirmedClubMember) {
        this.unconfirmedClubMember = unconfirmedClubMember;
    }

    public void setVoucherValue(BigDecimal voucherValue) {
        this.voucherValue = voucherValue;
    }

}
