package pl.lorvetix.android.bpt.net;

import com.android.volley.VolleyError;

/**
 * Callback
 */
public interface ApiCallback<T> {

    /**
     * Handle successful response from server
     */
    void onSuccess(ApiRequest<T> request, T response);

    /**
     * Handle error caught during request delivery
     */
    void onError(ApiRequest<T> request, VolleyError error);
}
