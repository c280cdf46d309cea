package pl.lorvetix.android.bpt.net;

import com.a.a.x;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends x
{
    /**
     * Given to each held request when the token refresh fails with error.a.a of 401 or 400.
     */
    public AuthFailureError() {
        super();
    }
}
