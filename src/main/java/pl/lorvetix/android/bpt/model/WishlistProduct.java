/*
 * Holds one wishlist entry as parsed from the /client/wishlist response. ApiClient.getWishlist
 * asks for WishlistProduct[], and Jackson in ApiRequest builds each element with the no-argument
 * constructor and then fills it through the setters, skipping any JSON fields that have no
 * matching property.
 */
package pl.lorvetix.android.bpt.model;

import java.math.BigDecimal;

public class WishlistProduct {

    private String name;
    /**
     * BigDecimal keeps the decimal price exact, so an amount such as 19.99 is not rounded the way
     * a double would round it.
     */
    private BigDecimal price;
    private String color;
    private String size;
    private boolean availability;
    private String catalogNumber;
    private String promoCode;
    private String imgUri;
    private String productUri;

    /**
     * Jackson needs this constructor because it creates the object before it calls the setters.
     */
    public WishlistProduct() {
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public boolean getAvailability() {
        return availability;
    }

    public String getCatalogNumber() {
        return catalogNumber;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getProductUri() {
        return productUri;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public void setCatalogNumber(String catalogNumber) {
        this.catalogNumber = catalogNumber;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setProductUri(String productUri) {
        this.productUri = productUri;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
