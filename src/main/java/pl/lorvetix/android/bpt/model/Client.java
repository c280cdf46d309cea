/*
 * Customer profile filled through setters: identity, contact data, postal address, club membership
 * and voucher balance, plus arrays of discount codes, global codes and vouchers. Optional numbers
 * use boxed Integer and Float, so a missing value stays null rather than becoming 0, while id and
 * verified default to 0 and false. getFullAddress is the only derived value, and the email has a
 * setter but no getter.
 */
package pl.lorvetix.android.bpt.model;

import java.io.Serializable;
import java.util.Date;

public class Client implements Serializable {

    private int id;
    private boolean verified;
    private Integer customerNumber;
    private Gender gender;
    private Date birthDate;
    private String phone;
    private Integer clubStatus;
    private Date clubExpirationDate;
    private Float voucherValue;
    private String name;
    private String surname;
    private String street;
    private String streetNumber;
    private String apartment;
    private String postCode;
    private String city;
    /**
     * discountCodes and globalCodes share the DiscountCode type, and each array stays null when
     * its value is absent.
     */
    private DiscountCode[] discountCodes;
    private DiscountCode[] globalCodes;
    private Voucher[] vouchers;
    private String email;

    /**
     * Builds the street, then " number", then "/apartment", trimming each part. For example,
     * street " Long ", number "12" and apartment "4" give "Long 12/4".
     */
    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        // A null street contributes nothing, so number "12" alone gives " 12" with a leading
        // space.
        sb.append(street == null ? "" : street.trim());
        if (streetNumber != null && !streetNumber.trim().isEmpty()) {
            sb.append(" ").append(streetNumber.trim());
            // The apartment is appended only inside the street-number check, so street "Long" with
            // apartment "4" and no number gives just "Long".
            if (apartment != null && !apartment.trim().isEmpty()) {
                sb.append("/").append(apartment.trim());
            }
        }
        return sb.toString();
    }

    public int getId() {
        return id;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * Returns null when the number was never set, so unboxing the result to int would throw.
     */
    public Integer getCustomerNumber() {
        return customerNumber;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's changes to its elements show
     * through this object.
     */
    public DiscountCode[] getDiscountCodes() {
        return discountCodes;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getClubStatus() {
        return clubStatus;
    }

    public Date getClubExpirationDate() {
        return clubExpirationDate;
    }

    public Float getVoucherValue() {
        return voucherValue;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getApartment() {
        return apartment;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCity() {
        return city;
    }

    public DiscountCode[] getGlobalCodes() {
        return globalCodes;
    }

    public Voucher[] getVouchers() {
        return vouchers;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClubExpirationDate(Date clubExpirationDate) {
        this.clubExpirationDate = clubExpirationDate;
    }

    public void setClubStatus(Integer clubStatus) {
        this.clubStatus = clubStatus;
    }

    public void setCustomerNumber(Integer customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDiscountCodes(DiscountCode[] discountCodes) {
        this.discountCodes = discountCodes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGlobalCodes(DiscountCode[] globalCodes) {
        this.globalCodes = globalCodes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setVoucherValue(Float voucherValue) {
        this.voucherValue = voucherValue;
    }

    public void setVouchers(Voucher[] vouchers) {
        this.vouchers = vouchers;
    }
}
