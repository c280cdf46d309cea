package pl.lorvetix.android.bpt.net;

import com.android.volley.VolleyError;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError
{
    /**
     * Given to each held request when the token refresh fails with error.networkResponse.statusCode of 401 or 400.
     */
    public AuthFailureError() {
        super();
    }
}
