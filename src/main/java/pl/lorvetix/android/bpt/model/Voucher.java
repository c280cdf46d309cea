package pl.lorvetix.android.bpt.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Voucher with an id, a type code and description, a float value and an expiration date. Only the
 * description, value and expiration date can be read back; the id and type can only be set. value
 * is a primitive float, so it reads 0 when never set.
 */
public class Voucher implements Serializable {

    private long id;
    private String type;
    private String typeDescription;
    private float value;
    private Date expirationDate;

    public String getTypeDescription() {
        return typeDescription;
    }

    public float getValue() {
        return value;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
