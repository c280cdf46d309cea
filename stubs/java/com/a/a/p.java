// Stand-in for Volley's RequestQueue under its obfuscated name, written from its caller
// bpt/net/ApiClient: holds a com.android.volley.RequestQueue; `a(req)` adds, `d()` is the cache.
package com.a.a;

import com.android.volley.RequestQueue;

/**
 * Sends requests on Volley's worker threads and delivers the results on the main thread.
 */
public class p {

    private final RequestQueue queue;

    public p(RequestQueue queue) {
        this.queue = queue;
    }

    /**
     * Adds the request to the queue and returns it.
     */
    public n a(n request) {
        queue.add(request);
        return request;
    }

    public b d() {
        return new b(queue.getCache());
    }
}
