/*
 * Gives each request up to 2 retries at timeouts of 5000, 15000, then 45000 ms, but rethrows
 * Volley's AuthFailureError at once so that it reaches the callback.
 */
package pl.lorvetix.android.bpt.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

public class AuthAwareRetryPolicy
        extends DefaultRetryPolicy {

    public AuthAwareRetryPolicy() {
        super(5000, 2, 2.0F);
    }

    @Override
    public void retry(VolleyError error)
            throws VolleyError {
        //don't retry on AuthErrors
        if (error instanceof com.android.volley.AuthFailureError) {
            throw error;
        }

        super.retry(error);

    }

}
