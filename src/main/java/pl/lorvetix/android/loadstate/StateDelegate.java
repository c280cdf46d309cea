/*
 * Base for per-state row strategies. By default a state shows zero rows, uses view type 0, creates
 * no holder and binds nothing; subclasses override what their state displays.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class StateDelegate {

	protected StateDelegate() {}

	public int countItems(LoadStateAdapter owner) {
		return 0;
	}

	public int getItemViewType(LoadStateAdapter owner, int position) {
		return 0;
	}

	public RecyclerView.ViewHolder createViewHolder(LoadStateAdapter owner, ViewGroup parent, int viewType) {
		return null;
	}

	public void bindViewHolder(LoadStateAdapter owner, RecyclerView.ViewHolder holder, int position) {

	}
}
