/*
 * Discount code with a description and a date. The date is filled by setData, so Jackson reads it
 * from a JSON property named data, while getDate writes it back as date. personal can only be set.
 */
package pl.lorvetix.android.bpt.model;

import java.io.Serializable;
import java.util.Date;

public class DiscountCode implements Serializable {
    private Date date;
    private String description;
    private String code;
    private boolean personal;

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Date data) {
        this.date = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }
}
