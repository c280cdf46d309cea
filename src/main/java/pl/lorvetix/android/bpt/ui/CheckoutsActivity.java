package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import pl.lorvetix.android.bpt.checkouts.CheckoutAdapter;
import pl.lorvetix.android.bpt.checkouts.ItemStyle;
import pl.lorvetix.android.bpt.checkouts.PagedCheckoutLoader;
import pl.lorvetix.android.bpt.checkouts.SimpleCheckoutStore;
import pl.lorvetix.android.bpt.net.ApiClient;

/**
 * Checkouts
 *
 */
public class CheckoutsActivity extends BaseActivity implements ItemStyle, AdapterProvider {
    /**
     * Created lazily by obtainAdapter and dropped in onDestroy. It keeps this activity as its
     * item style while it lives.
     */
    private CheckoutAdapter adapter;

    @Override
    public ListAdapter getAdapter() {
        return obtainAdapter();
    }

    @Override
    protected Fragment createContentFragment() {
        return new CheckoutListFragment();
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_CHECKOUTS";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the style removes the adapter's reference to this destroyed activity. The next
        // obtainAdapter call builds a fresh adapter.
        super.onDestroy();
        if (adapter != null) {
            adapter.setStyle(null);
            adapter = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the store, loader and adapter once and reuses them afterwards. Loader and adapter are
     * given the same store instance.
     */
    public StatefulAdapter obtainAdapter() {
        if (adapter == null) {
            SimpleCheckoutStore store = new SimpleCheckoutStore();
            PagedCheckoutLoader loader = new PagedCheckoutLoader(store, ApiClient.getInstance());
            adapter = new CheckoutAdapter(store, loader);
            adapter.setStyle(this);
        }
        return adapter;
    }
}
