/*
 * HurlStack that adds a Cache-Control: no-cache request header to every connection it opens.
 * ApiClient uses it when init is given no queue.
 */
package pl.lorvetix.android.bpt.net;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class NoCacheHurlStack extends HurlStack
{
    @Override
    protected HttpURLConnection createConnection(final URL url) throws IOException {
        final HttpURLConnection conn = super.createConnection(url);
        if (conn != null) {
            conn.addRequestProperty("Cache-Control", "no-cache");
        }
        return conn;
    }
}
