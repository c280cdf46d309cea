/*
 * Vouchers-and-promotions screen. It builds a RecyclerView around a VouchersPromotionsAdapter,
 * listens for the adapter's state changes and starts a load each time it starts. A move to ERROR
 * goes to the host's BaseActivity.handleError, which may log out or swap in the error page.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.loadstate.LoadState;
import pl.lorvetix.android.loadstate.LoadStateAdapter;
import pl.lorvetix.android.loadstate.StateListener;

public class VouchersFragment extends Fragment implements StateListener {

    private VouchersPromotionsAdapter adapter;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vouchers, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getActivity());
        // Ten items are prefetched when this list is nested inside another scrolling list.
        layoutManager.setInitialPrefetchItemCount(10);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VouchersPromotionsAdapter(ApiClient.getInstance());
        adapter.setStateListener(this);
        recyclerView.setAdapter(adapter);

        // The adapter is also registered as an item touch listener, so it sees row touches before
        // the list handles them.
        recyclerView.addOnItemTouchListener(adapter);

        android.support.v7.widget.DefaultItemAnimator itemAnimator = new android.support.v7.widget.DefaultItemAnimator();
        // Add and remove animations last 500 ms and 400 ms.
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(400L);
        recyclerView.setItemAnimator(itemAnimator);
        return view;
    }

    @Override
    public void onStateChanged(LoadStateAdapter source, LoadState oldState, LoadState newState) {
        // Only errors from this fragment's own adapter are reported, and only while it is added.
        // The host must be a BaseActivity, or the cast throws.
        if (adapter == source) {
            if (newState == LoadState.ERROR && isAdded()) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.handleError(adapter.getError());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads. load skips the request when
        // LOADING is not an allowed next state.
        adapter.load();
    }
}
