// Stand-in for Volley's DefaultRetryPolicy under its obfuscated name, written from its caller
// bpt/net/AuthAwareRetryPolicy: com.android.volley.DefaultRetryPolicy, with retry as `a(x)`.
package com.a.a;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * Retries a request {@code retries} times, the timeout growing by {@code backoff} each time.
 */
public class e extends DefaultRetryPolicy {

    public e(int timeout, int retries, float backoff) {
        super(timeout, retries, backoff);
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        a(x.from(error));
    }

    /**
     * Counts one more attempt; throws the error when no attempt is left.
     */
    public void a(x error) throws x {
        try {
            super.retry(error);
        } catch (VolleyError thrown) {
            throw x.from(thrown);
        }
    }
}
