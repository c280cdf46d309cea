/*
 * Decides, for each failed bearer request, whether to pass it to the caller or hold it in
 * ApiClient's pendingRequests for replay after a token refresh. Successes always go straight
 * through to delegate.
 */
package pl.lorvetix.android.bpt.net;

import android.util.Log;

import com.android.volley.VolleyError;

/**
 * Wraps the callback of bearer-token requests. Only Volley's AuthFailureError errors are intercepted; everything else
 * goes to delegate.
 */
class AuthRetryCallback implements ApiCallback {

    final ApiClient client;
    private ApiCallback delegate;

    AuthRetryCallback(ApiClient client, ApiCallback delegate) {
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public void onError(ApiRequest request, VolleyError error) {

        Log.d(ApiClient.TAG, String.format("request %s zakonczony bledem %s", request, error));

        // The local AuthFailureError extends VolleyError directly, so requests failed by a refused
        // refresh reach delegate instead of looping back here.
        if (error instanceof com.android.volley.AuthFailureError) {
            // Adding to the list and checking refreshing under one lock means only the first
            // failure starts a refresh. Later failures just join the list, which the callbacks in
            // scheduleTokenRefresh drain.
            synchronized (client.refreshLock) {
                client.pendingRequests.add(request);

                if (!client.refreshing) {
                    client.refreshing = true;
                    client.scheduleTokenRefresh();
                }
            }

            Log.d(ApiClient.TAG, String.format("requestow w kolejce do odswiezenia tokena %d ", client.pendingRequests.size()));
        } else {
            delegate.onError(request, error);
        }

    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        delegate.onSuccess(request, response);
    }
}
