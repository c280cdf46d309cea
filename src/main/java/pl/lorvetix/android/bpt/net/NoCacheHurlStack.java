package pl.lorvetix.android.bpt.net;

import com.a.a.a.j;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every connection opened through this stack gets Cache-Control: no-cache. A null connection is
 * returned as is.
 */
class NoCacheHurlStack extends j
{
    @Override
    protected HttpURLConnection a(final URL url) throws IOException {
        final HttpURLConnection conn = super.a(url);
        if (conn != null) {
            conn.addRequestProperty("Cache-Control", "no-cache");
        }
        return conn;
    }
}
