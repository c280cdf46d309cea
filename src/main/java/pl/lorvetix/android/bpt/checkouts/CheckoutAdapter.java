package pl.lorvetix.android.bpt.checkouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Checkout;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.ui.CheckoutUtils;
import pl.lorvetix.android.bpt.ui.StatefulAdapter;
import pl.lorvetix.android.loadstate.LayoutResources;

/**
 * Checkout rows from the store, followed by one loading row while the server has more pages.
 * Showing the loading row asks the loader for the next page; its item is null. Until the first
 * page arrives the adapter is in the empty state, so the list shows progress.
 */
public class CheckoutAdapter extends StatefulAdapter implements ApiCallback {

    private final SimpleCheckoutStore store;
    private final PagedCheckoutLoader loader;
    private ItemStyle style;
    private boolean firstPageLoaded = false;

    /**
     * Set by attach() and cleared by a load error, so a failed page is not asked for again until
     * the next attach(), e.g. from the list that a retry builds.
     */
    private boolean attached = false;

    public CheckoutAdapter(SimpleCheckoutStore store, PagedCheckoutLoader loader) {
        this.store = store;
        this.loader = loader;
    }

    /**
     * A null style drops the reference to the screen; load errors are then not reported.
     */
    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    /**
     * Starts loading: the first page, or the page that failed last time.
     */
    public void attach() {
        attached = true;
        loader.loadNextPage(this);
    }

    @Override
    public boolean isEmptyState() {
        return !firstPageLoaded;
    }

    @Override
    public int getCount() {
        return store.size() + (loader.hasMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < store.size() ? store.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 0 is a checkout row, 1 the loading row.
     */
    @Override
    public int getItemViewType(int position) {
        return position < store.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (position >= store.size()) {
            // The list reached its end: the next page is asked for.
            if (attached) {
                loader.loadNextPage(this);
            }
            return convertView != null ? convertView : inflater.inflate(LayoutResources.la_view_default_loading, parent, false);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_order_list_entry, parent, false);
        }

        // The shared order-list layout: source, date, total value and shipping.
        TextView source = (TextView) convertView.findViewById(R.id.note_left_top);
        TextView date = (TextView) convertView.findViewById(R.id.note_center_lower);
        TextView total = (TextView) convertView.findViewById(R.id.note_center);
        TextView shipping = (TextView) convertView.findViewById(R.id.note_left_bottom);

        Checkout checkout = store.get(position);

        source.setText(CheckoutUtils.getSourceLabel(checkout.getSource()));
        source.setCompoundDrawablesWithIntrinsicBounds(CheckoutUtils.getSourceIcon(checkout.getSource()), 0, 0, 0);
        date.setText(String.format(context.getString(R.string.checkout_date_created), checkout.getDateCreated()));
        total.setText(String.format(context.getString(R.string.total_value), CheckoutUtils.getTotal(checkout)));
        shipping.setText(CheckoutUtils.getShippingLabel(checkout.getShipping()));

        return convertView;
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        firstPageLoaded = true;
        notifyDataSetChanged();
    }

    @Override
    public void onError(ApiRequest request, VolleyError error) {
        attached = false;
        if (style != null) {
            style.handleError(error);
        }
    }
}
