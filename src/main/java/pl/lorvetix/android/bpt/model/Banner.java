/*
 * Describes a banner with an image URL, an expiration date and an action id. Only imageUrl and
 * actionId have annotated getters, so Jackson serialization writes just those two. expirationDate
 * can be set but appears only in toString, which in turn omits actionId.
 */
package pl.lorvetix.android.bpt.model;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

public class Banner {

    private String imageUrl;
    private Date expirationDate;
    private int actionId;

    @JsonProperty
    public String getImageUrl() {
        return imageUrl;
    }

    @JsonProperty
    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "imageUrl='" + imageUrl + '\'' +
                ", expirationDate=" + expirationDate +
                '}';
    }
}
