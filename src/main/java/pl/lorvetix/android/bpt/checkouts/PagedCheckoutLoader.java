package pl.lorvetix.android.bpt.checkouts;

import com.android.volley.VolleyError;

import pl.lorvetix.android.bpt.model.Checkout;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;

/**
 * Loads checkouts page by page into the store. Each page asks for the checkouts older than the
 * last one held (max_eon); a page shorter than PAGE_SIZE is the last one.
 */
public class PagedCheckoutLoader implements ApiCallback {

    static final int PAGE_SIZE = 20;

    private final SimpleCheckoutStore store;
    private final ApiClient apiClient;
    private ApiCallback listener;
    private ApiRequest request;
    private boolean hasMore = true;

    public PagedCheckoutLoader(SimpleCheckoutStore store, ApiClient apiClient) {
        this.store = store;
        this.apiClient = apiClient;
    }

    /**
     * False once the server has sent its last page.
     */
    boolean hasMore() {
        return hasMore;
    }

    /**
     * Asks for the next page; listener hears after the page is in the store. Does nothing while a
     * page is loading or after the last page.
     */
    void loadNextPage(ApiCallback listener) {
        if (request == null && hasMore) {
            this.listener = listener;
            // The first page goes without a max_eon value.
            request = apiClient.getCheckouts(store.getLastEon(), PAGE_SIZE, this);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        this.request = null;
        Checkout[] page = (Checkout[]) response;
        if (page != null) {
            store.addAll(page);
        }
        // None or fewer than asked for means there is nothing older left.
        hasMore = page != null && page.length >= PAGE_SIZE;
        listener.onSuccess(request, page);
    }

    @Override
    public void onError(ApiRequest request, VolleyError error) {
        // The page can be asked for again with the same max_eon.
        this.request = null;
        listener.onError(request, error);
    }
}
