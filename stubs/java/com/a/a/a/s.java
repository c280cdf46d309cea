// Stand-in for Volley's toolbox Volley class under its obfuscated name, written from its caller
// bpt/net/ApiClient: `a(ctx, stack)` is com.android.volley.toolbox.Volley.newRequestQueue.
package com.a.a.a;

import android.content.Context;

import com.a.a.p;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;

/**
 * Makes request queues.
 */
public class s {

    /**
     * A started queue that sends its requests through the given stack.
     */
    public static p a(Context context, HttpStack stack) {
        return new p(Volley.newRequestQueue(context, stack));
    }
}
