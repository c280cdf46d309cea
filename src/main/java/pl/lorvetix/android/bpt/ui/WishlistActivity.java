/*
 * Hosts the wishlist. The first getAdapter call creates a WishlistAdapter and asks ApiClient for
 * wishlist products with this activity as the callback. A successful answer passes the products
 * and the image_dpi string to the adapter. onStop cancels a pending request, and onRestart sends
 * it again if it was never answered. An ImageLoader is created in onCreate unless the activity is
 * already finishing.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.WishlistProduct;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.util.ImageLoader;

public class WishlistActivity extends BaseActivity implements ApiCallback, AdapterProvider {


    private WishlistAdapter adapter;
    private ApiRequest request;

    /**
     * Package-visible and set in onCreate. It stays null if the activity was finishing at
     * creation.
     */
    ImageLoader imageLoader;

    @Override
    public ListAdapter getAdapter() {
        return createAdapter();
    }


    @Override
    public void onError(ApiRequest request, com.android.volley.VolleyError e) {
        this.request = null;
        handleError(e);
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        this.request = null;
        onProductsLoaded(request, (WishlistProduct[]) response);
    }

    public void onProductsLoaded(ApiRequest request, WishlistProduct[] products) {
        // adapter is never null here, because the request is only sent after createAdapter has
        // built it.
        adapter.setProducts(products, getString(R.string.image_dpi));
    }


    @Override
    protected Fragment createContentFragment() {
        return new WishlistFragment();
    }


    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_WISHLIST";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {

        } else {
            imageLoader = new ImageLoader(this);
        }
    }


    /**
     * The request is cleared once answered, so a request still held here was cancelled by onStop
     * before its answer came, and is sent again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (request != null) {
            // The returned request replaces the cancelled one, so the next onStop can cancel it
            // too.
            request = ApiClient.getInstance().getWishlist(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (request != null) {
            request.cancel();
        }
    }

    public StatefulAdapter createAdapter() {
        if (adapter == null) {
            adapter = new WishlistAdapter(this);
            // The products are requested together with the adapter's creation, so the list starts
            // empty and is filled when onSuccess arrives.
            request = ApiClient.getInstance().getWishlist(this);
        }

        return adapter;
    }
}
