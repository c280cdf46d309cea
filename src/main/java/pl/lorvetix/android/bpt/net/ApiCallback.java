package pl.lorvetix.android.bpt.net;

import com.a.a.x;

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
    void onError(ApiRequest<T> request, x error);
}
