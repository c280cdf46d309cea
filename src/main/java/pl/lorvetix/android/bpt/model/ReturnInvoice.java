/*
 * A product return: its date and value, method and type as text, a whole-number percent discount
 * and the returned entries. Each Entry is a nested, Serializable line with name, quantity, price,
 * color and size. The whole return, entries included, can therefore be Java-serialized.
 */
package pl.lorvetix.android.bpt.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ReturnInvoice implements Serializable {

    /**
     * The class is static, so an Entry can be created without an enclosing ReturnInvoice instance.
     */
    public static class Entry implements Serializable {

        private String name;
        private int quantity;
        private BigDecimal price;
        /**
         * color has a setter but no getter, so only name, quantity, price and size can be read
         * back from an Entry.
         */
        private String color;
        private String size;

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getSize() {
            return size;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSize(String size) {
            this.size = size;
        }

    }

    private Date returnDate;
    private BigDecimal returnValue;
    private String returnMethod;
    private String returnType;
    /**
     * Whole-number percent that defaults to 0 when it is never set.
     */
    private int percentDiscount;
    /**
     * The array stays null when no entries were set, and getEntries returns this same array, not a
     * copy.
     */
    private Entry[] entries;

    public Date getReturnDate() {
        return returnDate;
    }

    public BigDecimal getReturnValue() {
        return returnValue;
    }

    public String getReturnMethod() {
        return returnMethod;
    }

    public String getReturnType() {
        return returnType;
    }

    public int getPercentDiscount() {
        return percentDiscount;
    }

    public Entry[] getEntries() {
        return entries;
    }

    public void setEntries(Entry[] entries) {
        this.entries = entries;
    }

    public void setPercentDiscount(int percentDiscount) {
        this.percentDiscount = percentDiscount;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public void setReturnMethod(String returnMethod) {
        this.returnMethod = returnMethod;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setReturnValue(BigDecimal returnValue) {
        this.returnValue = returnValue;
    }

}
