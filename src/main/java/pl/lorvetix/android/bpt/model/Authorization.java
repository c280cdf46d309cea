/*
 * Carries an access token and a refresh token. The JsonProperty annotations on the getters make
 * Jackson write them as access_token and refresh_token, and toString prints both values.
 */
package pl.lorvetix.android.bpt.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Authorization {

    private String accessToken;
    private String refreshToken;

    /**
     * The annotation sets the JSON property name, replacing the accessToken name that Jackson
     * would otherwise derive from the getter.
     */
    @JsonProperty(value = "access_token")
    public String getAccessToken() {
        return accessToken;
    }

    @JsonProperty(value = "refresh_token")
    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        return "Authorization{" +
                "accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
