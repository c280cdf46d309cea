// Stand-in for Volley's HurlStack under its obfuscated name, written from its caller
// bpt/net/NoCacheHurlStack: com.android.volley.toolbox.HurlStack, which opens each connection
// through `a(URL)`.
package com.a.a.a;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests with HttpURLConnection.
 */
public class j extends HurlStack {

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return a(url);
    }

    /**
     * Opens the connection for a request.
     */
    protected HttpURLConnection a(URL url) throws IOException {
        return super.createConnection(url);
    }
}
