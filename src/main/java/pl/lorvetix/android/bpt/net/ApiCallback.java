package pl.lorvetix.android.bpt.net;

import com.a.a.x;

/**
 * Callback
 */
public interface ApiCallback {

    /**
     * Handle successful response from server
     */
    void onSuccess(ApiRequest request, Object response);

    /**
     * Handle error caught during request delivery
     */
    void onError(ApiRequest request, x error);
}
