// Stand-in for Volley's AuthFailureError under its obfuscated name, written from its callers
// (bpt/net/AuthAwareRetryPolicy, AuthRetryCallback): the error of a 401 or 403 response, made
// from Volley's own com.android.volley.AuthFailureError by x.from.
package com.a.a;

/**
 * The server refused the request's authorization (401 or 403); {@code a} is its response.
 */
@SuppressWarnings("serial")
public class a_2 extends x {

    public a_2(k response) {
        super(response);
    }
}
