// Stand-in for Volley's HttpHeaderParser under its obfuscated name, written from its caller
// bpt/net/ApiRequest: `a(k)` is com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders.
package com.a.a.a;

import com.a.a.k;
import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Reads the cache headers of responses.
 */
public class h {

    /**
     * The cache entry for the response, or null when its headers forbid caching.
     */
    public static Cache.Entry a(k response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
