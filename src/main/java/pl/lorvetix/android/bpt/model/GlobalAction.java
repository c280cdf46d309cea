package pl.lorvetix.android.bpt.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A promotion: its banner image path, a discount code and a page address. Jackson fills the
 * fields through the setters.
 */
public class GlobalAction {

    private String imageUrl;
    private String code;
    private String url;

    @JsonProperty
    public String getImageUrl() {
        return imageUrl;
    }

    @JsonProperty
    public String getCode() {
        return code;
    }

    @JsonProperty
    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "GlobalAction{" +
                "imageUrl='" + imageUrl + '\'' +
                ", code='" + code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
