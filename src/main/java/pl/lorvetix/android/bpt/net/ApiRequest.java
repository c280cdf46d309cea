package pl.lorvetix.android.bpt.net;

import android.content.Context;

import com.a.a.k;
import com.a.a.n;
import com.a.a.q;
import com.a.a.x;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Parses the response into responseType and reports to callback. headers is created lazily, so
 * addHeader works even when it was built with null.
 */
public class ApiRequest<T> extends n {

    private final Class responseType;
    private final ApiCallback callback;
    private final Map params;
    private Map headers;

    public ApiRequest(int method, String url, Class responseType, Map params, Map headers, ApiCallback callback) {
        super(method, url, null);
        this.responseType = responseType;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
        // Every request is given AuthAwareRetryPolicy.
        this.a(new AuthAwareRetryPolicy());
        // 0 is GET
        if (method != 0) {
            this.a(false);
        }
    }


    /**
     * Every value must be a String, or the cast throws ClassCastException. Pair order follows the
     * map's iteration order, which is unspecified for HashMap.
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
    protected q a(k response) {

        // Extra server fields do not break parsing. Dates must match "yyyy-MM-dd HH:mm:ss".
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

        q result;
        try {
            Object data = mapper.readValue(response.b, this.responseType);
            result = q.a(data, com.a.a.a.h.a(response));
        } catch (IOException e) {
            result = q.a(new x(e));
        }

        return result;
    }

    @Override
    protected x a(x volleyError) {
        return super.a(volleyError);
    }

    @Override
    protected void a(Object response) {
        // With a null callback the parsed response is dropped.
        if (this.callback != null) {
            this.callback.onSuccess(this, response);
        }
    }

    @Override
    public Map h() {
        if (headers == null) {
            headers = new HashMap();
        }
        return headers;
    }

    public void addHeader(String name, String value) {
        h().put(name, value);
    }

    @Override
    public void b(x error) {
        if (this.callback != null) {
            this.callback.onError(this, error);
        }
    }

    @Override
    public Map m() {
        return this.params;
    }

    @Override
    protected String n() {
        return "UTF-8";
    }

}
