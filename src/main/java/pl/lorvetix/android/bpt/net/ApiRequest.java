/*
 * Volley request that parses the JSON response body with Jackson into responseType. It hands
 * either the result or the error, together with the request itself, to an ApiCallback.
 * RequestBuilder creates it. ApiClient may hold, resend or fail it through deliverError, and
 * addHeader lets the refresh path replace the Authorization header before a resend.
 */
package pl.lorvetix.android.bpt.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

public class ApiRequest<T> extends Request<Object> {

    private final Class responseType;
    private final ApiCallback callback;
    private final Map params;
    private Map headers;

    public ApiRequest(int method, String url, Class responseType, Map params, Map headers, ApiCallback callback) {
        // The error listener is null because deliverError is overridden to route errors to
        // callback.
        super(method, url, null);
        this.responseType = responseType;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
        this.setRetryPolicy(new AuthAwareRetryPolicy());
        // Only GET responses may be stored in Volley's cache.
        if (method != Request.Method.GET) {
            this.setShouldCache(false);
        }
    }


    /**
     * Casts every key and value to String. Pair order follows the map's iteration order.
     */
    static List toNameValuePairs(Map params) {
        List result = new ArrayList(params.size());
        for (Iterator iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            String name = (String) iterator.next();
            result.add(new BasicNameValuePair(name, (String) params.get(name)));
        }

        return result;
    }

    public static RequestBuilder builder(Context context) {
        return new RequestBuilder(context);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {

        ObjectMapper mapper = new ObjectMapper();
        // Unknown JSON fields are ignored, so extra fields from the server do not make parsing
        // fail.
        mapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

        Response<Object> result;
        try {
            Object data = mapper.readValue(response.data, this.responseType);
            // Parsing the cache headers lets cacheable GET responses be stored according to the
            // server's headers.
            result = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            // A parse failure becomes a VolleyError, which Volley sends through deliverError to
            // callback.onError.
            result = Response.error(new VolleyError(e));
        }

        return result;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(Object response) {
        if (this.callback != null) {
            this.callback.onSuccess(this, response);
        }
    }

    @Override
    public Map getHeaders() {
        // Created lazily, so addHeader also works on a request constructed with null headers.
        if (headers == null) {
            headers = new HashMap();
        }
        return headers;
    }

    public void addHeader(String name, String value) {
        getHeaders().put(name, value);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (this.callback != null) {
            this.callback.onError(this, error);
        }
    }

    @Override
    public Map getParams() {
        // Null for GET requests built by RequestBuilder, so they have no body.
        return this.params;
    }

    @Override
    protected String getParamsEncoding() {
        // POST form bodies are encoded as UTF-8, matching the query encoding in RequestBuilder.
        return "UTF-8";
    }

}
