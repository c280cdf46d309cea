/*
 * Shows a single row in the EMPTY state only when the owner's showEmpty flag is set, built from
 * the owner's createEmptyView.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class EmptyDelegate extends StateDelegate {

	protected EmptyDelegate() {}

	@Override
	public int countItems(LoadStateAdapter owner) {
		return owner.showEmpty ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(LoadStateAdapter owner, ViewGroup parent, int viewType) {
		return new StateViewHolder(owner.createEmptyView(parent));
	}
}
