// Stand-in for Volley's Request under its obfuscated name, written from its caller
// bpt/net/ApiRequest: a com.android.volley.Request whose members are handed on to the names the
// app overrides (parse `a(k)`, deliver `a(Object)`, error parse `a(x)`, error delivery `b(x)`,
// headers `h()`, params `m()`, params encoding `n()`). Volley's own errors reach these as `x`.
package com.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

/**
 * A request sent through a {@link p}.
 */
public abstract class n extends Request<Object> {

    public n(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * Sets the retry policy.
     */
    public n a(e retryPolicy) {
        setRetryPolicy(retryPolicy);
        return this;
    }

    /**
     * Sets whether the response may be cached.
     */
    public n a(boolean shouldCache) {
        setShouldCache(shouldCache);
        return this;
    }

    /**
     * Parses the response on the network thread.
     */
    protected abstract q a(k response);

    /**
     * Gives the error that a failed network call ends with.
     */
    protected x a(x error) {
        return error;
    }

    /**
     * Delivers the parsed response on the main thread.
     */
    protected abstract void a(Object response);

    /**
     * Delivers the error on the main thread.
     */
    public void b(x error) {
        super.deliverError(error);
    }

    public Map h() {
        return Collections.emptyMap();
    }

    protected Map m() {
        return null;
    }

    protected String n() {
        return super.getParamsEncoding();
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        return a(new k(response)).response;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        return a(x.from(error));
    }

    @Override
    protected void deliverResponse(Object response) {
        a(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        b(x.from(error));
    }

    @Override
    public Map<String, String> getHeaders() {
        return h();
    }

    @Override
    protected Map<String, String> getParams() {
        return m();
    }

    @Override
    protected String getParamsEncoding() {
        return n();
    }
}
