/*
 * One product line of an order: name, size, color, quantity and price, which can be read back,
 * plus catalog number, promo code, a numeric size and a row number, which can only be set. Jackson
 * builds these as the elements of Invoice item lists.
 */
package pl.lorvetix.android.bpt.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class CheckoutItem implements Serializable {

    private String catalogNumber;
    private String promoCode;
    private String productName;
    private String size;
    private int sizeInt;
    private int quantity;
    /**
     * BigDecimal keeps decimal amounts exact; the price stays null when it is never supplied.
     */
    private BigDecimal price;
    private int rowNumber;
    private String color;

    public String getProductName() {
        return productName;
    }

    public String getSize() {
        return size;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getColor() {
        return color;
    }

    public void setCatalogNumber(String catalogNumber) {
        this.catalogNumber = catalogNumber;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeInt(int sizeInt) {
        this.sizeInt = sizeInt;
    }
}
