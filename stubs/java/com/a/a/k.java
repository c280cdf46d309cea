// Stand-in for Volley's NetworkResponse under its obfuscated name, written from its callers
// (bpt/net/ApiRequest, ApiClient, ui/BaseActivity): it is the Volley jar's
// com.android.volley.NetworkResponse, with the status code as `a` and the body bytes as `b`.
package com.a.a;

import com.android.volley.NetworkResponse;

/**
 * A network response: {@code a} is the HTTP status code, {@code b} the body.
 */
public class k extends NetworkResponse {

    public final int a;
    public final byte[] b;

    k(NetworkResponse response) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        this.a = response.statusCode;
        this.b = response.data;
    }
}
