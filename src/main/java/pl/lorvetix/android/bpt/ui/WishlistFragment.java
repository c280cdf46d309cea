/*
 * Wishlist list screen. It supplies AdapterListFragment with an empty-state layout, and a tap
 * opens the product's page in an external viewer.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.WishlistProduct;
import pl.lorvetix.android.bpt.util.TrackingUrls;

public class WishlistFragment extends AdapterListFragment {

    @Override
    protected View createEmptyView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_wishlist_empty, container, false);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Relies on the list adapter returning WishlistProduct items, as WishlistAdapter.getItem
        // does.
        WishlistProduct product = (WishlistProduct) adapter.getItem(position);
        // The product URI passes through TrackingUrls before ACTION_VIEW opens it.
        String url = TrackingUrls.buildTrackingUrl(getActivity(), product.getProductUri());
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
