/*
 * Base list screen that shows exactly one of three views, a progress view, the list or an empty
 * view, according to the adapter's state. onCreateView() gets the adapter from the hosting
 * activity, registers the shared observer on it, attaches it to the list and then calls
 * updateViewState(). Each later data change comes back through the observer into that same method.
 * Subclasses handle item clicks and can replace the empty message through createEmptyView().
 */
package pl.lorvetix.android.bpt.ui;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

public abstract class AdapterListFragment extends Fragment implements AdapterView.OnItemClickListener {
    
	protected ListView listView;
    /**
     * The observer keeps a reference to this fragment. It is registered in onCreateView() and removed in onDestroyView().
     */
    protected DataSetObserver observer = new AdapterDataObserver(this);
    protected View progressView;
    protected View emptyView;
    
    /**
     * Picks the visible view. A StatefulAdapter in its empty state means data is still pending, so
     * the progress view shows. Otherwise a zero count means there are no items, so the empty view
     * shows. Must only run after onCreateView() has set listView, progressView and emptyView.
     */
    final void updateViewState() {
    	ListAdapter adapter = listView.getAdapter();
    	if (isAdapterEmpty(adapter)) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		} else if (adapter.getCount() == 0) {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
    }
    
    /**
     * Adapters that are not a StatefulAdapter are never treated as pending, so they go straight to
     * the empty or list view.
     */
    private boolean isAdapterEmpty(ListAdapter adapter) {
    	return (adapter instanceof StatefulAdapter && ((StatefulAdapter)adapter).isEmptyState());
	}

    /**
     * Hook for subclasses. The returned view is added into the empty container; this default is a
     * centered text with the stock empty message.
     */
    protected View createEmptyView(LayoutInflater inflater, ViewGroup container) {
    	TextView fallbackEmptyView = new TextView(this.getActivity());
    	fallbackEmptyView.setGravity(Gravity.CENTER);
    	fallbackEmptyView.setText(getString(R.string.empty_list));
    	return fallbackEmptyView;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_list, container, false);
        
        listView = (ListView) view.findViewById(R.id.invoice_list);
        emptyView = view.findViewById(R.id.empty);
        ((LinearLayout)emptyView).addView(createEmptyView(inflater, container));
        progressView = view.findViewById(R.id.progress);
        // The host must implement AdapterProvider. onDestroyView() asks it again when unregistering, so it
        // should return the same adapter instance both times.
        ListAdapter adapter = ((AdapterProvider)this.getActivity()).getAdapter();

        adapter.registerDataSetObserver(observer);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        updateViewState();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
		((BaseActivity) this.getActivity()).setDrawerEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AdapterProvider)this.getActivity()).getAdapter().unregisterDataSetObserver(observer);
    }
}
