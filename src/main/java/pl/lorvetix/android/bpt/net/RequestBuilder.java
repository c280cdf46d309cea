/*
 * Collects the method, path, params and headers for one API call and turns them into an
 * ApiRequest. Callers chain get or post, optional params and auth headers, and finish with build.
 * The auth methods read AuthStore when they are called. withBearerToken and withAuthorization
 * write the same Authorization key, so the last one called wins.
 */
package pl.lorvetix.android.bpt.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.Preconditions;

/**
 * method starts at Request.Method.GET when neither get nor post is called.
 */
public class RequestBuilder {

    private int method;
    private String path;
    private Map params;
    private Map headers;
    private Context context;

    RequestBuilder(Context ctx) {
        this.context = ctx;
        this.params = new HashMap();
        this.headers = new HashMap();
    }

    public ApiRequest build(Class responseType, ApiCallback callback) {
        // path stays null until get or post sets it.
        Preconditions.checkFalse(TextUtils.isEmpty(path), "there's no default path, you must set it using method get(path) or post(path)");
        // With api_server "S" and api_version "V", the path "/client" gives "S/V/client", so every
        // path must begin with a slash.
        String url = context.getString(R.string.api_server) + "/" + context.getString(R.string.api_version) + path;

        //if GET - url query string builder
        if (method == Request.Method.GET) {
            StringBuilder builder = new StringBuilder(url);
            builder.append("?");
            List paramList = ApiRequest.toNameValuePairs(params);
            builder.append(URLEncodedUtils.format(paramList, "UTF-8"));
            url = builder.toString();
            params = null;
        }

        // The headers map itself is handed over, so a later ApiRequest.addHeader changes this same
        // map.
        return new ApiRequest(method, url, responseType, params, headers, callback);
    }

    public RequestBuilder withAuthorization() {
        addHeader("Authorization", AuthStore.getBasicAuthHeader(this.context));
        return this;
    }

    public RequestBuilder post(String path) {
        this.method = Request.Method.POST;
        this.path = path;
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder addParams(Map map) {
        Preconditions.checkNotNull(map, "params must not be null, if you don't pass any params just don't use this method!");
        params.putAll(map);
        return this;
    }

    public RequestBuilder withBearerToken() {
        // Reads the stored access token now, so a request built during a refresh carries the old
        // token until ApiClient rewrites its header.
        String bearerToken = "Bearer ".concat(AuthStore.getAccessToken(this.context));

        headers.put("Authorization", bearerToken);
        return this;
    }

    public RequestBuilder get(String path) {
        this.method = Request.Method.GET;
        this.path = path;
        return this;
    }

    public RequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
