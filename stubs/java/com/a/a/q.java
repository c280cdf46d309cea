// Stand-in for Volley's Response under its obfuscated name, written from its caller
// bpt/net/ApiRequest: holds a com.android.volley.Response, made by `a(data, entry)` (success)
// or `a(x)` (error).
package com.a.a;

import com.android.volley.Cache;
import com.android.volley.Response;

/**
 * The parsed result of a response, or the error that parsing ended with.
 */
public class q {

    final Response<Object> response;

    private q(Response<Object> response) {
        this.response = response;
    }

    public static q a(Object data, Cache.Entry entry) {
        return new q(Response.success(data, entry));
    }

    public static q a(x error) {
        return new q(Response.<Object>error(error));
    }
}
