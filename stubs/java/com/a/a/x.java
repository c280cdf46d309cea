// Stand-in for Volley's VolleyError under its obfuscated name, written from its callers
// (bpt/net/*, the ui callbacks): a com.android.volley.VolleyError whose `a` is the response
// (a `k`, or null when there was none).
package com.a.a;

import com.android.volley.VolleyError;

/**
 * A request error. {@code a} is the server's response, e.g. {@code a.a == 401}, or null.
 */
@SuppressWarnings("serial")
public class x extends VolleyError {

    public final k a;

    public x() {
        super();
        this.a = null;
    }

    public x(Throwable cause) {
        super(cause);
        this.a = null;
    }

    x(k response) {
        super(response);
        this.a = response;
    }

    x(k response, Throwable cause) {
        super(cause);
        this.a = response;
    }

    /**
     * Gives Volley's own errors to the app as an {@code x}: 401 and 403 become {@code a_2}, any
     * other error keeps its response in {@code a} and itself as the cause.
     */
    static x from(VolleyError error) {
        if (error instanceof x) {
            return (x) error;
        }
        k response = error.networkResponse != null ? new k(error.networkResponse) : null;
        if (error instanceof com.android.volley.AuthFailureError) {
            return new a_2(response);
        }
        return new x(response, error);
    }
}
