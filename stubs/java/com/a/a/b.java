// Stand-in for Volley's Cache under an obfuscated name, written from its caller
// bpt/net/ApiClient.clearCache (`requestQueue.d().b()`): the queue's com.android.volley.Cache,
// with `b()` clearing it.
package com.a.a;

import com.android.volley.Cache;

/**
 * The response cache of a {@link p}.
 */
public class b {

    private final Cache cache;

    b(Cache cache) {
        this.cache = cache;
    }

    /**
     * Drops every cached response.
     */
    public void b() {
        cache.clear();
    }
}
