/*
 * Shows one row in LOADING only when showLoading is set, using createLoadingView, which sizes the
 * row to the parent's height.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LoadingDelegate extends StateDelegate {

	protected LoadingDelegate() {}

	@Override
	public int countItems(LoadStateAdapter owner) {
		return owner.showLoading ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(LoadStateAdapter owner, ViewGroup parent, int viewType) {
		return new StateViewHolder(owner.createLoadingView(parent));
	}
}
